/*
 * Orders received protocol messages oldest first, comparing server times and falling back to
 * sequence numbers only when two times are equal.
 */
package com.tencent.lightalk.app.message;

import java.util.Comparator;

import tencent.im.im_service.msg_common.imsvc_msg_common;

/**
 * Orders received messages oldest first by server time, then by sequence.
 */
class MsgTimeComparator implements Comparator {

    final MessageHandler handler;

    MsgTimeComparator(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        imsvc_msg_common.Msg a = (imsvc_msg_common.Msg) lhs;
        imsvc_msg_common.Msg b = (imsvc_msg_common.Msg) rhs;
        long ta = MessageProtoCodec.getMsgServerTime(a);
        long tb = MessageProtoCodec.getMsgServerTime(b);
        if (ta != tb) {
            // The times are compared rather than subtracted, since a long difference cannot be
            // returned as an int without losing its sign.
            return ta < tb ? -1 : 1;
        }
        int sa = MessageProtoCodec.getMsgSeq(a);
        int sb = MessageProtoCodec.getMsgSeq(b);
        // Example: two messages both at time 1000 with seqs 5 and 7 give -1, so seq 5 sorts first.
        return sa < sb ? -1 : (sa == sb ? 0 : 1);
    }
}

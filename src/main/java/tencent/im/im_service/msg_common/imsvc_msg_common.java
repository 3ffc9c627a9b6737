package tencent.im.im_service.msg_common;

import com.tencent.mobileqq.pb.MessageMicro;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class imsvc_msg_common {
    private imsvc_msg_common() {}

    public static final class Msg extends MessageMicro<Msg> {
        public static final int MSG_MSG_HEAD_FIELD_NUMBER = 1;
        public static final int MSG_MSG_BODY_FIELD_NUMBER = 2;

        public tencent.im.cs.head.MsgHead msg_msg_head = new tencent.im.cs.head.MsgHead();
        public tencent.im.msg.im_msg_body.MsgBody msg_msg_body = new tencent.im.msg.im_msg_body.MsgBody();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18},
                new String[]{"msg_msg_head", "msg_msg_body"},
                new Object[]{null, null}, Msg.class);
    }
}

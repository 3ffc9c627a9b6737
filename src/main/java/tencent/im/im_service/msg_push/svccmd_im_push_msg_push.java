/*
 * Describes a pushed message exchange. ReqBody carries session bytes, one Msg and a uint32 flag;
 * RspBody carries only session bytes. Both are MessageMicro types whose field maps pair each wire
 * tag with a Java field name and a default value, matched by position in the three arrays.
 */
package tencent.im.im_service.msg_push;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Protocol messages written from what their callers read and set. Field numbers follow the order
 * of the fields here; the app and its server replacement share these classes.
 */
public final class svccmd_im_push_msg_push {
    private svccmd_im_push_msg_push() {}

    public static final class ReqBody extends MessageMicro<ReqBody> {
        public static final int BYTES_SESSION_DATA_FIELD_NUMBER = 1;
        public static final int MSG_MSG_FIELD_NUMBER = 2;
        public static final int UINT32_FLAG_FIELD_NUMBER = 3;

        public final PBBytesField bytes_session_data = MicroField.initBytes(ByteStringMicro.EMPTY);
        public tencent.im.im_service.msg_common.imsvc_msg_common.Msg msg_msg = new tencent.im.im_service.msg_common.imsvc_msg_common.Msg();
        public final PBUInt32Field uint32_flag = MicroField.initUInt32(0);

        /**
         * Tags 10, 18 and 24 decode as fields 1, 2 and 3 with wire types 2, 2 and 0. The bytes and
         * the nested Msg are length-delimited, and the flag is a varint. The message-typed field
         * takes null as its default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24},
                new String[]{"bytes_session_data", "msg_msg", "uint32_flag"},
                new Object[]{ByteStringMicro.EMPTY, null, 0}, ReqBody.class);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        public static final int BYTES_SESSION_DATA_FIELD_NUMBER = 1;

        public final PBBytesField bytes_session_data = MicroField.initBytes(ByteStringMicro.EMPTY);

        /**
         * The only field is field 1, length-delimited under tag 10, with ByteStringMicro.EMPTY as
         * its default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10},
                new String[]{"bytes_session_data"},
                new Object[]{ByteStringMicro.EMPTY}, RspBody.class);
    }
}

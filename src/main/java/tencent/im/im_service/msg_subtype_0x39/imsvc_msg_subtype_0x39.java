/*
 * Defines the protobuf messages for a two-step exchange carried in MsgBody, which holds a numeric
 * sub-command plus an embedded RequestEncryption and an embedded AcceptEncryption, each with its
 * own 64-bit session id. Unlike the final scalar wrappers, the two embedded messages are plain
 * mutable fields created eagerly, so a fresh MsgBody holds non-null instances of both. Every class
 * keeps its static field map's tag, name and default arrays in the same order as its field
 * declarations.
 */
package tencent.im.im_service.msg_subtype_0x39;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class imsvc_msg_subtype_0x39 {

    private imsvc_msg_subtype_0x39() {
    }

    public static final class AcceptEncryption extends MessageMicro<AcceptEncryption> {

        public static final int BYTES_B_FIELD_NUMBER = 2;

        public static final int UINT64_AUTH_KEY_ID_FIELD_NUMBER = 3;

        public static final int UINT64_SESSIONID_FIELD_NUMBER = 1;

        /**
         * Tag 8 is field 1 as a varint, 18 is field 2 length-delimited and 24 is field 3 as a
         * varint; the 0L defaults match the 64-bit wrappers.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24}, new String[]{"uint64_sessionid", "bytes_B", "uint64_auth_key_id"}, new Object[]{0L, ByteStringMicro.EMPTY, 0L}, AcceptEncryption.class);

        public final PBUInt64Field uint64_sessionid = MicroField.initUInt64(0L);

        public final PBBytesField bytes_B = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBUInt64Field uint64_auth_key_id = MicroField.initUInt64(0L);
    }

    public static final class RequestEncryption extends MessageMicro<RequestEncryption> {

        public static final int BYTES_A_FIELD_NUMBER = 5;

        public static final int BYTES_P_FIELD_NUMBER = 4;

        public static final int UINT32_G_FIELD_NUMBER = 3;

        public static final int UINT32_TYPE_FIELD_NUMBER = 1;

        public static final int UINT64_SESSIONID_FIELD_NUMBER = 2;

        /**
         * Field 3 (tag 24) is a varint, while fields 4 and 5 are length-delimited byte strings (34
         * = 4<<3|2, 42 = 5<<3|2).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42}, new String[]{"uint32_type", "uint64_sessionid", "uint32_g", "bytes_p", "bytes_A"}, new Object[]{0, 0L, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, RequestEncryption.class);

        public final PBUInt32Field uint32_type = MicroField.initUInt32(0);

        public final PBUInt64Field uint64_sessionid = MicroField.initUInt64(0L);

        public final PBUInt32Field uint32_g = MicroField.initUInt32(0);

        public final PBBytesField bytes_p = MicroField.initBytes(ByteStringMicro.EMPTY);

        public final PBBytesField bytes_A = MicroField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class MsgBody extends MessageMicro {

        public static final int MSG_ACCEPT_ENCRYPTION_FIELD_NUMBER = 3;

        public static final int MSG_REQUEST_ENCRYPTION_FIELD_NUMBER = 2;

        public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;

        /**
         * Tags 18 and 26 give the embedded messages wire type 2; their null defaults stand for
         * message-typed fields, whose instances come from the initializers below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uint32_sub_cmd", "msg_request_encryption", "msg_accept_encryption"}, new Object[]{0, null, null}, MsgBody.class);

        public final PBUInt32Field uint32_sub_cmd = MicroField.initUInt32(0);

        public RequestEncryption msg_request_encryption = new RequestEncryption();

        public AcceptEncryption msg_accept_encryption = new AcceptEncryption();
    }
}

/*
 * Defines protobuf messages for a request and response pair. ReqBody nests one ReqInfo holding two
 * uint64 values, two uint32 values and a byte string. RspBody returns a uint64, a uint32 result
 * and a string message. Every scalar field starts at its zero or empty default, so an unset field
 * serializes as that default.
 */
package tencent.im.oidb.cmd0x63a;

import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x63a {

    private oidb_0x63a() {
    }

    public static final class RspBody extends MessageMicro {
        /**
         * The constants are declared out of numeric order, but the field map below lists fields by
         * ascending tag: 8, 16 and 26.
         */
        public static final int STR_REENTRANT_BIND_MSG_FIELD_NUMBER = 3;
        public static final int UINT32_REENTRANT_BIND_RESULT_FIELD_NUMBER = 2;
        public static final int UINT64_QID_FIELD_NUMBER = 1;
        /**
         * Tag 26 is 3<<3|2, length-delimited for the string, while tags 8 and 16 are varints for
         * fields 1 and 2; defaults 0L, 0 and "" follow the same order.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"uint64_qid", "uint32_reentrant_bind_result", "str_reentrant_bind_msg"}, new Object[]{0L, 0, ""}, RspBody.class);
        public final PBUInt64Field uint64_qid = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_reentrant_bind_result = MicroField.initUInt32(0);
        public final PBStringField str_reentrant_bind_msg = MicroField.initString("");
    }

    public static final class ReqBody extends MessageMicro {
        public static final int REQ_INFO_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"req_info"}, new Object[]{null}, ReqBody.class);
        /**
         * The field is public and not final, unlike the scalar fields, so the nested ReqInfo
         * object can be replaced as well as filled in.
         */
        public ReqInfo req_info = new ReqInfo();
    }

    public static final class ReqInfo extends MessageMicro {
        public static final int BYTES_UINA2_FIELD_NUMBER = 4;
        public static final int UINT32_KEYTYPE_FIELD_NUMBER = 3;
        public static final int UINT32_REENTRANT_BIND_FIELD_NUMBER = 5;
        public static final int UINT64_QID_FIELD_NUMBER = 1;
        public static final int UINT64_UIN_FIELD_NUMBER = 2;
        /**
         * Tags 8, 16, 24 and 40 are varints for fields 1, 2, 3 and 5, and 34 (4<<3|2) is
         * length-delimited for the bytes field. The defaults are 0L, 0L, 0, the empty byte string
         * and 0 in that order.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40}, new String[]{"uint64_qid", "uint64_uin", "uint32_keytype", "bytes_uina2", "uint32_reentrant_bind"}, new Object[]{0L, 0L, 0, ByteStringMicro.EMPTY, 0}, ReqInfo.class);
        public final PBUInt64Field uint64_qid = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_keytype = MicroField.initUInt32(0);
        /**
         * Starts as ByteStringMicro.EMPTY rather than null, which matches the default given for
         * tag 34 in the field map.
         */
        public final PBBytesField bytes_uina2 = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_reentrant_bind = MicroField.initUInt32(0);
    }
}

/*
 * Defines a remark-changing exchange on MessageMicro. ReqBody and RspBody each wrap one nested
 * message rather than a list: ModRemarkReq for the request and ModRemarkRsp for the response. Both
 * nested messages carry the same three fields: two 64-bit ids, qqcall_id and frd_qqcall_id, and a
 * remark name string. Their field maps are identical apart from the bound class.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x7e0 {
    public static final class ModRemarkRsp extends MessageMicro {
        public static final int STR_REMARK_NAME_FIELD_NUMBER = 3;
        public static final int UINT64_FRD_QQCALL_ID_FIELD_NUMBER = 2;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * Tags 8 and 16 are varints for fields 1 and 2. Tag 26 is field 3 (3*8+2),
         * length-delimited. Because str_remark_name is a PBStringField, its default is the empty
         * Java string, not an empty byte string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"uint64_qqcall_id", "uint64_frd_qqcall_id", "str_remark_name"}, new Object[]{Long.valueOf(0), Long.valueOf(0), ""}, ModRemarkRsp.class);
        public final PBStringField str_remark_name = MicroField.initString("");
        public final PBUInt64Field uint64_frd_qqcall_id = MicroField.initUInt64(0);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);
    }

    public static final class ModRemarkReq extends MessageMicro {
        public static final int STR_REMARK_NAME_FIELD_NUMBER = 3;
        public static final int UINT64_FRD_QQCALL_ID_FIELD_NUMBER = 2;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"uint64_qqcall_id", "uint64_frd_qqcall_id", "str_remark_name"}, new Object[]{Long.valueOf(0), Long.valueOf(0), ""}, ModRemarkReq.class);
        public final PBStringField str_remark_name = MicroField.initString("");
        public final PBUInt64Field uint64_frd_qqcall_id = MicroField.initUInt64(0);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);
    }

    public static final class RspBody extends MessageMicro {
        public static final int MSG_MOD_REMARK_RSP_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_mod_remark_rsp"}, new Object[]{null}, RspBody.class);
        /**
         * Tag 10 is field 1, length-delimited, holding a single nested message. The field is not
         * final and starts as an empty ModRemarkRsp instead of null, so callers can read or fill
         * it in place.
         */
        public ModRemarkRsp msg_mod_remark_rsp = new ModRemarkRsp();
    }

    public static final class ReqBody extends MessageMicro {
        public static final int MSG_MOD_REMARK_REQ_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_mod_remark_req"}, new Object[]{null}, ReqBody.class);
        /**
         * This mirrors RspBody. A fresh ModRemarkReq is ready for setting the two ids and the
         * remark name before the body is serialized.
         */
        public ModRemarkReq msg_mod_remark_req = new ModRemarkReq();
    }

    /**
     * The private constructor keeps the outer class a namespace only.
     */
    private oidb_0x7e0() {
    }
}

/*
 * Protocol buffer message classes built on MessageMicro: CmdErrorCode holds one uint32 code,
 * MsgBody carries two 64-bit ids, a 32-bit locale id and two strings, and RspBody nests a
 * CmdErrorCode. Each class's __fieldMap__ lists wire tags, field names and defaults in matching
 * order, and the names equal the public field names declared below.
 */
package tencent.im.s2c.msgtype0x210.submsgtype0x61;

import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class msgtype0x210_submsgtype0x61 {
    /**
     * The private constructor keeps the outer class a namespace only.
     */
    private msgtype0x210_submsgtype0x61() {
    }

    public static final class CmdErrorCode extends MessageMicro {
        public static final int UINT32_CODE_FIELD_NUMBER = 1;
        /**
         * Tag 8 is field 1 shifted left by 3 with wire type 0, a varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint32_code"}, new Object[]{Integer.valueOf(0)},
                        CmdErrorCode.class);
        public final PBUInt32Field uint32_code = MicroField.initUInt32(0);
    }

    public static final class MsgBody extends MessageMicro {
        public static final int STR_NOTICE_MSG_FIELD_NUMBER = 4;
        public static final int STR_NOTICE_TITLE_FIELD_NUMBER = 5;
        public static final int UINT32_LOCALE_ID_FIELD_NUMBER = 3;
        public static final int UINT64_QCALLID_FIELD_NUMBER = 1;
        public static final int UINT64_QQ_UIN_FIELD_NUMBER = 2;
        /**
         * The three arrays align by index; tags 8, 16 and 24 are fields 1 to 3 as varints, while
         * 34 and 42 are fields 4 and 5 with wire type 2, length-delimited strings.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42},
                new String[]{"uint64_qcallid", "uint64_qq_uin", "uint32_locale_id", "str_notice_msg", "str_notice_title"}, new Object[]{0L, 0L, 0, "", ""},
                MsgBody.class);
        public final PBStringField str_notice_msg = MicroField.initString("");
        public final PBStringField str_notice_title = MicroField.initString("");
        public final PBUInt32Field uint32_locale_id = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_qcallid = MicroField.initUInt64(0L);
        public final PBUInt64Field uint64_qq_uin = MicroField.initUInt64(0L);
    }

    public static final class RspBody extends MessageMicro {
        public static final int MSG_CMD_ERROR_CODE_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ =
                MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_cmd_error_code"}, new Object[]{null}, RspBody.class);
        public CmdErrorCode msg_cmd_error_code = new CmdErrorCode();
    }
}

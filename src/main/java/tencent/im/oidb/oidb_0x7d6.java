/*
 * Defines a uin-checking exchange on MessageMicro. ReqBody holds a check_type and a repeated list
 * of CheckUinReq entries, each with one uin. RspBody holds a check_type and a repeated list of
 * CheckUinRsp entries, each pairing a uin with a 32-bit result. Each message's static field map
 * binds wire tags, names and defaults to its public fields.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x7d6 {
    public static final class CheckUinRsp extends MessageMicro {
        public static final int UINT32_RESULT_FIELD_NUMBER = 2;
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        /**
         * Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint. The Long and Integer
         * defaults line up, index for index, with the 64-bit uin and the 32-bit result.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_uin", "uint32_result"}, new Object[]{Long.valueOf(0), Integer.valueOf(0)}, CheckUinRsp.class);
        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
    }

    public static final class CheckUinReq extends MessageMicro {
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint64_uin"}, new Object[]{Long.valueOf(0)}, CheckUinReq.class);
        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0);
    }

    public static final class RspBody extends MessageMicro {
        public static final int RPT_MSG_CHECK_UIN_RSP_FIELD_NUMBER = 2;
        public static final int UINT32_CHECK_TYPE_FIELD_NUMBER = 1;
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_check_type", "rpt_msg_check_uin_rsp"}, new Object[]{Integer.valueOf(0), null}, RspBody.class);
        public final PBRepeatMessageField rpt_msg_check_uin_rsp = MicroField.initRepeatMessage(CheckUinRsp.class);
        public final PBUInt32Field uint32_check_type = MicroField.initUInt32(0);
    }

    public static final class ReqBody extends MessageMicro {
        public static final int RPT_MSG_CHECK_UIN_REQ_FIELD_NUMBER = 2;
        public static final int UINT32_CHECK_TYPE_FIELD_NUMBER = 1;
        /**
         * Tag 18 is field 2, length-delimited, and it repeats once for each CheckUinReq in the
         * list. Its default slot is null because it is a message field. check_type reads as 0 when
         * it is absent.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_check_type", "rpt_msg_check_uin_req"}, new Object[]{Integer.valueOf(0), null}, ReqBody.class);
        public final PBRepeatMessageField rpt_msg_check_uin_req = MicroField.initRepeatMessage(CheckUinReq.class);
        public final PBUInt32Field uint32_check_type = MicroField.initUInt32(0);
    }

    /**
     * The private constructor keeps the outer class a namespace only.
     */
    private oidb_0x7d6() {
    }
}

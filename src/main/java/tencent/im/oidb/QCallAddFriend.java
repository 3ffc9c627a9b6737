/*
 * Declares protobuf message types for a batch add-friend exchange. ReqBody wraps one AddFrdListReq
 * and RspBody wraps one AddFrdListRsp, each in field 1. Both list messages share one layout: an
 * id, a sequence, two source ids and a repeated list of OneAddFrdData entries. Each class pairs
 * its public field objects with a static __fieldMap__ whose tag, name and default arrays line up
 * index by index with those fields.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class QCallAddFriend {
    /**
     * Private, so the class is not instantiated and only groups the nested message types.
     */
    private QCallAddFriend() {}

    public static final class OneAddFrdData extends MessageMicro {
        public static final int STR_REMARK_NAME_FIELD_NUMBER = 2;
        public static final int UINT32_RESULT_FIELD_NUMBER = 3;
        public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
        public static final int UINT64_FRD_UIN_FIELD_NUMBER = 4;
        /**
         * Each tag is the field number shifted left three bits, plus the wire type. uint64_frd_id
         * is 1<<3|0 = 8. str_remark_name is 2<<3|2 = 18 because strings are length-delimited.
         * Fields 3 and 4 give 24 and 32. The 64-bit fields take Long defaults, the 32-bit one an
         * Integer and the string "".
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32}, new String[]{"uint64_frd_id", "str_remark_name", "uint32_result", "uint64_frd_uin"}, new Object[]{Long.valueOf(0), "", 0, Long.valueOf(0)}, OneAddFrdData.class);
        public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0);
        public final PBStringField str_remark_name = MicroField.initString("");
        public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
        public final PBUInt64Field uint64_frd_uin = MicroField.initUInt64(0);
    }

    public static final class AddFrdListRsp extends MessageMicro {
        public static final int RPT_MSG_ONE_FRD_DATA_FIELD_NUMBER = 3;
        public static final int UINT32_SEQUENCE_FIELD_NUMBER = 2;
        public static final int UINT32_SRC_ID_FIELD_NUMBER = 4;
        public static final int UINT32_SUB_SRC_ID_FIELD_NUMBER = 5;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * Tag 26 is 3<<3|2, the length-delimited repeated OneAddFrdData entries. Its default is
         * null, since a repeated message field has no scalar default. The other four fields are
         * varints at 8, 16, 32 and 40.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40}, new String[]{"uint64_qqcall_id", "uint32_sequence", "rpt_msg_one_frd_data", "uint32_src_id", "uint32_sub_src_id"}, new Object[]{0L, 0, null, 0, 0}, AddFrdListRsp.class);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_sequence = MicroField.initUInt32(0);
        public final PBRepeatMessageField rpt_msg_one_frd_data = MicroField.initRepeatMessage(OneAddFrdData.class);
        public final PBUInt32Field uint32_src_id = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_sub_src_id = MicroField.initUInt32(0);
    }

    public static final class AddFrdListReq extends MessageMicro {
        public static final int RPT_MSG_ONE_FRD_DATA_FIELD_NUMBER = 3;
        public static final int UINT32_SEQUENCE_FIELD_NUMBER = 2;
        public static final int UINT32_SRC_ID_FIELD_NUMBER = 4;
        public static final int UINT32_SUB_SRC_ID_FIELD_NUMBER = 5;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * Same tags, names and defaults as AddFrdListRsp, field for field; only the class literal
         * in the last argument differs.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40}, new String[]{"uint64_qqcall_id", "uint32_sequence", "rpt_msg_one_frd_data", "uint32_src_id", "uint32_sub_src_id"}, new Object[]{0L, 0, null, 0, 0}, AddFrdListReq.class);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_sequence = MicroField.initUInt32(0);
        public final PBRepeatMessageField rpt_msg_one_frd_data = MicroField.initRepeatMessage(OneAddFrdData.class);
        public final PBUInt32Field uint32_src_id = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_sub_src_id = MicroField.initUInt32(0);
    }

    public static final class RspBody extends MessageMicro {
        public static final int MSG_ADD_FRDLIST_RSP_FIELD_NUMBER = 1;
        /**
         * Tag 10 = 1<<3|2 marks an embedded message. The map default is null, while the Java field
         * starts as an empty AddFrdListRsp that is not final, so it can be filled in place or
         * replaced whole.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_add_frdlist_rsp"}, new Object[]{null}, RspBody.class);
        public AddFrdListRsp msg_add_frdlist_rsp = new AddFrdListRsp();
    }

    public static final class ReqBody extends MessageMicro {
        public static final int MSG_ADD_FRDLIST_REQ_FIELD_NUMBER = 1;
        /**
         * Same single-field wrapper shape as RspBody, carrying the request list at tag 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_add_frdlist_req"}, new Object[]{null}, ReqBody.class);
        public AddFrdListReq msg_add_frdlist_req = new AddFrdListReq();
    }
}

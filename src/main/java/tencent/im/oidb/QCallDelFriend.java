/*
 * Declares protobuf message types for a batch delete-friend exchange, shaped like the add-friend
 * messages but with a smaller per-friend entry. ReqBody and RspBody each wrap one list message in
 * field 1. DelFrdListReq and DelFrdListRsp share an id, a sequence, two source ids and a repeated
 * OneDelFrdData list. Each class's static __fieldMap__ lists tags, names and defaults in the same
 * order as its public fields.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class QCallDelFriend {
    private QCallDelFriend() {}

    public static final class OneDelFrdData extends MessageMicro {
        public static final int UINT32_RESULT_FIELD_NUMBER = 2;
        public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
        /**
         * Holds only two varint fields: uint64_frd_id at tag 1<<3|0 = 8 with a Long default, and
         * uint32_result at 2<<3|0 = 16 with an Integer default. Unlike the add-friend entry, it
         * has no remark name or second id.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_frd_id", "uint32_result"}, new Object[]{0L, 0}, OneDelFrdData.class);
        public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
    }

    public static final class DelFrdListRsp extends MessageMicro {
        public static final int RPT_MSG_ONE_FRD_DATA_FIELD_NUMBER = 3;
        public static final int UINT32_SEQUENCE_FIELD_NUMBER = 2;
        public static final int UINT32_SRC_ID_FIELD_NUMBER = 4;
        public static final int UINT32_SUB_SRC_ID_FIELD_NUMBER = 5;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * Tags 8, 16, 32 and 40 are varints for fields 1, 2, 4 and 5. Tag 26 is 3<<3|2, the
         * length-delimited repeated OneDelFrdData entries, whose map default is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40}, new String[]{"uint64_qqcall_id", "uint32_sequence", "rpt_msg_one_frd_data", "uint32_src_id", "uint32_sub_src_id"}, new Object[]{0L, 0, null, 0, 0}, DelFrdListRsp.class);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_sequence = MicroField.initUInt32(0);
        public final PBRepeatMessageField rpt_msg_one_frd_data = MicroField.initRepeatMessage(OneDelFrdData.class);
        public final PBUInt32Field uint32_src_id = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_sub_src_id = MicroField.initUInt32(0);
    }

    public static final class DelFrdListReq extends MessageMicro {
        public static final int RPT_MSG_ONE_FRD_DATA_FIELD_NUMBER = 3;
        public static final int UINT32_SEQUENCE_FIELD_NUMBER = 2;
        public static final int UINT32_SRC_ID_FIELD_NUMBER = 4;
        public static final int UINT32_SUB_SRC_ID_FIELD_NUMBER = 5;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * Mirrors DelFrdListRsp tag for tag and default for default; only the class literal passed
         * last differs.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32, 40}, new String[]{"uint64_qqcall_id", "uint32_sequence", "rpt_msg_one_frd_data", "uint32_src_id", "uint32_sub_src_id"}, new Object[]{0L, 0, null, 0, 0}, DelFrdListReq.class);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_sequence = MicroField.initUInt32(0);
        public final PBRepeatMessageField rpt_msg_one_frd_data = MicroField.initRepeatMessage(OneDelFrdData.class);
        public final PBUInt32Field uint32_src_id = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_sub_src_id = MicroField.initUInt32(0);
    }

    public static final class RspBody extends MessageMicro {
        public static final int MSG_DEL_FRDLIST_RSP_FIELD_NUMBER = 1;
        /**
         * Tag 10 = 1<<3|2 marks the wrapped list as an embedded message. The map default is null
         * although the Java field starts as a fresh, empty DelFrdListRsp.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_del_frdlist_rsp"}, new Object[]{null}, RspBody.class);
        public DelFrdListRsp msg_del_frdlist_rsp = new DelFrdListRsp();
    }

    public static final class ReqBody extends MessageMicro {
        public static final int MSG_DEL_FRDLIST_REQ_FIELD_NUMBER = 1;
        /**
         * Same single-field wrapper shape as RspBody, carrying DelFrdListReq at tag 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_del_frdlist_req"}, new Object[]{null}, ReqBody.class);
        public DelFrdListReq msg_del_frdlist_req = new DelFrdListReq();
    }
}

/*
 * Defines protobuf messages for one query and its reply. ReqBody wraps a GetMsgValidTimeReq, which
 * holds a uint64 id and five uint32 values. RspBody wraps a GetMsgValidTimeRsp, which echoes a
 * uint64 id and adds uint32 fields plus a repeated rpt_msg_one_rsp_data list. Each element of that
 * list is a OneRspData with one uint64 id and five uint32 values. Every scalar field is an
 * unsigned varint that defaults to zero.
 */
package tencent.im.oidb.cmd0x65d;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x65d {

    private oidb_0x65d() {
    }

    public static final class OneRspData extends MessageMicro {
        public static final int UINT32_DIRECTION_FIELD_NUMBER = 3;
        public static final int UINT32_SEQ_FIELD_NUMBER = 5;
        public static final int UINT32_SET_TIME_FIELD_NUMBER = 4;
        public static final int UINT32_SET_TIME_US_FIELD_NUMBER = 6;
        public static final int UINT32_TIME_LENGTH_FIELD_NUMBER = 2;
        public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
        /**
         * There are six varint tags from 8 to 48 in steps of 8, that is field numbers 1 to 6 each
         * shifted left three bits with wire type 0. The names follow tag order, not the order of
         * the constants above; for example uint32_seq is field 5 at tag 40, ahead of
         * uint32_set_time_us at tag 48.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48}, new String[]{"uint64_frd_id", "uint32_time_length", "uint32_direction", "uint32_set_time", "uint32_seq", "uint32_set_time_us"}, new Object[]{0L, 0, 0, 0, 0, 0}, OneRspData.class);
        /**
         * This is the only 64-bit field in the element; the other five are 32-bit unsigned values.
         */
        public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_time_length = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_direction = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_set_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_seq = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_set_time_us = MicroField.initUInt32(0);
    }

    public static final class GetMsgValidTimeRsp extends MessageMicro {
        /**
         * Field 4 is the only length-delimited field in the response, and every other field number
         * maps to a varint.
         */
        public static final int RPT_MSG_ONE_RSP_DATA_FIELD_NUMBER = 4;
        public static final int UINT32_ALL_OVER_FIELD_NUMBER = 2;
        public static final int UINT32_NEXT_IDX_FIELD_NUMBER = 3;
        public static final int UINT32_RSP_TYPE_FIELD_NUMBER = 6;
        public static final int UINT32_SET_TIME_FIELD_NUMBER = 5;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * Tag 34 is 4<<3|2. Each OneRspData element of the repeated field is written as its own
         * tag-34 record, so three entries produce three such records. The map gives null as the
         * default for this field and 0 for the scalars.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40, 48}, new String[]{"uint64_qqcall_id", "uint32_all_over", "uint32_next_idx", "rpt_msg_one_rsp_data", "uint32_set_time", "uint32_rsp_type"}, new Object[]{0L, 0, 0, null, 0, 0}, GetMsgValidTimeRsp.class);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_all_over = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_next_idx = MicroField.initUInt32(0);
        /**
         * Bound to OneRspData.class, which fixes the element type that parsing builds for each
         * tag-34 record.
         */
        public final PBRepeatMessageField rpt_msg_one_rsp_data = MicroField.initRepeatMessage(OneRspData.class);
        public final PBUInt32Field uint32_set_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_rsp_type = MicroField.initUInt32(0);
    }

    public static final class GetMsgValidTimeReq extends MessageMicro {
        public static final int UINT32_GET_ALL_LIST_FIELD_NUMBER = 5;
        public static final int UINT32_IDX_FIELD_NUMBER = 4;
        public static final int UINT32_REQ_NUM_FIELD_NUMBER = 3;
        public static final int UINT32_REQ_TYPE_FIELD_NUMBER = 6;
        public static final int UINT32_SET_TIME_FIELD_NUMBER = 2;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * All six request fields are varints with wire type 0, and tags 8 to 48 match field
         * numbers 1 to 6 in the order the names are listed.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48}, new String[]{"uint64_qqcall_id", "uint32_set_time", "uint32_req_num", "uint32_idx", "uint32_get_all_list", "uint32_req_type"}, new Object[]{0L, 0, 0, 0, 0, 0}, GetMsgValidTimeReq.class);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_set_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_num = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_idx = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_get_all_list = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_type = MicroField.initUInt32(0);
    }

    public static final class RspBody extends MessageMicro {
        public static final int MSG_GET_RSP_FIELD_NUMBER = 1;
        /**
         * Tag 10 is field 1 with wire type 2, so the whole GetMsgValidTimeRsp is serialized as one
         * embedded record.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_get_rsp"}, new Object[]{null}, RspBody.class);
        public GetMsgValidTimeRsp msg_get_rsp = new GetMsgValidTimeRsp();
    }

    public static final class ReqBody extends MessageMicro {
        public static final int MSG_GET_REQ_FIELD_NUMBER = 1;
        /**
         * The request wrapper uses the same layout as RspBody: one embedded message at field 1,
         * tag 10, with a null default in the map.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_get_req"}, new Object[]{null}, ReqBody.class);
        public GetMsgValidTimeReq msg_get_req = new GetMsgValidTimeReq();
    }
}

/*
 * Defines protobuf messages for a set-style request and its response. ReqBody wraps a
 * SetMsgValidTimeReq holding a uint64 id, a uint32 set_or_cancel value, a repeated OneReqData list
 * and a request type. RspBody wraps a SetMsgValidTimeRsp with the same id and set_or_cancel
 * fields, a repeated OneRspData list and a response type. Each OneRspData nests a further repeated
 * list of OneRspRowKey, so response data is repeated at two levels: first per id, then per row
 * key.
 */
package tencent.im.oidb.cmd0x65f;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x65f {

    private oidb_0x65f() {
    }

    public static final class OneRspRowKey extends MessageMicro {
        public static final int UINT32_DIRECTION_FIELD_NUMBER = 2;
        public static final int UINT32_SEQ_FIELD_NUMBER = 4;
        public static final int UINT32_SET_TIME_FIELD_NUMBER = 3;
        public static final int UINT32_SET_TIME_US_FIELD_NUMBER = 5;
        public static final int UINT32_TIME_LENGTH_FIELD_NUMBER = 1;
        /**
         * Five varint tags, 8 to 40, cover field numbers 1 to 5. Unlike oidb_0x65d.OneRspData,
         * this message has no uint64 id; the id is held one level up in OneRspData.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40}, new String[]{"uint32_time_length", "uint32_direction", "uint32_set_time", "uint32_seq", "uint32_set_time_us"}, new Object[]{0, 0, 0, 0, 0}, OneRspRowKey.class);
        public final PBUInt32Field uint32_time_length = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_direction = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_set_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_seq = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_set_time_us = MicroField.initUInt32(0);
    }

    public static final class OneRspData extends MessageMicro {
        public static final int RPT_MSG_ONE_RSP_ROW_KEY_FIELD_NUMBER = 2;
        public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
        /**
         * Tag 18 is 2<<3|2. Each row key is written as a separate length-delimited record under
         * field 2, so one id with three row keys repeats tag 18 three times after its single tag-8
         * id.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint64_frd_id", "rpt_msg_one_rsp_row_key"}, new Object[]{0L, null}, OneRspData.class);
        public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0L);
        public final PBRepeatMessageField rpt_msg_one_rsp_row_key = MicroField.initRepeatMessage(OneRspRowKey.class);
    }

    public static final class OneReqData extends MessageMicro {
        public static final int UINT32_TIME_LENGTH_FIELD_NUMBER = 2;
        public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
        /**
         * Both fields are varints: tag 8 carries the 64-bit id as field 1 and tag 16 carries the
         * 32-bit length as field 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_frd_id", "uint32_time_length"}, new Object[]{0L, 0}, OneReqData.class);
        public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_time_length = MicroField.initUInt32(0);
    }

    public static final class SetMsgValidTimeRsp extends MessageMicro {
        public static final int RPT_MSG_ONE_RSP_DATA_FIELD_NUMBER = 3;
        public static final int UINT32_RSP_TYPE_FIELD_NUMBER = 4;
        public static final int UINT32_SET_OR_CANCEL_FIELD_NUMBER = 2;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * Tag 26 (3<<3|2) carries the repeated OneRspData list. It sits between the varint fields
         * 2 (tag 16) and 4 (tag 32), so field numbers and tags stay in ascending order.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32}, new String[]{"uint64_qqcall_id", "uint32_set_or_cancel", "rpt_msg_one_rsp_data", "uint32_rsp_type"}, new Object[]{0L, 0, null, 0}, SetMsgValidTimeRsp.class);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_set_or_cancel = MicroField.initUInt32(0);
        public final PBRepeatMessageField rpt_msg_one_rsp_data = MicroField.initRepeatMessage(OneRspData.class);
        public final PBUInt32Field uint32_rsp_type = MicroField.initUInt32(0);
    }

    public static final class SetMsgValidTimeReq extends MessageMicro {
        public static final int RPT_MSG_ONE_REQ_DATA_FIELD_NUMBER = 3;
        public static final int UINT32_REQ_TYPE_FIELD_NUMBER = 4;
        public static final int UINT32_SET_OR_CANCEL_FIELD_NUMBER = 2;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * Matches SetMsgValidTimeRsp tag for tag: varints at 8, 16 and 32 and a repeated message
         * at 26. OneReqData is the element type here.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 32}, new String[]{"uint64_qqcall_id", "uint32_set_or_cancel", "rpt_msg_one_req_data", "uint32_req_type"}, new Object[]{0L, 0, null, 0}, SetMsgValidTimeReq.class);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
        public final PBUInt32Field uint32_set_or_cancel = MicroField.initUInt32(0);
        /**
         * Each OneReqData added here is written as its own tag-26 record; an empty list writes no
         * tag-26 records at all.
         */
        public final PBRepeatMessageField rpt_msg_one_req_data = MicroField.initRepeatMessage(OneReqData.class);
        public final PBUInt32Field uint32_req_type = MicroField.initUInt32(0);
    }

    public static final class RspBody extends MessageMicro {
        public static final int MSG_SET_RSP_FIELD_NUMBER = 1;
        /**
         * Tag 10 is field 1 with wire type 2, so the whole SetMsgValidTimeRsp travels as one
         * embedded record.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_set_rsp"}, new Object[]{null}, RspBody.class);
        public SetMsgValidTimeRsp msg_set_rsp = new SetMsgValidTimeRsp();
    }

    public static final class ReqBody extends MessageMicro {
        public static final int MSG_SET_REQ_FIELD_NUMBER = 1;
        /**
         * Uses the same single-field wrapper layout as RspBody, with the request message at field
         * 1 under tag 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_set_req"}, new Object[]{null}, ReqBody.class);
        public SetMsgValidTimeReq msg_set_req = new SetMsgValidTimeReq();
    }
}

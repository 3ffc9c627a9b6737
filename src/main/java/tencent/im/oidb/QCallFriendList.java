/*
 * Declares protobuf messages for a friend-list query and its reply. ReqBody wraps GetFrdListReq,
 * which carries sequence values, a start index, a requested count and two status flags. RspBody
 * wraps GetFrdListRsp, which returns sequence values, paging and update-time fields, an is-total
 * flag and two repeated per-friend lists, one of GetTotalFrdInfo and one of GetIncFrdInfo. The two
 * record types share most field names but number them differently. Each class lines up a static
 * __fieldMap__ of tags, names and defaults with its public field objects.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class QCallFriendList {
    public static final int FRIEND_OPTION_0 = 0;
    public static final int FRIEND_OPTION_1 = 1;
    public static final int FRIEND_STATE_0 = 0;
    public static final int FRIEND_STATE_1 = 1;
    public static final int FRIEND_STATE_2 = 2;
    public static final int FRIEND_STATE_3 = 3;
    public static final int FRIEND_STATE_4 = 4;

    private QCallFriendList() {}

    /**
     * Per-friend record for the incremental list. Unlike GetTotalFrdInfo it carries
     * uint32_frd_status and numbers its shared fields differently, so field-number constants
     * cannot be copied between the two.
     */
    public static final class GetIncFrdInfo extends MessageMicro {
        public static final int BYTES_NAME_FIELD_NUMBER = 4;
        public static final int BYTES_REMARK_NAME_FIELD_NUMBER = 3;
        public static final int ENUM_FREE_TYPE_FIELD_NUMBER = 9;
        public static final int ENUM_MOBILE_QQ_FREE_TYPE_FIELD_NUMBER = 12;
        public static final int ENUM_MOBILE_QQ_NETWORK_TYPE_FIELD_NUMBER = 11;
        public static final int ENUM_NETWORK_TYPE_FIELD_NUMBER = 8;
        public static final int STR_MOBILE_NUM_2_FIELD_NUMBER = 14;
        public static final int STR_MOBILE_NUM_FIELD_NUMBER = 6;
        public static final int UINT32_BIND_MOBILE_QQ_FIELD_NUMBER = 10;
        public static final int UINT32_FRD_STATUS_FIELD_NUMBER = 2;
        public static final int UINT32_HIDE_MOBILE_FIELD_NUMBER = 7;
        public static final int UINT32_IS_NEW_FRD_FIELD_NUMBER = 5;
        public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
        public static final int UINT64_QQ_NUM_FIELD_NUMBER = 13;
        /**
         * Has fourteen entries in field-number order 1 to 14. Varint tags are n<<3: status 16,
         * hide_mobile 56, the enum and bind fields 64 to 96, and qq_num 104. Length-delimited tags
         * are n<<3|2: bytes_remark_name 26, bytes_name 34, str_mobile_num 50 and str_mobile_num_2
         * 114. Byte fields default to ByteStringMicro.EMPTY, strings to "" and the two uint64
         * fields to Long 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 40, 50, 56, 64, 72, 80, 88, 96, 104, 114}, new String[]{"uint64_frd_id", "uint32_frd_status", "bytes_remark_name", "bytes_name", "uint32_is_new_frd", "str_mobile_num", "uint32_hide_mobile", "enum_network_type", "enum_free_type", "uint32_bind_mobile_qq", "enum_mobile_qq_network_type", "enum_mobile_qq_free_type", "uint64_qq_num", "str_mobile_num_2"}, new Object[]{0L, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, "", 0, 0, 0, 0, 0, 0, 0L, ""}, GetIncFrdInfo.class);
        public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_frd_status = MicroField.initUInt32(0);
        /**
         * Names are held as raw bytes while mobile numbers are strings, so any text decoding of
         * bytes_remark_name and bytes_name happens outside this class.
         */
        public final PBBytesField bytes_remark_name = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_name = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_is_new_frd = MicroField.initUInt32(0);
        public final PBStringField str_mobile_num = MicroField.initString("");
        public final PBUInt32Field uint32_hide_mobile = MicroField.initUInt32(0);
        /**
         * Enum fields are initialised with the int 0, and their map defaults are Integer 0, the
         * same as the uint32 fields.
         */
        public final PBEnumField enum_network_type = MicroField.initEnum(0);
        public final PBEnumField enum_free_type = MicroField.initEnum(0);
        public final PBUInt32Field uint32_bind_mobile_qq = MicroField.initUInt32(0);
        public final PBEnumField enum_mobile_qq_network_type = MicroField.initEnum(0);
        public final PBEnumField enum_mobile_qq_free_type = MicroField.initEnum(0);
        public final PBUInt64Field uint64_qq_num = MicroField.initUInt64(0);
        public final PBStringField str_mobile_num_2 = MicroField.initString("");
    }

    /**
     * Per-friend record for the full list. It has no frd_status field and, for example, puts
     * bytes_name at 3 and uint64_qq_num at 6, where GetIncFrdInfo uses 4 and 13.
     */
    public static final class GetTotalFrdInfo extends MessageMicro {
        public static final int BYTES_NAME_FIELD_NUMBER = 3;
        public static final int BYTES_REMARK_NAME_FIELD_NUMBER = 2;
        public static final int ENUM_FREE_TYPE_FIELD_NUMBER = 9;
        public static final int ENUM_MOBILE_QQ_FREE_TYPE_FIELD_NUMBER = 12;
        public static final int ENUM_MOBILE_QQ_NETWORK_TYPE_FIELD_NUMBER = 11;
        public static final int ENUM_NETWORK_TYPE_FIELD_NUMBER = 4;
        public static final int STR_MOBILE_NUM_2_FIELD_NUMBER = 13;
        public static final int STR_MOBILE_NUM_FIELD_NUMBER = 5;
        public static final int UINT32_BIND_MOBILE_QQ_FIELD_NUMBER = 10;
        public static final int UINT32_HIDE_MOBILE_FIELD_NUMBER = 8;
        public static final int UINT32_IS_NEW_FRD_FIELD_NUMBER = 7;
        public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
        public static final int UINT64_QQ_NUM_FIELD_NUMBER = 6;
        /**
         * Has thirteen entries, ordered by field number just as the public fields below. Worked
         * tags: enum_network_type is 4<<3|0 = 32, str_mobile_num is 5<<3|2 = 42, uint64_qq_num is
         * 6<<3|0 = 48 with a Long default, and str_mobile_num_2 is 13<<3|2 = 106.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32, 42, 48, 56, 64, 72, 80, 88, 96, 106}, new String[]{"uint64_frd_id", "bytes_remark_name", "bytes_name", "enum_network_type", "str_mobile_num", "uint64_qq_num", "uint32_is_new_frd", "uint32_hide_mobile", "enum_free_type", "uint32_bind_mobile_qq", "enum_mobile_qq_network_type", "enum_mobile_qq_free_type", "str_mobile_num_2"}, new Object[]{0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0, "", 0L, 0, 0, 0, 0, 0, 0, ""}, GetTotalFrdInfo.class);
        public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0);
        public final PBBytesField bytes_remark_name = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_name = MicroField.initBytes(ByteStringMicro.EMPTY);
        public final PBEnumField enum_network_type = MicroField.initEnum(0);
        public final PBStringField str_mobile_num = MicroField.initString("");
        public final PBUInt64Field uint64_qq_num = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_is_new_frd = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_hide_mobile = MicroField.initUInt32(0);
        public final PBEnumField enum_free_type = MicroField.initEnum(0);
        public final PBUInt32Field uint32_bind_mobile_qq = MicroField.initUInt32(0);
        public final PBEnumField enum_mobile_qq_network_type = MicroField.initEnum(0);
        public final PBEnumField enum_mobile_qq_free_type = MicroField.initEnum(0);
        public final PBStringField str_mobile_num_2 = MicroField.initString("");
    }

    public static final class GetFrdListRsp extends MessageMicro {
        public static final int RPT_MSG_GET_INC_FRD_INFO_FIELD_NUMBER = 9;
        public static final int RPT_MSG_GET_TOTAL_FRD_INFO_FIELD_NUMBER = 8;
        public static final int UINT32_FRD_SEQUENCE_FIELD_NUMBER = 2;
        public static final int UINT32_IS_TOTAL_DATA_FIELD_NUMBER = 7;
        public static final int UINT32_MOBILE_SEQUENCE_FIELD_NUMBER = 11;
        public static final int UINT32_NEXT_FULL_UPDATE_TIME_FIELD_NUMBER = 6;
        public static final int UINT32_NEXT_INC_UPDATE_TIME_FIELD_NUMBER = 12;
        public static final int UINT32_NEXT_START_IDX_FIELD_NUMBER = 5;
        public static final int UINT32_OVER_FIELD_NUMBER = 4;
        public static final int UINT32_PROFILE_SEQUENCE_FIELD_NUMBER = 3;
        public static final int UINT64_DATA_SEQUENCE_FIELD_NUMBER = 10;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * Has twelve entries in field-number order. Every scalar is a varint at n<<3 (8 through
         * 56, then 80, 88 and 96). Fields 8 and 9 are the repeated record lists at 8<<3|2 = 66 and
         * 9<<3|2 = 74, with null defaults. Besides uint64_qqcall_id, uint64_data_sequence at field
         * 10 is the only scalar with a Long default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 66, 74, 80, 88, 96}, new String[]{"uint64_qqcall_id", "uint32_frd_sequence", "uint32_profile_sequence", "uint32_over", "uint32_next_start_idx", "uint32_next_full_update_time", "uint32_is_total_data", "rpt_msg_get_total_frd_info", "rpt_msg_get_inc_frd_info", "uint64_data_sequence", "uint32_mobile_sequence", "uint32_next_inc_update_time"}, new Object[]{0L, 0, 0, 0, 0, 0, 0, null, null, 0L, 0, 0}, GetFrdListRsp.class);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_frd_sequence = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_profile_sequence = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_over = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_next_start_idx = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_next_full_update_time = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_is_total_data = MicroField.initUInt32(0);
        /**
         * Full-list records, GetTotalFrdInfo, sit at field 8, and incremental ones at field 9 with
         * their own layout. A reader must therefore use the element type that matches the list it
         * reads.
         */
        public final PBRepeatMessageField rpt_msg_get_total_frd_info = MicroField.initRepeatMessage(GetTotalFrdInfo.class);
        public final PBRepeatMessageField rpt_msg_get_inc_frd_info = MicroField.initRepeatMessage(GetIncFrdInfo.class);
        public final PBUInt64Field uint64_data_sequence = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_mobile_sequence = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_next_inc_update_time = MicroField.initUInt32(0);
    }

    public static final class GetFrdListReq extends MessageMicro {
        public static final int UINT32_FRD_SEQUENCE_FIELD_NUMBER = 2;
        public static final int UINT32_GET_FREE_STATUS_FIELD_NUMBER = 7;
        public static final int UINT32_GET_MOBILE_QQ_FREE_STATUS_FIELD_NUMBER = 8;
        public static final int UINT32_MOBILE_SEQUENCE_FIELD_NUMBER = 6;
        public static final int UINT32_PROFILE_SEQUENCE_FIELD_NUMBER = 3;
        public static final int UINT32_REQ_NUM_FIELD_NUMBER = 5;
        public static final int UINT32_START_IDX_FIELD_NUMBER = 4;
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        /**
         * Request fields are all varints, fields 1 to 8 at tags 8, 16, 24 through 64, so every
         * default is a numeric zero: Long 0 for uint64_qqcall_id and Integer 0 for the seven
         * uint32 fields. Nothing in the request is repeated or nested.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 48, 56, 64}, new String[]{"uint64_qqcall_id", "uint32_frd_sequence", "uint32_profile_sequence", "uint32_start_idx", "uint32_req_num", "uint32_mobile_sequence", "uint32_get_free_status", "uint32_get_mobile_qq_free_status"}, new Object[]{0L, 0, 0, 0, 0, 0, 0, 0}, GetFrdListReq.class);
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0);
        public final PBUInt32Field uint32_frd_sequence = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_profile_sequence = MicroField.initUInt32(0);
        /**
         * uint32_start_idx and uint32_req_num sit at fields 4 and 5. The response numbers its
         * paging fields differently, with uint32_next_start_idx at field 5.
         */
        public final PBUInt32Field uint32_start_idx = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_req_num = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_mobile_sequence = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_get_free_status = MicroField.initUInt32(0);
        public final PBUInt32Field uint32_get_mobile_qq_free_status = MicroField.initUInt32(0);
    }

    public static final class RspBody extends MessageMicro {
        public static final int MSG_GET_FRDLIST_RSP_FIELD_NUMBER = 1;
        /**
         * Tag 10 = 1<<3|2 carries GetFrdListRsp as an embedded message. The map default is null,
         * while the Java field starts as an empty GetFrdListRsp that is not final, so it can be
         * filled in place or replaced whole.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_get_frdlist_rsp"}, new Object[]{null}, RspBody.class);
        public GetFrdListRsp msg_get_frdlist_rsp = new GetFrdListRsp();
    }

    public static final class ReqBody extends MessageMicro {
        public static final int MSG_GET_FRDLIST_REQ_FIELD_NUMBER = 1;
        /**
         * Same single-field wrapper shape as RspBody, carrying GetFrdListReq at tag 10.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_get_frdlist_req"}, new Object[]{null}, ReqBody.class);
        public GetFrdListReq msg_get_frdlist_req = new GetFrdListReq();
    }
}

/*
 * Defines protobuf message classes on the MessageMicro runtime. MsgBody holds a repeated list of
 * ForwardBody entries. Each ForwardBody carries two numeric fields plus one nested message per
 * kind (ModFrd, NewFrd, three recommendation variants and SetMsgValidTime), and some of those nest
 * further repeated item messages. ForwardHead stands on its own and none of the other classes here
 * reference it. Every class describes its wire layout in a static __fieldMap__ built from three
 * parallel arrays (wire tags, field names, defaults) and exposes one public field and one
 * FIELD_NUMBER constant per entry, while encoding and decoding are left to MessageMicro.
 */
package tencent.im.profile.forward;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBFixed32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Only a namespace for the nested message classes: it is final and its sole constructor is
 * private, so it cannot be subclassed or instantiated from outside.
 */
public final class profile_forward
{
    private profile_forward() {}

    /**
     * Header message with thirteen fields numbered 1 to 10 and 20 to 22, mostly unsigned varints,
     * one fixed32 and one repeated fixed32 list.
     */
    public static final class ForwardHead extends MessageMicro
    {
        /**
         * Each tag is (field number << 3) | wire type, so 8 is field 1 as a varint (type 0), 53 is
         * field 6 as fixed32 (type 5) and 160 is field 20 as a varint. The name and default at the
         * same index belong to that tag, and each name repeats a field declared below, so adding,
         * removing or renaming a field means editing all three arrays and the declaration
         * together.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 53, 61, 64, 72, 80, 160, 168, 176 }, new String[] { "uint64_uin", "uint32_client_type", "uint32_req_type", "uint32_cmd", "uint32_sub_cmd", "fixed32_service_addr", "rpt_fixed32_client_addr", "uint32_sequence", "uint32_if_need_ack", "uint32_result", "uint64_op_uin", "uint64_group_uin", "uint64_group_code" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L) }, ForwardHead.class);
        public static final int UINT64_UIN_FIELD_NUMBER = 1;
        public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
        public static final int UINT32_CLIENT_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_client_type = MicroField.initUInt32(0);
        public static final int UINT32_REQ_TYPE_FIELD_NUMBER = 3;
        public final PBUInt32Field uint32_req_type = MicroField.initUInt32(0);
        public static final int UINT32_CMD_FIELD_NUMBER = 4;
        public final PBUInt32Field uint32_cmd = MicroField.initUInt32(0);
        public static final int UINT32_SUB_CMD_FIELD_NUMBER = 5;
        public final PBUInt32Field uint32_sub_cmd = MicroField.initUInt32(0);
        public static final int FIXED32_SERVICE_ADDR_FIELD_NUMBER = 6;
        /**
         * A fixed32 value is always written as four bytes, unlike the varint fields around it,
         * which shrink for small numbers.
         */
        public final PBFixed32Field fixed32_service_addr = MicroField.initFixed32(0);
        public static final int RPT_FIXED32_CLIENT_ADDR_FIELD_NUMBER = 7;
        /**
         * Repeated fixed32 under tag 61 (7 << 3 | 5). Its map default is the scalar 0, while the
         * repeated message fields in the other classes use null.
         */
        public final PBRepeatField rpt_fixed32_client_addr = MicroField.initRepeat(PBFixed32Field.DEFAULT_INSTANCE);
        public static final int UINT32_SEQUENCE_FIELD_NUMBER = 8;
        public final PBUInt32Field uint32_sequence = MicroField.initUInt32(0);
        public static final int UINT32_IF_NEED_ACK_FIELD_NUMBER = 9;
        public final PBUInt32Field uint32_if_need_ack = MicroField.initUInt32(0);
        public static final int UINT32_RESULT_FIELD_NUMBER = 10;
        public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
        /**
         * Field numbers jump from 10 to 20 here, giving tags 160, 168 and 176; these exceed 127,
         * so each tag takes two varint bytes on the wire.
         */
        public static final int UINT64_OP_UIN_FIELD_NUMBER = 20;
        public final PBUInt64Field uint64_op_uin = MicroField.initUInt64(0L);
        public static final int UINT64_GROUP_UIN_FIELD_NUMBER = 21;
        public final PBUInt64Field uint64_group_uin = MicroField.initUInt64(0L);
        public static final int UINT64_GROUP_CODE_FIELD_NUMBER = 22;
        public final PBUInt64Field uint64_group_code = MicroField.initUInt64(0L);
    }

    /**
     * Outer container whose only content is a list of ForwardBody entries.
     */
    public static final class MsgBody extends MessageMicro
    {
        /**
         * Tag 10 is field 1 with wire type 2 (length-delimited), which is how each embedded
         * ForwardBody is framed; a message field has no scalar default, so its slot is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "rpt_msg_mod_infos" }, new Object[] { null }, MsgBody.class);
        public static final int RPT_MSG_MOD_INFOS_FIELD_NUMBER = 1;
        /**
         * Each element of this list is decoded as a profile_forward.ForwardBody, the class passed
         * here.
         */
        public final PBRepeatMessageField rpt_msg_mod_infos = MicroField.initRepeatMessage(profile_forward.ForwardBody.class);
    }

    /**
     * One forwarded entry: two plain varint fields followed by six nested message fields numbered
     * from 1000 up.
     */
    public static final class ForwardBody extends MessageMicro
    {
        /**
         * 8 and 16 are fields 1 and 2 as varints; 8002 is 1000 << 3 | 2 and so on up to 8050 =
         * 1006 << 3 | 2, all length-delimited nested messages with null defaults. Because the
         * field numbers are large, these tags need two varint bytes each.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 8002, 8010, 8018, 8034, 8042, 8050 }, new String[] { "uint32_notify_type", "uint32_op_type", "msg_mod_frd", "msg_new_frd", "msg_recommend_frd_data", "msg_recommend_frd_data_2", "msg_recommend_frd_data_3", "msg_set_valid_time" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null, null, null, null, null, null }, ForwardBody.class);
        public static final int UINT32_NOTIFY_TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field uint32_notify_type = MicroField.initUInt32(0);
        public static final int UINT32_OP_TYPE_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_op_type = MicroField.initUInt32(0);
        public static final int MSG_MOD_FRD_FIELD_NUMBER = 1000;
        /**
         * Unlike the final PB* fields, the nested message fields are not final and may be
         * replaced. Each starts as a fresh empty instance, so reading one before any data is
         * decoded gives its default values.
         */
        public profile_forward.ModFrd msg_mod_frd = new profile_forward.ModFrd();
        public static final int MSG_NEW_FRD_FIELD_NUMBER = 1001;
        public profile_forward.NewFrd msg_new_frd = new profile_forward.NewFrd();
        public static final int MSG_RECOMMEND_FRD_DATA_FIELD_NUMBER = 1002;
        public profile_forward.RecommendFrdData msg_recommend_frd_data = new profile_forward.RecommendFrdData();
        public static final int MSG_RECOMMEND_FRD_DATA_2_FIELD_NUMBER = 1004;
        public profile_forward.RecommendFrdData2 msg_recommend_frd_data_2 = new profile_forward.RecommendFrdData2();
        public static final int MSG_RECOMMEND_FRD_DATA_3_FIELD_NUMBER = 1005;
        public profile_forward.RecommendFrdData3 msg_recommend_frd_data_3 = new profile_forward.RecommendFrdData3();
        public static final int MSG_SET_VALID_TIME_FIELD_NUMBER = 1006;
        public profile_forward.SetMsgValidTime msg_set_valid_time = new profile_forward.SetMsgValidTime();
    }

    /**
     * Nested message holding a single varint.
     */
    public static final class ModFrd extends MessageMicro
    {
        /**
         * Tag 8 is field 1 with wire type 0; its default 0 matches the initUInt32(0) below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_op" }, new Object[] { Integer.valueOf(0) }, ModFrd.class);
        public static final int UINT32_OP_FIELD_NUMBER = 1;
        public final PBUInt32Field uint32_op = MicroField.initUInt32(0);
    }

    /**
     * Wrapper around a repeated list of OneNewFrd items.
     */
    public static final class NewFrd extends MessageMicro
    {
        /**
         * Tag 26 is 3 << 3 | 2: the list sits under field number 3, not 1, and is length-delimited
         * like every embedded message.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 26 }, new String[] { "rpt_msg_one_new_frd" }, new Object[] { null }, NewFrd.class);
        public static final int RPT_MSG_ONE_NEW_FRD_FIELD_NUMBER = 3;
        public final PBRepeatMessageField rpt_msg_one_new_frd = MicroField.initRepeatMessage(profile_forward.OneNewFrd.class);
    }

    /**
     * List item pairing a 64-bit id with two raw byte payloads.
     */
    public static final class OneNewFrd extends MessageMicro
    {
        /**
         * 8 is field 1 as a varint, and 18 and 26 are fields 2 and 3 as length-delimited bytes.
         * The byte fields default to ByteStringMicro.EMPTY both here and in their initBytes calls,
         * so the two defaults stay matched.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26 }, new String[] { "uint64_frd_id", "bytes_wording", "bytes_remark" }, new Object[] { Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY }, OneNewFrd.class);
        public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
        public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0L);
        public static final int BYTES_WORDING_FIELD_NUMBER = 2;
        public final PBBytesField bytes_wording = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public static final int BYTES_REMARK_FIELD_NUMBER = 3;
        public final PBBytesField bytes_remark = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    }

    /**
     * Holds a repeated list of OneRecommendFrdData items plus one varint.
     */
    public static final class RecommendFrdData extends MessageMicro
    {
        /**
         * Tag 10 is field 1, length-delimited, for the list; tag 16 is field 2 as a varint.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16 }, new String[] { "rpt_msg_one_recommend_frd_data", "uint32_time" }, new Object[] { null, Integer.valueOf(0) }, RecommendFrdData.class);
        public static final int RPT_MSG_ONE_RECOMMEND_FRD_DATA_FIELD_NUMBER = 1;
        public final PBRepeatMessageField rpt_msg_one_recommend_frd_data = MicroField.initRepeatMessage(profile_forward.OneRecommendFrdData.class);
        public static final int UINT32_TIME_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_time = MicroField.initUInt32(0);
    }

    /**
     * List item with eight fields: ids and counters as varints and three byte fields.
     */
    public static final class OneRecommendFrdData extends MessageMicro
    {
        /**
         * Varint fields use tags that are multiples of 8 (8, 40, 48, 56, 64), and the three byte
         * fields use tags 18, 26 and 34 (wire type 2).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 26, 34, 40, 48, 56, 64 }, new String[] { "uint64_frd_id", "str_telno", "str_nick_name", "str_wording", "uint64_bind_qq", "uint32_src_id", "uint32_sub_src_id", "uint32_time" }, new Object[] { Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, OneRecommendFrdData.class);
        public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
        public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0L);
        public static final int STR_TELNO_FIELD_NUMBER = 2;
        /**
         * Although named str_, this and the other str_ fields are PBBytesField, so they hold raw
         * bytes and no character set is applied in this class; a reader must decode them to text.
         */
        public final PBBytesField str_telno = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public static final int STR_NICK_NAME_FIELD_NUMBER = 3;
        public final PBBytesField str_nick_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public static final int STR_WORDING_FIELD_NUMBER = 4;
        public final PBBytesField str_wording = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public static final int UINT64_BIND_QQ_FIELD_NUMBER = 5;
        public final PBUInt64Field uint64_bind_qq = MicroField.initUInt64(0L);
        public static final int UINT32_SRC_ID_FIELD_NUMBER = 6;
        public final PBUInt32Field uint32_src_id = MicroField.initUInt32(0);
        public static final int UINT32_SUB_SRC_ID_FIELD_NUMBER = 7;
        public final PBUInt32Field uint32_sub_src_id = MicroField.initUInt32(0);
        public static final int UINT32_TIME_FIELD_NUMBER = 8;
        public final PBUInt32Field uint32_time = MicroField.initUInt32(0);
    }

    /**
     * Flat message of three varints and one byte field.
     */
    public static final class RecommendFrdData2 extends MessageMicro
    {
        /**
         * Tags 8 and 16 are fields 1 and 2 as varints, 26 is field 3 length-delimited and 32 is
         * field 4 as a varint again. The wire type follows each field's own type, not its
         * position.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32 }, new String[] { "uint32_recommend_type", "uint32_num", "str_wording", "uint32_time" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0) }, RecommendFrdData2.class);
        public static final int UINT32_RECOMMEND_TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field uint32_recommend_type = MicroField.initUInt32(0);
        public static final int UINT32_NUM_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_num = MicroField.initUInt32(0);
        public static final int STR_WORDING_FIELD_NUMBER = 3;
        public final PBBytesField str_wording = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public static final int UINT32_TIME_FIELD_NUMBER = 4;
        public final PBUInt32Field uint32_time = MicroField.initUInt32(0);
    }

    /**
     * Like RecommendFrdData2, but with a 64-bit field in slot 2 and a trailing repeated list of
     * OneRecommendFrdData3 items.
     */
    public static final class RecommendFrdData3 extends MessageMicro
    {
        /**
         * 8, 16 and 32 are varint fields 1, 2 and 4, while 26 (field 3) and 42 (5 << 3 | 2, the
         * repeated list) are length-delimited; the list's default slot is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32, 42 }, new String[] { "uint32_recommend_type", "uint64_bind_qq", "str_wording", "uint32_time", "rpt_msg_one_recommend_frd_data_3" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0), null }, RecommendFrdData3.class);
        public static final int UINT32_RECOMMEND_TYPE_FIELD_NUMBER = 1;
        public final PBUInt32Field uint32_recommend_type = MicroField.initUInt32(0);
        public static final int UINT64_BIND_QQ_FIELD_NUMBER = 2;
        public final PBUInt64Field uint64_bind_qq = MicroField.initUInt64(0L);
        public static final int STR_WORDING_FIELD_NUMBER = 3;
        public final PBBytesField str_wording = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public static final int UINT32_TIME_FIELD_NUMBER = 4;
        public final PBUInt32Field uint32_time = MicroField.initUInt32(0);
        public static final int RPT_MSG_ONE_RECOMMEND_FRD_DATA_3_FIELD_NUMBER = 5;
        /**
         * Each element is decoded as a profile_forward.OneRecommendFrdData3.
         */
        public final PBRepeatMessageField rpt_msg_one_recommend_frd_data_3 = MicroField.initRepeatMessage(profile_forward.OneRecommendFrdData3.class);
    }

    /**
     * List item of four varint fields followed by three byte fields.
     */
    public static final class OneRecommendFrdData3 extends MessageMicro
    {
        /**
         * Fields 1 to 4 are varints with tags 8 to 32, and fields 5 to 7 are length-delimited with
         * tags 42, 50 and 58. The 64-bit entries default to Long 0 and the 32-bit ones to Integer
         * 0, matching the field types below.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 42, 50, 58 }, new String[] { "uint64_frd_id", "uint32_src_id", "uint32_sub_src_id", "uint64_bind_qq", "str_telno", "str_name", "str_src" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, com.tencent.mobileqq.pb.ByteStringMicro.EMPTY }, OneRecommendFrdData3.class);
        public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
        public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0L);
        public static final int UINT32_SRC_ID_FIELD_NUMBER = 2;
        public final PBUInt32Field uint32_src_id = MicroField.initUInt32(0);
        public static final int UINT32_SUB_SRC_ID_FIELD_NUMBER = 3;
        public final PBUInt32Field uint32_sub_src_id = MicroField.initUInt32(0);
        public static final int UINT64_BIND_QQ_FIELD_NUMBER = 4;
        public final PBUInt64Field uint64_bind_qq = MicroField.initUInt64(0L);
        public static final int STR_TELNO_FIELD_NUMBER = 5;
        public final PBBytesField str_telno = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public static final int STR_NAME_FIELD_NUMBER = 6;
        public final PBBytesField str_name = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
        public static final int STR_SRC_FIELD_NUMBER = 7;
        public final PBBytesField str_src = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    }

    /**
     * Flat message of six varint fields: two 64-bit ids followed by four 32-bit values.
     */
    public static final class SetMsgValidTime extends MessageMicro
    {
        /**
         * With wire type 0 every tag is just the field number times 8, so fields 1 to 6 map to 8
         * through 48.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48 }, new String[] { "uint64_qqcall_id", "uint64_qqcall_frd_id", "uint32_set_or_cancel", "uint32_time_length", "uint32_set_time", "uint32_seq" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, SetMsgValidTime.class);
        public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
        public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
        public static final int UINT64_QQCALL_FRD_ID_FIELD_NUMBER = 2;
        public final PBUInt64Field uint64_qqcall_frd_id = MicroField.initUInt64(0L);
        public static final int UINT32_SET_OR_CANCEL_FIELD_NUMBER = 3;
        public final PBUInt32Field uint32_set_or_cancel = MicroField.initUInt32(0);
        public static final int UINT32_TIME_LENGTH_FIELD_NUMBER = 4;
        public final PBUInt32Field uint32_time_length = MicroField.initUInt32(0);
        public static final int UINT32_SET_TIME_FIELD_NUMBER = 5;
        public final PBUInt32Field uint32_set_time = MicroField.initUInt32(0);
        public static final int UINT32_SEQ_FIELD_NUMBER = 6;
        public final PBUInt32Field uint32_seq = MicroField.initUInt32(0);
    }
}

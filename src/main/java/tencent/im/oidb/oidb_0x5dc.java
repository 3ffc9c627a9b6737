/*
 * Defines the protobuf request and response messages for one command: ReqBody can carry a group
 * query, a paged friend-list query and a login signature, and RspBody carries the matching group
 * and friend-list replies. Each message class pairs a static field map with public field objects
 * that hold the values. The map's tags follow protobuf's (field number << 3) | wire type rule, and
 * its names must match the Java field names. The friend-list request sends uint32_start_idx and
 * uint32_req_num, and the response returns uint32_next_start_idx and uint32_over with repeated
 * OneFrdData entries.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class oidb_0x5dc
{
  public static final int FLAG_0 = 0;
  public static final int FLAG_1 = 1;
  public static final int VALUE_0 = 0;
  public static final int VALUE_1 = 1;
  public static final int VALUE_2 = 2;
  public static final int VALUE_3 = 3;
  public static final int VALUE_4 = 4;
  
  /**
   * The private constructor leaves the outer class as a namespace only, so callers always
   * instantiate the nested message classes.
   */
  private oidb_0x5dc() {}
  
  public static final class GetFrdListReq
    extends MessageMicro
  {
    /**
     * Each *_FIELD_NUMBER constant must agree with the tag registered for the same name in the map
     * below, for example UINT32_GET_FREE_STATUS 8 gives tag 8 << 3 = 64.
     */
    public static final int UINT32_FRD_SEQUENCE_FIELD_NUMBER = 2;
    public static final int UINT32_GET_FREE_STATUS_FIELD_NUMBER = 8;
    public static final int UINT32_NICK_SEQUENCE_FIELD_NUMBER = 4;
    public static final int UINT32_QCALL_SEQUENCE_FIELD_NUMBER = 7;
    public static final int UINT32_REMARK_SEQUENCE_FIELD_NUMBER = 3;
    public static final int UINT32_REQ_NUM_FIELD_NUMBER = 6;
    public static final int UINT32_START_IDX_FIELD_NUMBER = 5;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    /**
     * All eight request fields are varints (wire type 0), so each tag is the field number times 8,
     * for example uint32_req_num is field 6 and gets tag 48. The names array is in field-number
     * order, not in the order of the Java fields below. Tag, name and default are matched by
     * position across the three arrays, so an insertion must be made at the same index in all
     * three.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 56, 64 }, new String[] { "uint64_qqcall_id", "uint32_frd_sequence", "uint32_remark_sequence", "uint32_nick_sequence", "uint32_start_idx", "uint32_req_num", "uint32_qcall_sequence", "uint32_get_free_status" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, GetFrdListReq.class);
    /**
     * Each field object starts at the same zero as its map default, Long 0L for the 64-bit id and
     * Integer 0 for the 32-bit fields, so the boxed type of a default follows the field width.
     */
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
    public final PBUInt32Field uint32_frd_sequence = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_get_free_status = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_nick_sequence = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_qcall_sequence = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_remark_sequence = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_num = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_start_idx = MicroField.initUInt32(0);
  }
  
  public static final class GetFrdListRsp
    extends MessageMicro<GetFrdListRsp>
  {
    public static final int RPT_MSG_ONE_FRD_DATA_FIELD_NUMBER = 8;
    public static final int UINT32_FRD_SEQUENCE_FIELD_NUMBER = 2;
    public static final int UINT32_IS_TOTAL_DATA_FIELD_NUMBER = 7;
    public static final int UINT32_NEXT_START_IDX_FIELD_NUMBER = 6;
    public static final int UINT32_NICK_SEQUENCE_FIELD_NUMBER = 4;
    public static final int UINT32_OVER_FIELD_NUMBER = 5;
    public static final int UINT32_QCALL_SEQUENCE_FIELD_NUMBER = 10;
    public static final int UINT32_REMARK_SEQUENCE_FIELD_NUMBER = 3;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    public static final int UINT64_QQUIN_FIELD_NUMBER = 9;
    /**
     * rpt_msg_one_frd_data is field 8 with wire type 2 (length-delimited), so its tag is 8 * 8 + 2
     * = 66, while its neighbours, fields 7 and 9, get 56 and 72. Its default is null because an
     * embedded message list has no scalar default. Field 10, uint32_qcall_sequence, comes last at
     * tag 80 even though its Java field is declared among the uint32 fields.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48, 56, 66, 72, 80 }, new String[] { "uint64_qqcall_id", "uint32_frd_sequence", "uint32_remark_sequence", "uint32_nick_sequence", "uint32_over", "uint32_next_start_idx", "uint32_is_total_data", "rpt_msg_one_frd_data", "uint64_qquin", "uint32_qcall_sequence" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null, Long.valueOf(0L), Integer.valueOf(0) }, GetFrdListRsp.class);
    /**
     * The element class decides how each embedded entry is parsed. It is the OneFrdData nested in
     * this class, which uses different field numbers from oidb_0x7c0.OneFrdData, so the two cannot
     * stand in for each other.
     */
    public final PBRepeatMessageField rpt_msg_one_frd_data = MicroField.initRepeatMessage(oidb_0x5dc.OneFrdData.class);
    public final PBUInt32Field uint32_frd_sequence = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_is_total_data = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_nick_sequence = MicroField.initUInt32(0);
    /**
     * These are the response-side paging values that sit alongside the request's uint32_start_idx
     * and uint32_req_num.
     */
    public final PBUInt32Field uint32_next_start_idx = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_over = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_qcall_sequence = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_remark_sequence = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
    public final PBUInt64Field uint64_qquin = MicroField.initUInt64(0L);
  }
  
  public static final class GetGroupReq
    extends MessageMicro
  {
    public static final int UINT32_SEQUENCE_FIELD_NUMBER = 1;
    /**
     * A single varint at field 1, so the tag is 1 << 3 = 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_sequence" }, new Object[] { Integer.valueOf(0) }, GetGroupReq.class);
    public final PBUInt32Field uint32_sequence = MicroField.initUInt32(0);
  }
  
  public static final class GetGroupRsp
    extends MessageMicro<GetGroupRsp>
  {
    public static final int RPT_MSG_ONE_GROUP_DATA_FIELD_NUMBER = 3;
    public static final int UINT32_RESULT_FIELD_NUMBER = 1;
    public static final int UINT32_SEQUENCE_FIELD_NUMBER = 2;
    /**
     * uint32_result and uint32_sequence are varints at tags 8 and 16. The group list is field 3,
     * length-delimited, which gives (3 << 3) | 2 = 26, and its default is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "uint32_result", "uint32_sequence", "rpt_msg_one_group_data" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null }, GetGroupRsp.class);
    /**
     * The list starts empty, and each parsed element is a OneGroupData.
     */
    public final PBRepeatMessageField rpt_msg_one_group_data = MicroField.initRepeatMessage(oidb_0x5dc.OneGroupData.class);
    public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_sequence = MicroField.initUInt32(0);
  }
  
  public static final class OneFrdData
    extends MessageMicro
  {
    public static final int ENUM_FREE_TYPE_FIELD_NUMBER = 8;
    public static final int ENUM_NETWORK_TYPE_FIELD_NUMBER = 5;
    public static final int STR_MOBILE_NUM_FIELD_NUMBER = 11;
    public static final int STR_NICK_NAME_FIELD_NUMBER = 4;
    public static final int STR_QCALL_NICK_NAME_FIELD_NUMBER = 10;
    public static final int STR_QCALL_REMARK_NAME_FIELD_NUMBER = 9;
    public static final int STR_REMARK_NAME_FIELD_NUMBER = 3;
    public static final int UINT32_GROUP_ID_FIELD_NUMBER = 2;
    public static final int UINT32_HIDE_MOBILE_FIELD_NUMBER = 12;
    public static final int UINT32_IS_QQ46_VER_FIELD_NUMBER = 7;
    public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
    public static final int UINT64_QCALL_ID_FIELD_NUMBER = 6;
    /**
     * The byte and string fields (3, 4, 9, 10, 11) use wire type 2, e.g. field 11 -> 88 | 2 = 90.
     * The enums and integers use 8n, e.g. field 12 -> 96. str_mobile_num defaults to "" and the
     * other str_ fields default to ByteStringMicro.EMPTY, which matches their PBStringField and
     * PBBytesField types.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 34, 40, 48, 56, 64, 74, 82, 90, 96 }, new String[] { "uint64_frd_id", "uint32_group_id", "str_remark_name", "str_nick_name", "enum_network_type", "uint64_qcall_id", "uint32_is_qq46_ver", "enum_free_type", "str_qcall_remark_name", "str_qcall_nick_name", "str_mobile_num", "uint32_hide_mobile" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, "", Integer.valueOf(0) }, OneFrdData.class);
    /**
     * str_mobile_num is a PBStringField, while the other str_ fields are PBBytesField. Reading a
     * nick or remark name therefore yields raw bytes that the caller must decode, whereas the
     * mobile number is held as a Java String.
     */
    public final PBStringField str_mobile_num = MicroField.initString("");
    public final PBBytesField str_nick_name = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField str_qcall_nick_name = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField str_qcall_remark_name = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBBytesField str_remark_name = MicroField.initBytes(ByteStringMicro.EMPTY);
    /**
     * uint32_group_id is a repeated uint32, so one friend entry can hold several group ids. The
     * map registers it with wire type 0 (tag 16), so each element is written with its own tag, and
     * its default Integer 0 is the element's default.
     */
    public final PBRepeatField uint32_group_id = MicroField.initRepeat(PBUInt32Field.DEFAULT_INSTANCE);
    /**
     * Field 12 is the highest number in this message, a varint with tag 12 * 8 = 96.
     */
    public final PBUInt32Field uint32_hide_mobile = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_qcall_id = MicroField.initUInt64(0L);
    public final PBEnumField enum_network_type = MicroField.initEnum(0);
    public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0L);
    public final PBUInt32Field uint32_is_qq46_ver = MicroField.initUInt32(0);
    public final PBEnumField enum_free_type = MicroField.initEnum(0);
  }
  
  public static final class OneGroupData
    extends MessageMicro
  {
    public static final int STR_GROUP_NAME_FIELD_NUMBER = 3;
    public static final int UINT32_GROUP_ID_FIELD_NUMBER = 1;
    public static final int UINT32_SORT_ID_FIELD_NUMBER = 2;
    /**
     * uint32_group_id and uint32_sort_id are varints at tags 8 and 16. The name is bytes at field
     * 3, giving (3 << 3) | 2 = 26.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "uint32_group_id", "uint32_sort_id", "str_group_name" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY }, OneGroupData.class);
    public final PBBytesField str_group_name = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field uint32_group_id = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_sort_id = MicroField.initUInt32(0);
  }
  
  public static final class QQLoginSig
    extends MessageMicro
  {
    public static final int BYTES_SIG_FIELD_NUMBER = 3;
    public static final int UINT32_APPID_FIELD_NUMBER = 4;
    public static final int UINT32_TYPE_FIELD_NUMBER = 2;
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    /**
     * bytes_sig is field 3 and length-delimited, giving tag 26. uint64_uin, uint32_type and
     * uint32_appid are varints at tags 8, 16 and 32.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32 }, new String[] { "uint64_uin", "uint32_type", "bytes_sig", "uint32_appid" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0) }, QQLoginSig.class);
    public final PBBytesField bytes_sig = MicroField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt32Field uint32_appid = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_type = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
  }
  
  public static final class ReqBody
    extends MessageMicro
  {
    /**
     * Field numbers do not follow declaration order: msg_get_group_req is field 1 (tag 10),
     * msg_get_frd_list_req is field 2 (tag 18) and msg_qq_login_sig is field 3 (tag 26).
     */
    public static final int MSG_GET_FRD_LIST_REQ_FIELD_NUMBER = 2;
    public static final int MSG_GET_GROUP_REQ_FIELD_NUMBER = 1;
    public static final int MSG_QQ_LOGIN_SIG_FIELD_NUMBER = 3;
    /**
     * All three sub-messages are embedded messages with wire type 2, so each tag is field number *
     * 8 + 2, and their defaults are null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "msg_get_group_req", "msg_get_frd_list_req", "msg_qq_login_sig" }, new Object[] { null, null, null }, ReqBody.class);
    /**
     * The sub-message fields are non-final and built eagerly, so a caller can set nested values
     * directly without allocating, or can replace the whole instance.
     */
    public oidb_0x5dc.GetFrdListReq msg_get_frd_list_req = new oidb_0x5dc.GetFrdListReq();
    public oidb_0x5dc.GetGroupReq msg_get_group_req = new oidb_0x5dc.GetGroupReq();
    public oidb_0x5dc.QQLoginSig msg_qq_login_sig = new oidb_0x5dc.QQLoginSig();
  }
  
  public static final class RspBody
    extends MessageMicro
  {
    public static final int MSG_GET_FRD_LIST_RSP_FIELD_NUMBER = 2;
    public static final int MSG_GET_GROUP_RSP_FIELD_NUMBER = 1;
    /**
     * Two embedded messages give tags 10 and 18. The group reply is field 1, although its Java
     * field is declared second.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "msg_get_group_rsp", "msg_get_frd_list_rsp" }, new Object[] { null, null }, RspBody.class);
    /**
     * Both reply objects exist from construction, so reading a nested field never meets a null
     * sub-message reference.
     */
    public oidb_0x5dc.GetFrdListRsp msg_get_frd_list_rsp = new oidb_0x5dc.GetFrdListRsp();
    public oidb_0x5dc.GetGroupRsp msg_get_group_rsp = new oidb_0x5dc.GetGroupRsp();
  }
}

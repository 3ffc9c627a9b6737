/*
 * Defines the protobuf messages for a paged status query over a friend list. ReqBody combines a
 * GetFrdNetStatusReq with a QQLoginSig. The request holds a 64-bit id, uint32_start_idx,
 * uint32_req_num and two uint32 status switches. RspBody returns a GetFrdNetStatusRsp whose
 * repeated OneFrdData entries each hold a 64-bit friend id, three enum fields and one uint32
 * field. Tags follow (field number << 3) | wire type, with names and defaults aligned by position
 * across each map's arrays.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class oidb_0x7c0
{
  public static final int FLAG_0 = 0;
  public static final int FLAG_1 = 1;
  public static final int VALUE_0 = 0;
  public static final int VALUE_1 = 1;
  public static final int VALUE_2 = 2;
  public static final int VALUE_3 = 3;
  public static final int VALUE_4 = 4;
  
  private oidb_0x7c0() {}
  
  public static final class GetFrdNetStatusReq
    extends MessageMicro
  {
    /**
     * These field numbers, 1 to 5, map to tags 8 through 40 in the field map below.
     */
    public static final int UINT32_GET_FREE_STATUS_FIELD_NUMBER = 4;
    public static final int UINT32_GET_MOBILE_QQ_FREE_STATUS_FIELD_NUMBER = 5;
    public static final int UINT32_REQ_NUM_FIELD_NUMBER = 3;
    public static final int UINT32_START_IDX_FIELD_NUMBER = 2;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    /**
     * All five fields are varints, giving tags 8, 16, 24, 32 and 40 in field-number order.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40 }, new String[] { "uint64_qqcall_id", "uint32_start_idx", "uint32_req_num", "uint32_get_free_status", "uint32_get_mobile_qq_free_status" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, GetFrdNetStatusReq.class);
    public final PBUInt32Field uint32_get_free_status = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_get_mobile_qq_free_status = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_num = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_start_idx = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
  }
  
  public static final class GetFrdNetStatusRsp
    extends MessageMicro
  {
    public static final int RPT_MSG_ONE_FRD_DATA_FIELD_NUMBER = 4;
    public static final int UINT32_NEXT_START_IDX_FIELD_NUMBER = 3;
    public static final int UINT32_OVER_FIELD_NUMBER = 2;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    /**
     * The repeated entry list is field 4 and length-delimited, so the tag is 4 * 8 + 2 = 34 and
     * the default is null. The other three fields are varints at 8, 16 and 24.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 34 }, new String[] { "uint64_qqcall_id", "uint32_over", "uint32_next_start_idx", "rpt_msg_one_frd_data" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), null }, GetFrdNetStatusRsp.class);
    /**
     * Elements are this class's own OneFrdData, whose numbering (for example enum_network_type at
     * field 2) differs from oidb_0x5dc.OneFrdData.
     */
    public final PBRepeatMessageField rpt_msg_one_frd_data = MicroField.initRepeatMessage(oidb_0x7c0.OneFrdData.class);
    public final PBUInt32Field uint32_next_start_idx = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_over = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
  }
  
  public static final class OneFrdData
    extends MessageMicro
  {
    public static final int ENUM_FREE_TYPE_FIELD_NUMBER = 3;
    public static final int ENUM_MOBILE_QQ_FREE_TYPE_FIELD_NUMBER = 6;
    public static final int ENUM_MOBILE_QQ_NETWORK_TYPE_FIELD_NUMBER = 5;
    public static final int ENUM_NETWORK_TYPE_FIELD_NUMBER = 2;
    public static final int UINT32_BIND_MOBILE_QQ_FIELD_NUMBER = 4;
    public static final int UINT64_FRD_ID_FIELD_NUMBER = 1;
    /**
     * Enum and uint fields both encode as varints, so all six share wire type 0, with tags 8 to
     * 48. All defaults are zero, Long for the 64-bit id and Integer for the rest.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32, 40, 48 }, new String[] { "uint64_frd_id", "enum_network_type", "enum_free_type", "uint32_bind_mobile_qq", "enum_mobile_qq_network_type", "enum_mobile_qq_free_type" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, OneFrdData.class);
    public final PBEnumField enum_free_type = MicroField.initEnum(0);
    public final PBEnumField enum_mobile_qq_free_type = MicroField.initEnum(0);
    public final PBEnumField enum_mobile_qq_network_type = MicroField.initEnum(0);
    public final PBEnumField enum_network_type = MicroField.initEnum(0);
    public final PBUInt32Field uint32_bind_mobile_qq = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_frd_id = MicroField.initUInt64(0L);
  }
  
  public static final class QQLoginSig
    extends MessageMicro
  {
    public static final int BYTES_SIG_FIELD_NUMBER = 3;
    public static final int UINT32_APPID_FIELD_NUMBER = 4;
    public static final int UINT32_TYPE_FIELD_NUMBER = 2;
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    /**
     * The layout matches oidb_0x5dc.QQLoginSig, but this is a separate class, so an instance of
     * one cannot be assigned to the other's ReqBody field.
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
    public static final int MSG_GET_FRD_NET_STATUS_REQ_FIELD_NUMBER = 1;
    public static final int MSG_QQ_LOGIN_SIG_FIELD_NUMBER = 2;
    /**
     * Both sub-messages are embedded, giving tags 10 and 18.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18 }, new String[] { "msg_get_frd_net_status_req", "msg_qq_login_sig" }, new Object[] { null, null }, ReqBody.class);
    /**
     * Built eagerly, so callers fill the nested fields in place before serialising.
     */
    public oidb_0x7c0.GetFrdNetStatusReq msg_get_frd_net_status_req = new oidb_0x7c0.GetFrdNetStatusReq();
    public oidb_0x7c0.QQLoginSig msg_qq_login_sig = new oidb_0x7c0.QQLoginSig();
  }
  
  public static final class RspBody
    extends MessageMicro
  {
    public static final int MSG_GET_FRD_NET_STATUS_RSP_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg_get_frd_net_status_rsp" }, new Object[] { null }, RspBody.class);
    /**
     * One embedded message at field 1, with tag 10.
     */
    public oidb_0x7c0.GetFrdNetStatusRsp msg_get_frd_net_status_rsp = new oidb_0x7c0.GetFrdNetStatusRsp();
  }
}

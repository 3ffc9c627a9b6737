/*
 * Defines the protobuf messages for a batch add command. ReqBody carries a 64-bit uint64_seq and a
 * repeated list of AddFavoriteReq entries, each holding one 64-bit uin. RspBody carries a
 * uint64_seq and a repeated list of AddFavoriteRsp entries, each pairing a uin with a 32-bit
 * result. The lists are repeated message fields, so one request can name many uins.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class oidb_0x7d3
{
  private oidb_0x7d3() {}
  
  public static final class AddFavoriteReq
    extends MessageMicro
  {
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    /**
     * A single varint uin at field 1, with tag 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint64_uin" }, new Object[] { Long.valueOf(0L) }, AddFavoriteReq.class);
    public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
  }
  
  public static final class AddFavoriteRsp
    extends MessageMicro
  {
    public static final int UINT32_RESULT_FIELD_NUMBER = 2;
    public static final int UINT64_UIN_FIELD_NUMBER = 1;
    /**
     * uint64_uin and uint32_result are varints at tags 8 and 16, with Long and Integer zero
     * defaults matching their widths.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint64_uin", "uint32_result" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0) }, AddFavoriteRsp.class);
    public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_uin = MicroField.initUInt64(0L);
  }
  
  public static final class ReqBody
    extends MessageMicro
  {
    public static final int RPT_MSG_ADD_FAVORITE_REQ_FIELD_NUMBER = 2;
    public static final int UINT64_SEQ_FIELD_NUMBER = 1;
    /**
     * uint64_seq is a varint at tag 8. The entry list is field 2 and length-delimited, giving (2
     * << 3) | 2 = 18, and its default is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint64_seq", "rpt_msg_add_favorite_req" }, new Object[] { Long.valueOf(0L), null }, ReqBody.class);
    /**
     * Starts empty, and each element added or parsed is an AddFavoriteReq.
     */
    public final PBRepeatMessageField rpt_msg_add_favorite_req = MicroField.initRepeatMessage(oidb_0x7d3.AddFavoriteReq.class);
    public final PBUInt64Field uint64_seq = MicroField.initUInt64(0L);
  }
  
  public static final class RspBody
    extends MessageMicro
  {
    public static final int RPT_MSG_ADD_FAVORITE_RSP_FIELD_NUMBER = 2;
    public static final int UINT64_SEQ_FIELD_NUMBER = 1;
    /**
     * Same layout as the request body: seq at tag 8 and the result list at tag 18.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "uint64_seq", "rpt_msg_add_favorite_rsp" }, new Object[] { Long.valueOf(0L), null }, RspBody.class);
    public final PBRepeatMessageField rpt_msg_add_favorite_rsp = MicroField.initRepeatMessage(oidb_0x7d3.AddFavoriteRsp.class);
    public final PBUInt64Field uint64_seq = MicroField.initUInt64(0L);
  }
}

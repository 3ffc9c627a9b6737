/*
 * Defines the protobuf messages for a single update command: ReqBody wraps one UpdateFrdTimeReq
 * and RspBody wraps one UpdateFrdTimeRsp, each as the embedded message at field 1. The request
 * carries a 64-bit uint64_qqcall_id, a 32-bit uint32_nearly_reg and a repeated list of 64-bit ids.
 * The response carries only a 64-bit uint64_qqcall_id. Field maps and field objects follow the
 * same positional tag/name/default scheme as the other message classes.
 */
package tencent.im.oidb;

import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class oidb_0x5de
{
  private oidb_0x5de() {}
  
  public static final class ReqBody
    extends MessageMicro
  {
    public static final int MSG_UPDATE_FRD_TIME_REQ_FIELD_NUMBER = 1;
    /**
     * One embedded message at field 1, so the tag is (1 << 3) | 2 = 10 and the default is null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg_update_frd_time_req" }, new Object[] { null }, ReqBody.class);
    public oidb_0x5de.UpdateFrdTimeReq msg_update_frd_time_req = new oidb_0x5de.UpdateFrdTimeReq();
  }
  
  public static final class RspBody
    extends MessageMicro
  {
    public static final int MSG_UPDATE_FRD_TIME_RSP_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "msg_update_frd_time_rsp" }, new Object[] { null }, RspBody.class);
    /**
     * The response sub-message is constructed up front, so it is never null before parsing.
     */
    public oidb_0x5de.UpdateFrdTimeRsp msg_update_frd_time_rsp = new oidb_0x5de.UpdateFrdTimeRsp();
  }
  
  public static final class UpdateFrdTimeReq
    extends MessageMicro
  {
    public static final int RPT_UINT64_NEW_QQCALL_ID_FIELD_NUMBER = 3;
    public static final int UINT32_NEARLY_REG_FIELD_NUMBER = 2;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    /**
     * rpt_uint64_new_qqcall_id is field 3 registered with wire type 0, so the tag is 24 and each
     * id is written as its own tagged varint. Its default is Long 0L, the 64-bit element's
     * default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "uint64_qqcall_id", "uint32_nearly_reg", "rpt_uint64_new_qqcall_id" }, new Object[] { Long.valueOf(0L), Integer.valueOf(0), Long.valueOf(0L) }, UpdateFrdTimeReq.class);
    /**
     * The element type comes from PBUInt64Field.DEFAULT_INSTANCE, and the list starts empty.
     */
    public final PBRepeatField rpt_uint64_new_qqcall_id = MicroField.initRepeat(PBUInt64Field.DEFAULT_INSTANCE);
    public final PBUInt32Field uint32_nearly_reg = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
  }
  
  public static final class UpdateFrdTimeRsp
    extends MessageMicro
  {
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    /**
     * A single varint at field 1, with tag 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint64_qqcall_id" }, new Object[] { Long.valueOf(0L) }, UpdateFrdTimeRsp.class);
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
  }
}

/*
 * Declares the message types for a check request and its reply. ReqBody and RspBody each hold one
 * ChkBlockReq or ChkBlockRsp at field 1. The request carries a 64-bit id, a nested
 * OneBlockAccountData (an account type and a 64-bit id) and a direction value. The reply repeats
 * those three fields and adds a result at field 4. Each class registers its static field map from
 * tag, name and default arrays aligned by index and ordered by field number.
 */
package tencent.im.oidb.blocklist;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x65c
{
  /**
   * The private constructor keeps oidb_0x65c as a holder for the nested message classes only.
   */
  private oidb_0x65c() {}

  /**
   * The nested OneBlockAccountData sits between two varint fields, so this message mixes wire
   * types: varint, length-delimited, varint.
   */
  public static final class ChkBlockReq
    extends MessageMicro
  {
    public static final int MSG_BLOCK_ACCOUNT_DATA_FIELD_NUMBER = 2;
    public static final int UINT32_DIRECTION_FIELD_NUMBER = 3;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x65c.OneBlockAccountData msg_block_account_data = new oidb_0x65c.OneBlockAccountData();
    public final PBUInt32Field uint32_direction = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
    
    static
    {
      // 8 = field 1 varint, 18 = field 2 length-delimited (2<<3|2) for the nested data, and 24 =
      // field 3 varint (3<<3|0) for the direction.
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "uint64_qqcall_id";
      arrayOfString[1] = "msg_block_account_data";
      arrayOfString[2] = "uint32_direction";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Long.valueOf(0L);
      // The message slot at index 1 takes null; index 2 takes an Integer default for the uint32
      // direction.
      arrayOfObject[1] = null;
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, ChkBlockReq.class);
    }
  }
  
  /**
   * ChkBlockRsp keeps fields 1 to 3 identical to ChkBlockReq and appends uint32_result as field 4,
   * so the request's fields decode at the same positions in the reply.
   */
  public static final class ChkBlockRsp
    extends MessageMicro
  {
    public static final int MSG_BLOCK_ACCOUNT_DATA_FIELD_NUMBER = 2;
    public static final int UINT32_DIRECTION_FIELD_NUMBER = 3;
    public static final int UINT32_RESULT_FIELD_NUMBER = 4;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x65c.OneBlockAccountData msg_block_account_data = new oidb_0x65c.OneBlockAccountData();
    public final PBUInt32Field uint32_direction = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
    
    static
    {
      // The added result uses tag 32 = 4<<3|0, a varint after the same 8, 18 and 24 as the
      // request.
      int[] arrayOfInt = new int[4];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      String[] arrayOfString = new String[4];
      arrayOfString[0] = "uint64_qqcall_id";
      arrayOfString[1] = "msg_block_account_data";
      arrayOfString[2] = "uint32_direction";
      arrayOfString[3] = "uint32_result";
      Object[] arrayOfObject = new Object[4];
      arrayOfObject[0] = Long.valueOf(0L);
      arrayOfObject[1] = null;
      arrayOfObject[2] = Integer.valueOf(0);
      arrayOfObject[3] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, ChkBlockRsp.class);
    }
  }
  
  /**
   * OneBlockAccountData has the same layout as the list entry types of oidb_0x65b but is a
   * separate class, used only as the nested field of the check messages.
   */
  public static final class OneBlockAccountData
    extends MessageMicro
  {
    public static final int UINT32_ACCOUNT_TYPE_FIELD_NUMBER = 1;
    public static final int UINT64_BLOCK_QCALL_ID_FIELD_NUMBER = 2;
    static final FieldMap __fieldMap__;
    public final PBUInt32Field uint32_account_type = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_block_qcall_id = MicroField.initUInt64(0L);
    
    static
    {
      // Both fields are varints: tag 8 for the uint32 account type and tag 16 for the uint64 id.
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "uint32_account_type";
      arrayOfString[1] = "uint64_block_qcall_id";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Long.valueOf(0L);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, OneBlockAccountData.class);
    }
  }
  
  /**
   * The outer check request holds ChkBlockReq at tag 10, field 1 as an embedded message.
   */
  public static final class ReqBody
    extends MessageMicro
  {
    public static final int MSG_CHK_BLOCK_REQ_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x65c.ChkBlockReq msg_chk_block_req = new oidb_0x65c.ChkBlockReq();
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "msg_chk_block_req";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, ReqBody.class);
    }
  }
  
  /**
   * The outer check reply holds ChkBlockRsp at tag 10 in the same way.
   */
  public static final class RspBody
    extends MessageMicro
  {
    public static final int MSG_CHK_BLOCK_RSP_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x65c.ChkBlockRsp msg_chk_block_rsp = new oidb_0x65c.ChkBlockRsp();
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "msg_chk_block_rsp";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, RspBody.class);
    }
  }
}

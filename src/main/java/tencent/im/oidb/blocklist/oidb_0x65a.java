/*
 * Declares the message types for a delete request and its reply, with the same shape as the add
 * messages but their own class names. ReqBody and RspBody each wrap one DelBlockReq or DelBlockRsp
 * at field 1 with tag 10. Those inner messages carry a 64-bit id at field 1 and a nested
 * OneDelBlockData at field 2, whose three varint fields are an account type, a 64-bit id and a
 * result code. Each class builds its static field map from tag, name and default arrays kept in
 * matching order, then passes them to initFieldMap with its own class.
 */
package tencent.im.oidb.blocklist;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x65a
{
  /**
   * The private constructor keeps oidb_0x65a from being instantiated; callers create only the
   * nested classes.
   */
  private oidb_0x65a() {}

  /**
   * msg_one_block_data is not final and is built with new, so a fresh instance always has a
   * non-null nested object to fill before encoding.
   */
  public static final class DelBlockReq
    extends MessageMicro
  {
    public static final int MSG_ONE_BLOCK_DATA_FIELD_NUMBER = 2;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x65a.OneDelBlockData msg_one_block_data = new oidb_0x65a.OneDelBlockData();
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
    
    static
    {
      // Tag 8 = field 1 varint (1<<3|0) for the 64-bit id, and tag 18 = field 2 length-delimited
      // (2<<3|2) for the embedded OneDelBlockData.
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "uint64_qqcall_id";
      arrayOfString[1] = "msg_one_block_data";
      // Defaults line up by index with the tags: 0L for the uint64 at field 1, and null for the
      // message slot at field 2.
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Long.valueOf(0L);
      arrayOfObject[1] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, DelBlockReq.class);
    }
  }
  
  /**
   * DelBlockRsp repeats DelBlockReq's field numbers, tags and defaults exactly, so the two decode
   * each other's field layout.
   */
  public static final class DelBlockRsp
    extends MessageMicro
  {
    public static final int MSG_ONE_BLOCK_DATA_FIELD_NUMBER = 2;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x65a.OneDelBlockData msg_one_block_data = new oidb_0x65a.OneDelBlockData();
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "uint64_qqcall_id";
      arrayOfString[1] = "msg_one_block_data";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Long.valueOf(0L);
      arrayOfObject[1] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, DelBlockRsp.class);
    }
  }
  
  /**
   * The map order is by field number (account type, block id, result), which differs from the
   * declaration order of the three Java fields.
   */
  public static final class OneDelBlockData
    extends MessageMicro
  {
    public static final int UINT32_ACCOUNT_TYPE_FIELD_NUMBER = 1;
    public static final int UINT32_RESULT_FIELD_NUMBER = 3;
    public static final int UINT64_BLOCK_QCALL_ID_FIELD_NUMBER = 2;
    static final FieldMap __fieldMap__;
    public final PBUInt32Field uint32_account_type = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_result = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_block_qcall_id = MicroField.initUInt64(0L);
    
    static
    {
      // The tags 8, 16 and 24 are fields 1 to 3 with wire type 0; changing a field number means
      // recomputing its tag as number<<3.
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "uint32_account_type";
      arrayOfString[1] = "uint64_block_qcall_id";
      arrayOfString[2] = "uint32_result";
      // Integer defaults go with the uint32 fields and a Long default with the uint64 field; the
      // boxed type must follow the field's width.
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Long.valueOf(0L);
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, OneDelBlockData.class);
    }
  }
  
  /**
   * The top-level delete request has one embedded message at tag 10 (field 1, length-delimited).
   */
  public static final class ReqBody
    extends MessageMicro
  {
    public static final int MSG_DEL_BLOCK_REQ_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x65a.DelBlockReq msg_del_block_req = new oidb_0x65a.DelBlockReq();
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "msg_del_block_req";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, ReqBody.class);
    }
  }
  
  /**
   * The top-level delete reply wraps DelBlockRsp the same way, at field 1 with tag 10.
   */
  public static final class RspBody
    extends MessageMicro
  {
    public static final int MSG_DEL_BLOCK_RSP_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x65a.DelBlockRsp msg_del_block_rsp = new oidb_0x65a.DelBlockRsp();
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "msg_del_block_rsp";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, RspBody.class);
    }
  }
}

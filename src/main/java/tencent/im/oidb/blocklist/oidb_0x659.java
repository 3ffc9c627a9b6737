/*
 * Declares the message types for an add request and its reply, built on the MessageMicro base.
 * ReqBody holds one AddBlockReq at field 1, and RspBody holds one AddBlockRsp at field 1. Each of
 * those pairs a 64-bit id at field 1 with a nested OneAddBlockData at field 2, which carries an
 * account type, a 64-bit id and a result code. Every type registers one static field map in its
 * static initializer. It does this by passing initFieldMap three arrays of wire tags, field names
 * and defaults, built in the same order, together with its own class.
 */
package tencent.im.oidb.blocklist;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x659
{
  /**
   * The private constructor leaves oidb_0x659 as a plain namespace; only its nested message
   * classes are ever instantiated.
   */
  private oidb_0x659() {}

  /**
   * Request carrying one entry to add. Field 2 is a nested message, so it is created eagerly with
   * new rather than through a MicroField factory.
   */
  public static final class AddBlockReq
    extends MessageMicro
  {
    /**
     * Each field-number constant must agree with the tag registered for that field, since a tag is
     * the field number shifted left three bits and ORed with the wire type.
     */
    public static final int MSG_ONE_BLOCK_DATA_FIELD_NUMBER = 2;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x659.OneAddBlockData msg_one_block_data = new oidb_0x659.OneAddBlockData();
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
    
    static
    {
      // 8 is field 1 as a varint (1<<3|0), and 18 is field 2 as length-delimited (2<<3|2), which
      // is how the nested OneAddBlockData is framed.
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 18;
      // Entry i of the names must sit at the same index as tag i and default i, and must spell the
      // public Java field name exactly.
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "uint64_qqcall_id";
      arrayOfString[1] = "msg_one_block_data";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Long.valueOf(0L);
      // The nested-message slot takes null as its default, because there is no scalar value; the
      // object itself comes from the field initializer.
      arrayOfObject[1] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AddBlockReq.class);
    }
  }
  
  /**
   * The reply uses the same field numbers, tags, names and defaults as AddBlockReq, so both sides
   * frame field 2 with the same OneAddBlockData layout.
   */
  public static final class AddBlockRsp
    extends MessageMicro
  {
    public static final int MSG_ONE_BLOCK_DATA_FIELD_NUMBER = 2;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x659.OneAddBlockData msg_one_block_data = new oidb_0x659.OneAddBlockData();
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
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AddBlockRsp.class);
    }
  }
  
  /**
   * The fields are declared in the order 1, 3, 2, but the map arrays list them by field number, 1,
   * 2, 3, so index 1 is uint64_block_qcall_id, not uint32_result.
   */
  public static final class OneAddBlockData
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
      int[] arrayOfInt = new int[3];
      // All three are varints (wire type 0): 8 = 1<<3, 16 = 2<<3 and 24 = 3<<3, so the 64-bit id
      // at field 2 is varint-encoded like the 32-bit fields.
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "uint32_account_type";
      arrayOfString[1] = "uint64_block_qcall_id";
      arrayOfString[2] = "uint32_result";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Long.valueOf(0L);
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, OneAddBlockData.class);
    }
  }
  
  /**
   * ReqBody is the outermost envelope of the add request. Its single tag 10 is field 1 as
   * length-delimited (1<<3|2), holding the whole AddBlockReq.
   */
  public static final class ReqBody
    extends MessageMicro
  {
    public static final int MSG_ADD_BLOCK_REQ_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x659.AddBlockReq msg_add_block_req = new oidb_0x659.AddBlockReq();
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "msg_add_block_req";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, ReqBody.class);
    }
  }
  
  /**
   * RspBody is the reply envelope; tag 10 again marks field 1 as an embedded message, here
   * AddBlockRsp.
   */
  public static final class RspBody
    extends MessageMicro
  {
    public static final int MSG_ADD_BLOCK_RSP_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x659.AddBlockRsp msg_add_block_rsp = new oidb_0x659.AddBlockRsp();
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "msg_add_block_rsp";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, RspBody.class);
    }
  }
}

/*
 * Declares the message types for fetching a list. ReqBody wraps a GetblockListReq of four varint
 * fields, and RspBody wraps a GetblockListRsp. That reply carries eight scalar fields plus two
 * repeated lists, one of GetTotalblockInfo and one of GetIncblockInfo entries. The two entry types
 * share one layout: an account type at field 1 and a 64-bit id at field 2. Every class registers a
 * static field map from index-aligned arrays of tags, names and defaults, ordered by field number.
 * The repeated fields get their element class from initRepeatMessage.
 */
package tencent.im.oidb.blocklist;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x65b
{
  /**
   * The private constructor makes oidb_0x65b a namespace only; no instance of the outer class is
   * created.
   */
  private oidb_0x65b() {}

  /**
   * This is one element type for rpt_msg_get_inc_block_info, with both fields as varints at tags 8
   * and 16.
   */
  public static final class GetIncblockInfo
    extends MessageMicro
  {
    public static final int UINT32_ACCOUNT_TYPE_FIELD_NUMBER = 1;
    public static final int UINT64_BLOCK_QCALL_ID_FIELD_NUMBER = 2;
    static final FieldMap __fieldMap__;
    public final PBUInt32Field uint32_account_type = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_block_qcall_id = MicroField.initUInt64(0L);
    
    static
    {
      // 8 = 1<<3|0 and 16 = 2<<3|0, so both the 32-bit account type and the 64-bit id travel as
      // varints.
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "uint32_account_type";
      arrayOfString[1] = "uint64_block_qcall_id";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Long.valueOf(0L);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GetIncblockInfo.class);
    }
  }
  
  /**
   * GetTotalblockInfo has the same fields, tags and defaults as GetIncblockInfo. It is a separate
   * class because rpt_msg_get_total_block_info is bound to it by class.
   */
  public static final class GetTotalblockInfo
    extends MessageMicro
  {
    public static final int UINT32_ACCOUNT_TYPE_FIELD_NUMBER = 1;
    public static final int UINT64_BLOCK_QCALL_ID_FIELD_NUMBER = 2;
    static final FieldMap __fieldMap__;
    public final PBUInt32Field uint32_account_type = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_block_qcall_id = MicroField.initUInt64(0L);
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "uint32_account_type";
      arrayOfString[1] = "uint64_block_qcall_id";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Long.valueOf(0L);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GetTotalblockInfo.class);
    }
  }
  
  /**
   * The request holds only scalars, so every field is final and starts at zero until set.
   */
  public static final class GetblockListReq
    extends MessageMicro
  {
    public static final int UINT32_BLOCK_SEQ_FIELD_NUMBER = 2;
    public static final int UINT32_REQ_NUM_FIELD_NUMBER = 4;
    public static final int UINT32_START_IDX_FIELD_NUMBER = 3;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public final PBUInt32Field uint32_block_seq = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_req_num = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_start_idx = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
    
    static
    {
      // The four tags step by 8 because each is a varint whose field number rises by one: 8, 16,
      // 24 and 32 are fields 1 to 4.
      int[] arrayOfInt = new int[4];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      String[] arrayOfString = new String[4];
      // The name order follows field numbers 1 to 4, not the declaration order, where
      // uint32_req_num (field 4) comes before uint32_start_idx (field 3).
      arrayOfString[0] = "uint64_qqcall_id";
      arrayOfString[1] = "uint32_block_seq";
      arrayOfString[2] = "uint32_start_idx";
      arrayOfString[3] = "uint32_req_num";
      Object[] arrayOfObject = new Object[4];
      arrayOfObject[0] = Long.valueOf(0L);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      arrayOfObject[3] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GetblockListReq.class);
    }
  }
  
  /**
   * Field numbers run from 1 to 10 with no gaps. The Java declarations are alphabetical, so the
   * map arrays are what fix the order of fields 1 to 10.
   */
  public static final class GetblockListRsp
    extends MessageMicro
  {
    public static final int RPT_MSG_GET_INC_BLOCK_INFO_FIELD_NUMBER = 8;
    public static final int RPT_MSG_GET_TOTAL_BLOCK_INFO_FIELD_NUMBER = 7;
    public static final int UINT32_BLOCK_SEQ_FIELD_NUMBER = 2;
    public static final int UINT32_IS_TOTAL_DATA_FIELD_NUMBER = 6;
    public static final int UINT32_NEXT_FULL_UPDATE_TIME_FIELD_NUMBER = 5;
    public static final int UINT32_NEXT_INC_UPDATE_TIME_FIELD_NUMBER = 10;
    public static final int UINT32_NEXT_START_IDX_FIELD_NUMBER = 4;
    public static final int UINT32_OVER_FIELD_NUMBER = 3;
    public static final int UINT64_DATA_SEQ_FIELD_NUMBER = 9;
    public static final int UINT64_QQCALL_ID_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    /**
     * Each repeated list is created by initRepeatMessage with its element class, so decoded
     * entries come back as GetIncblockInfo or GetTotalblockInfo objects.
     */
    public final PBRepeatMessageField rpt_msg_get_inc_block_info = MicroField.initRepeatMessage(oidb_0x65b.GetIncblockInfo.class);
    public final PBRepeatMessageField rpt_msg_get_total_block_info = MicroField.initRepeatMessage(oidb_0x65b.GetTotalblockInfo.class);
    public final PBUInt32Field uint32_block_seq = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_is_total_data = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_next_full_update_time = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_next_inc_update_time = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_next_start_idx = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_over = MicroField.initUInt32(0);
    public final PBUInt64Field uint64_data_seq = MicroField.initUInt64(0L);
    public final PBUInt64Field uint64_qqcall_id = MicroField.initUInt64(0L);
    
    static
    {
      // Most tags are varint (field<<3). The exceptions are 58 = 7<<3|2 and 66 = 8<<3|2, which are
      // length-delimited because fields 7 and 8 are the repeated messages. The last two are 72 =
      // 9<<3 and 80 = 10<<3.
      int[] arrayOfInt = new int[10];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      arrayOfInt[4] = 40;
      arrayOfInt[5] = 48;
      arrayOfInt[6] = 58;
      arrayOfInt[7] = 66;
      arrayOfInt[8] = 72;
      arrayOfInt[9] = 80;
      String[] arrayOfString = new String[10];
      arrayOfString[0] = "uint64_qqcall_id";
      arrayOfString[1] = "uint32_block_seq";
      arrayOfString[2] = "uint32_over";
      arrayOfString[3] = "uint32_next_start_idx";
      arrayOfString[4] = "uint32_next_full_update_time";
      arrayOfString[5] = "uint32_is_total_data";
      // Index 6 is field 7 (the total list) and index 7 is field 8 (the incremental list),
      // matching the constants at 358 and 357.
      arrayOfString[6] = "rpt_msg_get_total_block_info";
      arrayOfString[7] = "rpt_msg_get_inc_block_info";
      arrayOfString[8] = "uint64_data_seq";
      arrayOfString[9] = "uint32_next_inc_update_time";
      Object[] arrayOfObject = new Object[10];
      arrayOfObject[0] = Long.valueOf(0L);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      arrayOfObject[3] = Integer.valueOf(0);
      arrayOfObject[4] = Integer.valueOf(0);
      arrayOfObject[5] = Integer.valueOf(0);
      // Null defaults fill the two repeated-message slots; the 64-bit fields at indexes 0 and 8
      // take Long values and the rest take Integer.
      arrayOfObject[6] = null;
      arrayOfObject[7] = null;
      arrayOfObject[8] = Long.valueOf(0L);
      arrayOfObject[9] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GetblockListRsp.class);
    }
  }
  
  /**
   * The outer request has one embedded GetblockListReq at tag 10, which is field 1 as
   * length-delimited.
   */
  public static final class ReqBody
    extends MessageMicro
  {
    public static final int MSG_GET_BLOCKLIST_REQ_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x65b.GetblockListReq msg_get_blocklist_req = new oidb_0x65b.GetblockListReq();
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "msg_get_blocklist_req";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, ReqBody.class);
    }
  }
  
  /**
   * The outer reply has one embedded GetblockListRsp at tag 10; it is created with new so it is
   * never null on a fresh RspBody.
   */
  public static final class RspBody
    extends MessageMicro
  {
    public static final int MSG_GET_BLOCKLIST_RSP_FIELD_NUMBER = 1;
    static final FieldMap __fieldMap__;
    public oidb_0x65b.GetblockListRsp msg_get_blocklist_rsp = new oidb_0x65b.GetblockListRsp();
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "msg_get_blocklist_rsp";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, RspBody.class);
    }
  }
}

/*
 * Defines the request and response envelopes for a set of card, charge, invite and time
 * operations, plus one message pair per operation. PayLogicReq holds cmd, seq and source, and
 * PayLogicRsp holds cmd, seq, a return code and an error text. Each envelope has one submessage
 * slot per operation, and the ...Req and ...Rsp types fill those slots. QueryCardInfoRsp reuses
 * lightalk_card.LightalkCard. Every class registers its wire tags, names and defaults through
 * initFieldMap in a static block.
 */
package tencent.im.lightalk;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class lightalk_pay_logic
{
  /**
   * The private constructor means the outer class is never instantiated; it only groups the
   * message types.
   */
  private lightalk_pay_logic() {}

  /**
   * Request carried in PayLogicReq under field 10001: a phone as raw bytes plus a uint32 time.
   */
  public static final class AddTimeReq
    extends MessageMicro
  {
    public static final int BYTES_PHONE_FIELD_NUMBER = 1;
    public static final int UINT32_TIME_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * Bytes fields start as ByteStringMicro.EMPTY. The same constant is repeated in the defaults
     * array so the two agree.
     */
    public final PBBytesField bytes_phone = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBUInt32Field uint32_time = MicroField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[2];
      // 10 = 1<<3|2 for the bytes phone and 16 = 2<<3|0 for the uint32 time.
      arrayOfInt[0] = 10;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "bytes_phone";
      arrayOfString[1] = "uint32_time";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      arrayOfObject[1] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AddTimeReq.class);
    }
  }
  
  /**
   * Empty response: zero-length arrays register no fields, so its encoding has no payload of its
   * own.
   */
  public static final class AddTimeRsp
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[0];
      String[] arrayOfString = new String[0];
      Object[] arrayOfObject = new Object[0];
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, AddTimeRsp.class);
    }
  }
  
  /**
   * Request with a ChargeUser submessage as field 1 and a card id as field 2. Both are
   * length-delimited, so the tags are 10 and 18.
   */
  public static final class ChargeCardReq
    extends MessageMicro
  {
    public static final int BYTES_CARD_ID_FIELD_NUMBER = 2;
    public static final int MSG_USER_CHARGE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_card_id = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    /**
     * Declared after bytes_card_id but registered first, since it is field 1. Its array default at
     * index 0 is null, unlike the field's initial instance.
     */
    public ChargeUser msg_user_charge = new ChargeUser();
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 10;
      arrayOfInt[1] = 18;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "msg_user_charge";
      arrayOfString[1] = "bytes_card_id";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = null;
      arrayOfObject[1] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, ChargeCardReq.class);
    }
  }
  
  /**
   * Response that echoes a ChargeUser, under field 1 with tag 10 = 1<<3|2.
   */
  public static final class ChargeCardRsp
    extends MessageMicro
  {
    public static final int MSG_USER_CHARGE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public ChargeUser msg_user_charge = new ChargeUser();
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "msg_user_charge";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, ChargeCardRsp.class);
    }
  }
  
  /**
   * Charge details for one phone, used by ChargeCardReq and ChargeCardRsp. It holds the phone and
   * two uint32 values.
   */
  public static final class ChargeUser
    extends MessageMicro
  {
    public static final int BYTES_PHONE_FIELD_NUMBER = 1;
    public static final int UINT32_CHARGE_NORMAL_VALUE_FIELD_NUMBER = 3;
    public static final int UINT32_CHARGE_STATE_VALUE_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_phone = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    /**
     * Field numbers differ from declaration order: uint32_charge_state_value is field 2, with tag
     * 16, and uint32_charge_normal_value is field 3, with tag 24.
     */
    public final PBUInt32Field uint32_charge_normal_value = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_charge_state_value = MicroField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[3];
      arrayOfInt[0] = 10;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "bytes_phone";
      // Names must match the Java fields exactly, because the name at each index is what ties the
      // tag above to a field.
      arrayOfString[1] = "uint32_charge_state_value";
      arrayOfString[2] = "uint32_charge_normal_value";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, ChargeUser.class);
    }
  }
  
  /**
   * Request with seven fields: a generating phone, a card type, an action type, a use limit, a
   * charge value, a valid time and an open id given as bytes.
   */
  public static final class GenCardReq
    extends MessageMicro
  {
    public static final int BYTES_PHONE_GEN_FIELD_NUMBER = 1;
    public static final int BYTES_WECHAT_OPENID_FIELD_NUMBER = 7;
    public static final int UINT32_ACTION_TYPE_FIELD_NUMBER = 3;
    public static final int UINT32_CARD_TYPE_FIELD_NUMBER = 2;
    public static final int UINT32_CHARGE_VALUE_FIELD_NUMBER = 5;
    public static final int UINT32_USE_LIMIT_FIELD_NUMBER = 4;
    public static final int UINT32_VALID_TIME_FIELD_NUMBER = 6;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field uint32_action_type = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_card_type = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_charge_value = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_use_limit = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_valid_time = MicroField.initUInt32(0);
    /**
     * The two bytes fields are declared last but hold field numbers 1 and 7, the ends of the tag
     * range.
     */
    public final PBBytesField bytes_phone_gen = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_wechat_openid = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    
    static
    {
      int[] arrayOfInt = new int[7];
      arrayOfInt[0] = 10;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      arrayOfInt[4] = 40;
      // 48 = 6<<3|0 is the varint valid time, and 58 = 7<<3|2 is the length-delimited
      // bytes_wechat_openid.
      arrayOfInt[5] = 48;
      arrayOfInt[6] = 58;
      String[] arrayOfString = new String[7];
      arrayOfString[0] = "bytes_phone_gen";
      arrayOfString[1] = "uint32_card_type";
      arrayOfString[2] = "uint32_action_type";
      arrayOfString[3] = "uint32_use_limit";
      arrayOfString[4] = "uint32_charge_value";
      arrayOfString[5] = "uint32_valid_time";
      arrayOfString[6] = "bytes_wechat_openid";
      Object[] arrayOfObject = new Object[7];
      arrayOfObject[0] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      arrayOfObject[3] = Integer.valueOf(0);
      arrayOfObject[4] = Integer.valueOf(0);
      arrayOfObject[5] = Integer.valueOf(0);
      arrayOfObject[6] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GenCardReq.class);
    }
  }
  
  /**
   * Response that returns the card id as bytes under field 1, with tag 10.
   */
  public static final class GenCardRsp
    extends MessageMicro
  {
    public static final int BYTES_CARD_ID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_card_id = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "bytes_card_id";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GenCardRsp.class);
    }
  }
  
  /**
   * Request carrying only a uint32 local id, with tag 8 = 1<<3|0.
   */
  public static final class GetInviteMsgReq
    extends MessageMicro
  {
    public static final int UINT32_LOCAL_ID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field uint32_local_id = MicroField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 8;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "uint32_local_id";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GetInviteMsgReq.class);
    }
  }
  
  /**
   * Response with two bytes fields: the digest is field 1 and the content is field 2. The order is
   * the reverse of their declarations.
   */
  public static final class GetInviteMsgRsp
    extends MessageMicro
  {
    public static final int BYTES_INVITE_CONTENT_FIELD_NUMBER = 2;
    public static final int BYTES_INVITE_DIGEST_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_invite_content = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBBytesField bytes_invite_digest = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 10;
      // 18 = 2<<3|2, the bytes_invite_content field.
      arrayOfInt[1] = 18;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "bytes_invite_digest";
      arrayOfString[1] = "bytes_invite_content";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      arrayOfObject[1] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, GetInviteMsgRsp.class);
    }
  }
  
  /**
   * Request with a phone as bytes (tag 10) and a uint32 share type (tag 16).
   */
  public static final class InviteFiniReq
    extends MessageMicro
  {
    public static final int BYTES_PHONE_FIELD_NUMBER = 1;
    public static final int UINT32_SHARE_TYPE_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_phone = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBUInt32Field uint32_share_type = MicroField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 10;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "bytes_phone";
      arrayOfString[1] = "uint32_share_type";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      arrayOfObject[1] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, InviteFiniReq.class);
    }
  }
  
  /**
   * Response with one uint32 award time value under field 1, varint tag 8.
   */
  public static final class InviteFiniRsp
    extends MessageMicro
  {
    public static final int UINT32_AWARD_TIME_VALUE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBUInt32Field uint32_award_time_value = MicroField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 8;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "uint32_award_time_value";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, InviteFiniRsp.class);
    }
  }
  
  /**
   * Request envelope. uint32_cmd, uint32_seq and uint32_source are varints at fields 1 to 3, and
   * each operation has its own submessage slot at field 10 to 16 or 10001. Nothing in this class
   * links uint32_cmd to the slot that is filled.
   */
  public static final class PayLogicReq
    extends MessageMicro
  {
    public static final int MSG_ADD_TIME_REQ_FIELD_NUMBER = 10001;
    public static final int MSG_CHARGE_CARD_REQ_FIELD_NUMBER = 11;
    public static final int MSG_GEN_CARD_REQ_FIELD_NUMBER = 10;
    public static final int MSG_GET_INVITE_MSG_REQ_FIELD_NUMBER = 13;
    public static final int MSG_INVITE_FINI_REQ_FIELD_NUMBER = 12;
    public static final int MSG_QUERY_CARD_REQ_FIELD_NUMBER = 14;
    public static final int MSG_REGISTER_CHARGE_REQ_FIELD_NUMBER = 15;
    public static final int MSG_TASK_CENTER_CHARGE_REQ_FIELD_NUMBER = 16;
    public static final int UINT32_CMD_FIELD_NUMBER = 1;
    public static final int UINT32_SEQ_FIELD_NUMBER = 2;
    public static final int UINT32_SOURCE_FIELD_NUMBER = 3;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * Every slot starts as a non-null empty instance. A caller can fill any slot's fields without
     * first creating the submessage.
     */
    public AddTimeReq msg_add_time_req = new AddTimeReq();
    public ChargeCardReq msg_charge_card_req = new ChargeCardReq();
    public GenCardReq msg_gen_card_req = new GenCardReq();
    public GetInviteMsgReq msg_get_invite_msg_req = new GetInviteMsgReq();
    public InviteFiniReq msg_invite_fini_req = new InviteFiniReq();
    public QueryCardInfoReq msg_query_card_req = new QueryCardInfoReq();
    public RegisterChargeReq msg_register_charge_req = new RegisterChargeReq();
    public TaskCenterChargeReq msg_task_center_charge_req = new TaskCenterChargeReq();
    public final PBUInt32Field uint32_cmd = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_seq = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_source = MicroField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[11];
      // 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type. Field numbers 4 to 9 have no
      // entry here.
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      // 82 = 10<<3|2 for msg_gen_card_req. Each following slot adds 8: 90, 98, 106, 114, 122, then
      // 130 = 16<<3|2.
      arrayOfInt[3] = 82;
      arrayOfInt[4] = 90;
      arrayOfInt[5] = 98;
      arrayOfInt[6] = 106;
      arrayOfInt[7] = 114;
      arrayOfInt[8] = 122;
      // 130 is 128 or more, so this tag takes two bytes as a varint, while every smaller tag here
      // fits in one.
      arrayOfInt[9] = 130;
      // 80010 = 10001<<3|2 = 80008 + 2 for msg_add_time_req. It is at least 2^14 and below 2^21,
      // so the tag takes three varint bytes.
      arrayOfInt[10] = 80010;
      String[] arrayOfString = new String[11];
      arrayOfString[0] = "uint32_cmd";
      arrayOfString[1] = "uint32_seq";
      arrayOfString[2] = "uint32_source";
      arrayOfString[3] = "msg_gen_card_req";
      arrayOfString[4] = "msg_charge_card_req";
      arrayOfString[5] = "msg_invite_fini_req";
      arrayOfString[6] = "msg_get_invite_msg_req";
      arrayOfString[7] = "msg_query_card_req";
      arrayOfString[8] = "msg_register_charge_req";
      arrayOfString[9] = "msg_task_center_charge_req";
      // The add-time slot comes last because its tag is the largest, even though its field is
      // declared first above.
      arrayOfString[10] = "msg_add_time_req";
      Object[] arrayOfObject = new Object[11];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      // All eight submessage slots take null as their registered default, while the three varints
      // take 0.
      arrayOfObject[3] = null;
      arrayOfObject[4] = null;
      arrayOfObject[5] = null;
      arrayOfObject[6] = null;
      arrayOfObject[7] = null;
      arrayOfObject[8] = null;
      arrayOfObject[9] = null;
      arrayOfObject[10] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, PayLogicReq.class);
    }
  }
  
  /**
   * Response envelope that mirrors PayLogicReq. It keeps cmd and seq at fields 1 and 2, has a
   * return code at field 3 instead of a source, and adds an error text at field 4. The
   * per-operation response slots use the same field numbers as the request slots.
   */
  public static final class PayLogicRsp
    extends MessageMicro
  {
    public static final int BYTES_ERR_MSG_FIELD_NUMBER = 4;
    public static final int MSG_ADD_TIME_RSP_FIELD_NUMBER = 10001;
    public static final int MSG_CHARGE_CARD_RSP_FIELD_NUMBER = 11;
    public static final int MSG_GEN_CARD_RSP_FIELD_NUMBER = 10;
    public static final int MSG_GET_INVITE_MSG_RSP_FIELD_NUMBER = 13;
    public static final int MSG_INVITE_FINI_RSP_FIELD_NUMBER = 12;
    public static final int MSG_QUERY_CARD_RSP_FIELD_NUMBER = 14;
    public static final int MSG_REGISTER_CHARGE_RSP_FIELD_NUMBER = 15;
    public static final int MSG_TASK_CENTER_CHARGE_RSP_FIELD_NUMBER = 16;
    public static final int UINT32_CMD_FIELD_NUMBER = 1;
    public static final int UINT32_RET_CODE_FIELD_NUMBER = 3;
    public static final int UINT32_SEQ_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * bytes_err_msg is field 4, a number that PayLogicReq leaves unused.
     */
    public final PBBytesField bytes_err_msg = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public lightalk_pay_logic.AddTimeRsp msg_add_time_rsp = new lightalk_pay_logic.AddTimeRsp();
    public lightalk_pay_logic.ChargeCardRsp msg_charge_card_rsp = new lightalk_pay_logic.ChargeCardRsp();
    public lightalk_pay_logic.GenCardRsp msg_gen_card_rsp = new lightalk_pay_logic.GenCardRsp();
    public lightalk_pay_logic.GetInviteMsgRsp msg_get_invite_msg_rsp = new lightalk_pay_logic.GetInviteMsgRsp();
    public lightalk_pay_logic.InviteFiniRsp msg_invite_fini_rsp = new lightalk_pay_logic.InviteFiniRsp();
    public lightalk_pay_logic.QueryCardInfoRsp msg_query_card_rsp = new lightalk_pay_logic.QueryCardInfoRsp();
    public lightalk_pay_logic.RegisterChargeRsp msg_register_charge_rsp = new lightalk_pay_logic.RegisterChargeRsp();
    public lightalk_pay_logic.TaskCenterChargeRsp msg_task_center_charge_rsp = new lightalk_pay_logic.TaskCenterChargeRsp();
    public final PBUInt32Field uint32_cmd = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_ret_code = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_seq = MicroField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[12];
      arrayOfInt[0] = 8;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      // 34 = 4<<3|2, the length-delimited error text. It is placed between the varint return code
      // (24) and the first slot (82).
      arrayOfInt[3] = 34;
      arrayOfInt[4] = 82;
      arrayOfInt[5] = 90;
      arrayOfInt[6] = 98;
      arrayOfInt[7] = 106;
      arrayOfInt[8] = 114;
      arrayOfInt[9] = 122;
      arrayOfInt[10] = 130;
      // 80010 = 10001<<3|2, the same tag the request uses for its add-time slot.
      arrayOfInt[11] = 80010;
      String[] arrayOfString = new String[12];
      arrayOfString[0] = "uint32_cmd";
      arrayOfString[1] = "uint32_seq";
      arrayOfString[2] = "uint32_ret_code";
      arrayOfString[3] = "bytes_err_msg";
      arrayOfString[4] = "msg_gen_card_rsp";
      arrayOfString[5] = "msg_charge_card_rsp";
      arrayOfString[6] = "msg_invite_fini_rsp";
      arrayOfString[7] = "msg_get_invite_msg_rsp";
      arrayOfString[8] = "msg_query_card_rsp";
      arrayOfString[9] = "msg_register_charge_rsp";
      arrayOfString[10] = "msg_task_center_charge_rsp";
      arrayOfString[11] = "msg_add_time_rsp";
      Object[] arrayOfObject = new Object[12];
      arrayOfObject[0] = Integer.valueOf(0);
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      // The only non-null, non-integer default here is EMPTY for bytes_err_msg; every submessage
      // slot after it is null.
      arrayOfObject[3] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      arrayOfObject[4] = null;
      arrayOfObject[5] = null;
      arrayOfObject[6] = null;
      arrayOfObject[7] = null;
      arrayOfObject[8] = null;
      arrayOfObject[9] = null;
      arrayOfObject[10] = null;
      arrayOfObject[11] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, PayLogicRsp.class);
    }
  }
  
  /**
   * Request carrying a card id as bytes under field 1, with tag 10.
   */
  public static final class QueryCardInfoReq
    extends MessageMicro
  {
    public static final int BYTES_CARD_ID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_card_id = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "bytes_card_id";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, QueryCardInfoReq.class);
    }
  }
  
  /**
   * Response that embeds a full LightalkCard under field 1 (tag 10 = 1<<3|2), so its encoding
   * follows the field map in lightalk_card.
   */
  public static final class QueryCardInfoRsp
    extends MessageMicro
  {
    public static final int MESSAGE_CARD_INFO_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * This starts as an empty LightalkCard instance, while its registered default at index 0 below
     * is null.
     */
    public lightalk_card.LightalkCard message_card_info = new lightalk_card.LightalkCard();
    
    static
    {
      int[] arrayOfInt = new int[1];
      arrayOfInt[0] = 10;
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "message_card_info";
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, QueryCardInfoRsp.class);
    }
  }
  
  /**
   * Request with a phone as bytes (tag 10) and a uint32 seq (tag 16).
   */
  public static final class RegisterChargeReq
    extends MessageMicro
  {
    public static final int BYTES_PHONE_FIELD_NUMBER = 1;
    public static final int SEQ_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_phone = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBUInt32Field seq = MicroField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = 10;
      arrayOfInt[1] = 16;
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "bytes_phone";
      arrayOfString[1] = "seq";
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      arrayOfObject[1] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, RegisterChargeReq.class);
    }
  }
  
  /**
   * Response with a phone as bytes plus four uint32 state values: value limit, expire time, value
   * used and gift value. These are fields 2 to 5.
   */
  public static final class RegisterChargeRsp
    extends MessageMicro
  {
    public static final int BYTES_PHONE_FIELD_NUMBER = 1;
    public static final int STATE_EXPIRE_TIME_FIELD_NUMBER = 3;
    public static final int STATE_GIFT_VALUE_FIELD_NUMBER = 5;
    public static final int STATE_VALUE_LIMIT_FIELD_NUMBER = 2;
    public static final int STATE_VALUE_USED_FIELD_NUMBER = 4;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_phone = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBUInt32Field state_expire_time = MicroField.initUInt32(0);
    public final PBUInt32Field state_gift_value = MicroField.initUInt32(0);
    public final PBUInt32Field state_value_limit = MicroField.initUInt32(0);
    /**
     * Declared in alphabetical order, but registered by field number: state_value_limit is field 2
     * and state_gift_value is field 5.
     */
    public final PBUInt32Field state_value_used = MicroField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[5];
      arrayOfInt[0] = 10;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      // 32 = 4<<3|0 for state_value_used and 40 = 5<<3|0 for state_gift_value.
      arrayOfInt[4] = 40;
      String[] arrayOfString = new String[5];
      arrayOfString[0] = "bytes_phone";
      arrayOfString[1] = "state_value_limit";
      arrayOfString[2] = "state_expire_time";
      arrayOfString[3] = "state_value_used";
      arrayOfString[4] = "state_gift_value";
      Object[] arrayOfObject = new Object[5];
      arrayOfObject[0] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      arrayOfObject[3] = Integer.valueOf(0);
      arrayOfObject[4] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, RegisterChargeRsp.class);
    }
  }
  
  /**
   * Request with a phone as bytes and three uint32 fields: task id (field 2), check-in days (field
   * 3) and finish time (field 4).
   */
  public static final class TaskCenterChargeReq
    extends MessageMicro
  {
    public static final int BYTES_PHONE_FIELD_NUMBER = 1;
    public static final int UINT32_CHECKIN_DAYS_FIELD_NUMBER = 3;
    public static final int UINT32_FINISH_TIME_FIELD_NUMBER = 4;
    public static final int UINT32_TASK_ID_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    public final PBBytesField bytes_phone = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
    public final PBUInt32Field uint32_checkin_days = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_finish_time = MicroField.initUInt32(0);
    public final PBUInt32Field uint32_task_id = MicroField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[4];
      arrayOfInt[0] = 10;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      // 32 = 4<<3|0, the varint uint32_finish_time.
      arrayOfInt[3] = 32;
      String[] arrayOfString = new String[4];
      arrayOfString[0] = "bytes_phone";
      arrayOfString[1] = "uint32_task_id";
      arrayOfString[2] = "uint32_checkin_days";
      arrayOfString[3] = "uint32_finish_time";
      Object[] arrayOfObject = new Object[4];
      arrayOfObject[0] = com.tencent.mobileqq.pb.ByteStringMicro.EMPTY;
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      arrayOfObject[3] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, TaskCenterChargeReq.class);
    }
  }
  
  /**
   * Empty response: the zero-length arrays register no fields.
   */
  public static final class TaskCenterChargeRsp
    extends MessageMicro
  {
    static final MessageMicro.FieldMap __fieldMap__;
    
    static
    {
      int[] arrayOfInt = new int[0];
      String[] arrayOfString = new String[0];
      Object[] arrayOfObject = new Object[0];
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, TaskCenterChargeRsp.class);
    }
  }
}

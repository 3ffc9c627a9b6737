/*
 * Describes a card record and the users charged against it. LightalkCard holds an id, a type,
 * start, end and creation times, creator contacts, a group and charge settings, plus a repeated
 * list of LightalkCardUser entries. Each entry holds a phone, a time and a sequence number.
 * QueryCardInfoRsp in lightalk_pay_logic embeds LightalkCard as its only field.
 */
package tencent.im.lightalk;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class lightalk_card
{
  private lightalk_card() {}

  public static final class LightalkCard
    extends MessageMicro
  {
    /**
     * Each *_FIELD_NUMBER must equal the matching static-block tag shifted right three bits. For
     * example, 6 gives 6<<3|2 = 50 for card_create_phone.
     */
    public static final int CARD_CREATE_PHONE_FIELD_NUMBER = 6;
    public static final int CARD_CREATE_TIME_FIELD_NUMBER = 5;
    public static final int CARD_CREATE_WECHAT_FIELD_NUMBER = 7;
    public static final int CARD_END_TIME_FIELD_NUMBER = 4;
    public static final int CARD_GROUP_FIELD_NUMBER = 8;
    public static final int CARD_ID_FIELD_NUMBER = 1;
    public static final int CARD_START_TIME_FIELD_NUMBER = 3;
    public static final int CARD_TYPE_FIELD_NUMBER = 2;
    public static final int CHARGE_EXPIRE_TIME_FIELD_NUMBER = 10;
    public static final int CHARGE_USER_LIMIT_FIELD_NUMBER = 11;
    public static final int CHARGE_USER_LIST_FIELD_NUMBER = 12;
    public static final int CHARGE_VALUE_FIELD_NUMBER = 9;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * Fields are declared in a different order from their tags. The static block pairs each tag
     * with a name, so that block, not this order, decides the wire layout.
     */
    public final PBUInt32Field card_create_time = MicroField.initUInt32(0);
    public final PBStringField card_create_phone = MicroField.initString("");
    public final PBStringField card_create_wechat = MicroField.initString("");
    public final PBUInt32Field card_end_time = MicroField.initUInt32(0);
    public final PBUInt32Field card_group = MicroField.initUInt32(0);
    public final PBStringField card_id = MicroField.initString("");
    public final PBUInt32Field card_start_time = MicroField.initUInt32(0);
    public final PBUInt32Field card_type = MicroField.initUInt32(0);
    public final PBUInt32Field charge_expire_time = MicroField.initUInt32(0);
    public final PBUInt32Field charge_user_limit = MicroField.initUInt32(0);
    /**
     * Repeated field whose elements decode as LightalkCardUser. It has tag 98 = 12<<3|2 and a null
     * default at index 11.
     */
    public final PBRepeatMessageField charge_user_list = MicroField.initRepeatMessage(LightalkCardUser.class);
    public final PBUInt32Field charge_value = MicroField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[12];
      // String fields use wire type 2 and uint32 fields use 0. So card_id, field 1, gets 1<<3|2 =
      // 10, and card_type, field 2, gets 2<<3|0 = 16.
      arrayOfInt[0] = 10;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      arrayOfInt[3] = 32;
      arrayOfInt[4] = 40;
      // 50 and 58 are 6<<3|2 and 7<<3|2, the two creator strings. The time and value fields around
      // them are varints.
      arrayOfInt[5] = 50;
      arrayOfInt[6] = 58;
      arrayOfInt[7] = 64;
      arrayOfInt[8] = 72;
      arrayOfInt[9] = 80;
      arrayOfInt[10] = 88;
      // 98 = 12<<3|2. A repeated message field is written as one length-delimited entry per
      // element of charge_user_list.
      arrayOfInt[11] = 98;
      String[] arrayOfString = new String[12];
      arrayOfString[0] = "card_id";
      arrayOfString[1] = "card_type";
      arrayOfString[2] = "card_start_time";
      arrayOfString[3] = "card_end_time";
      arrayOfString[4] = "card_create_time";
      arrayOfString[5] = "card_create_phone";
      arrayOfString[6] = "card_create_wechat";
      arrayOfString[7] = "card_group";
      arrayOfString[8] = "charge_value";
      arrayOfString[9] = "charge_expire_time";
      arrayOfString[10] = "charge_user_limit";
      arrayOfString[11] = "charge_user_list";
      // Defaults line up by index with the tags and names: "" for strings, 0 for uint32 fields,
      // and null for the repeated field.
      Object[] arrayOfObject = new Object[12];
      arrayOfObject[0] = "";
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      arrayOfObject[3] = Integer.valueOf(0);
      arrayOfObject[4] = Integer.valueOf(0);
      arrayOfObject[5] = "";
      arrayOfObject[6] = "";
      arrayOfObject[7] = Integer.valueOf(0);
      arrayOfObject[8] = Integer.valueOf(0);
      arrayOfObject[9] = Integer.valueOf(0);
      arrayOfObject[10] = Integer.valueOf(0);
      // null, not an empty list, is the registered default for charge_user_list.
      arrayOfObject[11] = null;
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, LightalkCard.class);
    }
  }
  
  /**
   * One user entry in a card's charge_user_list.
   */
  public static final class LightalkCardUser
    extends MessageMicro
  {
    public static final int PHONE_FIELD_NUMBER = 1;
    public static final int SEQ_FIELD_NUMBER = 3;
    public static final int TIME_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__;
    /**
     * seq is declared first but is field 3. Its tag 24 = 3<<3|0 sits at index 2 of the arrays
     * below.
     */
    public final PBUInt32Field seq = MicroField.initUInt32(0);
    public final PBStringField phone = MicroField.initString("");
    public final PBUInt32Field time = MicroField.initUInt32(0);
    
    static
    {
      int[] arrayOfInt = new int[3];
      // 10 = 1<<3|2 for the phone string, then 16 and 24 for the two varint fields 2 and 3.
      arrayOfInt[0] = 10;
      arrayOfInt[1] = 16;
      arrayOfInt[2] = 24;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = "phone";
      arrayOfString[1] = "time";
      arrayOfString[2] = "seq";
      Object[] arrayOfObject = new Object[3];
      arrayOfObject[0] = "";
      arrayOfObject[1] = Integer.valueOf(0);
      arrayOfObject[2] = Integer.valueOf(0);
      __fieldMap__ = initFieldMap(arrayOfInt, arrayOfString, arrayOfObject, LightalkCardUser.class);
    }
  }
}

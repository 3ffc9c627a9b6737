/*
 * Defines the protobuf messages of a contacts service as MessageMicro subclasses: paged contact
 * fetches (ReqGetContacts and RespGetContacts, plus a V2 pair whose entries carry orig_mobile_md5
 * and mobile_mask instead of phone and name), a status query, contact updates with add and delete
 * lists, and a binding-info query keyed by guid. Each message declares a static __fieldMap__ whose
 * parallel arrays give the wire tag, field name and default of every field. Its constructor or
 * field initializers create the matching MicroField holders with the same defaults. Repeated
 * fields hold nested Contacts or ContactsV2 messages.
 */
package msf.qcall_contacts_service;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.MicroField;
import com.tencent.mobileqq.pb.IntField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class QCallContacts
{
  public static final int MODE_ALL = 1;
  public static final int MODE_NONE = 0;
  
  private QCallContacts() {}
  
  /**
   * One contact entry, used as the element type of both update lists, RespGetContacts and
   * RespGetStatus. phone and name are strings, qcall_id is an unsigned 64-bit value, and the two
   * free-type fields are enums defaulting to 0.
   */
  public static final class Contacts
    extends MessageMicro
  {
    public static final int FREE_TYPE_FIELD_NUMBER = 4;
    public static final int NAME_FIELD_NUMBER = 2;
    public static final int PHONE_FIELD_NUMBER = 1;
    public static final int QCALL_ID_FIELD_NUMBER = 3;
    public static final int QQ_FREE_TYPE_FIELD_NUMBER = 5;
    /**
     * Each tag is the field number shifted left three bits plus the protobuf wire type. phone is
     * 1<<3|2 = 10 (length-delimited string), qcall_id is 3<<3|0 = 24 (varint), and the enums are
     * 32 and 40. The three arrays are matched by position, so reordering one without the others
     * pairs a tag with the wrong name or default.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32, 40 }, new String[] { "phone", "name", "qcall_id", "free_type", "qq_free_type" }, new Object[] { "", "", Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0) }, Contacts.class);
    public final PBEnumField free_type;
    public final PBStringField name;
    public final PBStringField phone;
    public final PBUInt64Field qcall_id;
    public final PBEnumField qq_free_type;
    
    public Contacts()
    {
      this.phone = MicroField.initString("");
      this.name = MicroField.initString("");
      this.qcall_id = MicroField.initUInt64(0L);
      this.free_type = MicroField.initEnum(0);
      this.qq_free_type = MicroField.initEnum(0);
    }
  }
  
  /**
   * Second form of a contact entry, used by RespGetContactsV2. It has no phone or name and instead
   * carries orig_mobile_md5 as a string and mobile_mask as raw bytes.
   */
  public static final class ContactsV2
    extends MessageMicro
  {
    public static final int FREE_TYPE_FIELD_NUMBER = 4;
    public static final int MOBILE_MASK_FIELD_NUMBER = 3;
    public static final int ORIG_MOBILE_MD5_FIELD_NUMBER = 1;
    public static final int QCALL_ID_FIELD_NUMBER = 2;
    public static final int QQ_FREE_TYPE_FIELD_NUMBER = 5;
    /**
     * Field order differs from Contacts: qcall_id is field 2 (tag 16 = 2<<3|0), and mobile_mask is
     * field 3 with tag 26 = 3<<3|2 because bytes are length-delimited. Its default is
     * ByteStringMicro.EMPTY rather than an empty string.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 16, 26, 32, 40 }, new String[] { "orig_mobile_md5", "qcall_id", "mobile_mask", "free_type", "qq_free_type" }, new Object[] { "", Long.valueOf(0L), com.tencent.mobileqq.pb.ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0) }, ContactsV2.class);
    public final PBEnumField free_type;
    public final PBBytesField mobile_mask;
    public final PBStringField orig_mobile_md5;
    public final PBUInt64Field qcall_id;
    public final PBEnumField qq_free_type;
    
    public ContactsV2()
    {
      this.orig_mobile_md5 = MicroField.initString("");
      this.qcall_id = MicroField.initUInt64(0L);
      this.mobile_mask = MicroField.initBytes(com.tencent.mobileqq.pb.ByteStringMicro.EMPTY);
      this.free_type = MicroField.initEnum(0);
      this.qq_free_type = MicroField.initEnum(0);
    }
  }
  
  public static final class ReqBindingInfo
    extends MessageMicro
  {
    public static final int GUID_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10 }, new String[] { "guid" }, new Object[] { "" }, ReqBindingInfo.class);
    /**
     * guid is the only field, field 1 with length-delimited tag 10.
     */
    public final PBStringField guid = MicroField.initString("");
  }
  
  public static final class ReqGetContacts
    extends MessageMicro
  {
    public static final int OFFSET_FIELD_NUMBER = 1;
    public static final int SEQ_FIELD_NUMBER = 3;
    public static final int WANT_NUM_FIELD_NUMBER = 2;
    /**
     * offset and want_num are unsigned 32-bit varints at tags 8 and 16, and seq is an unsigned
     * 64-bit varint at tag 24 = 3<<3|0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "offset", "want_num", "seq" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L) }, ReqGetContacts.class);
    public final PBUInt32Field offset;
    public final PBUInt32Field want_num;
    public final PBUInt64Field seq;
    
    public ReqGetContacts()
    {
      this.offset = MicroField.initUInt32(0);
      this.want_num = MicroField.initUInt32(0);
      this.seq = MicroField.initUInt64(0L);
    }
  }
  
  /**
   * Same field numbers, tags and defaults as ReqGetContacts, field for field, but a distinct
   * class; the response listing ContactsV2 entries is RespGetContactsV2.
   */
  public static final class ReqGetContactsV2
    extends MessageMicro
  {
    public static final int OFFSET_FIELD_NUMBER = 1;
    public static final int SEQ_FIELD_NUMBER = 3;
    public static final int WANT_NUM_FIELD_NUMBER = 2;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "offset", "want_num", "seq" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L) }, ReqGetContactsV2.class);
    public final PBUInt32Field offset;
    public final PBUInt32Field want_num;
    public final PBUInt64Field seq;
    
    public ReqGetContactsV2()
    {
      this.offset = MicroField.initUInt32(0);
      this.want_num = MicroField.initUInt32(0);
      this.seq = MicroField.initUInt64(0L);
    }
  }
  
  public static final class ReqGetStatus
    extends MessageMicro
  {
    public static final int SEQ_FIELD_NUMBER = 1;
    /**
     * seq is field 1, so its varint tag is 1<<3|0 = 8.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "seq" }, new Object[] { Long.valueOf(0L) }, ReqGetStatus.class);
    public final PBUInt64Field seq = MicroField.initUInt64(0L);
  }
  
  public static final class ReqUpdateContacts
    extends MessageMicro
  {
    public static final int ADD_CONTACTS_LIST_FIELD_NUMBER = 1;
    public static final int DEL_CONTACTS_LIST_FIELD_NUMBER = 2;
    public static final int GUID_FIELD_NUMBER = 5;
    public static final int ID_FIELD_NUMBER = 4;
    public static final int REPLACE_FIELD_NUMBER = 3;
    /**
     * The map gives null as the default of the two repeated fields, whose holders come from
     * initRepeatMessage instead of a scalar default. replace is a bool varint (tag 24), id a
     * uint32 varint (tag 32) and guid a string (tag 42 = 5<<3|2).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 24, 32, 42 }, new String[] { "add_contacts_list", "del_contacts_list", "replace", "id", "guid" }, new Object[] { null, null, Boolean.valueOf(false), Integer.valueOf(0), "" }, ReqUpdateContacts.class);
    public final PBRepeatMessageField add_contacts_list;
    public final PBRepeatMessageField del_contacts_list;
    public final PBStringField guid;
    public final PBUInt32Field id;
    public final PBBoolField replace;
    
    public ReqUpdateContacts()
    {
      // Both lists take Contacts entries, the same entry type that RespGetContacts and
      // RespGetStatus return.
      this.add_contacts_list = MicroField.initRepeatMessage(QCallContacts.Contacts.class);
      this.del_contacts_list = MicroField.initRepeatMessage(QCallContacts.Contacts.class);
      this.replace = MicroField.initBool(false);
      this.id = MicroField.initUInt32(0);
      this.guid = MicroField.initString("");
    }
  }
  
  public static final class RespBindingInfo
    extends MessageMicro
  {
    public static final int IN_GUID_LIST_FIELD_NUMBER = 2;
    public static final int LAST_USED_FIELD_NUMBER = 3;
    public static final int RESULT_FIELD_NUMBER = 1;
    /**
     * result is a signed int32 held as an IntField, unlike the unsigned fields of the requests.
     * in_guid_list and last_used are bools at tags 16 and 24.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "result", "in_guid_list", "last_used" }, new Object[] { Integer.valueOf(0), Boolean.valueOf(false), Boolean.valueOf(false) }, RespBindingInfo.class);
    public final PBBoolField in_guid_list;
    public final PBBoolField last_used;
    public final IntField result;
    
    public RespBindingInfo()
    {
      this.result = MicroField.initInt32(0);
      this.in_guid_list = MicroField.initBool(false);
      this.last_used = MicroField.initBool(false);
    }
  }
  
  public static final class RespGetContacts
    extends MessageMicro
  {
    public static final int COMPLETE_FLAG_FIELD_NUMBER = 2;
    public static final int CONTACT_LIST_FIELD_NUMBER = 3;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int SEQ_FIELD_NUMBER = 4;
    /**
     * contact_list is field 3 with tag 26 = 3<<3|2, since each nested Contacts is sent
     * length-delimited. The other three fields are varints at tags 8, 16 and 32.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32 }, new String[] { "result", "complete_flag", "contact_list", "seq" }, new Object[] { Integer.valueOf(0), Boolean.valueOf(false), null, Long.valueOf(0L) }, RespGetContacts.class);
    public final PBBoolField complete_flag;
    public final PBRepeatMessageField contact_list;
    public final IntField result;
    public final PBUInt64Field seq;
    
    public RespGetContacts()
    {
      this.result = MicroField.initInt32(0);
      this.complete_flag = MicroField.initBool(false);
      this.contact_list = MicroField.initRepeatMessage(Contacts.class);
      this.seq = MicroField.initUInt64(0L);
    }
  }
  
  public static final class RespGetContactsV2
    extends MessageMicro
  {
    public static final int COMPLETE_FLAG_FIELD_NUMBER = 2;
    public static final int CONTACT_LIST_FIELD_NUMBER = 3;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int SEQ_FIELD_NUMBER = 4;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26, 32 }, new String[] { "result", "complete_flag", "contact_list", "seq" }, new Object[] { Integer.valueOf(0), Boolean.valueOf(false), null, Long.valueOf(0L) }, RespGetContactsV2.class);
    public final PBBoolField complete_flag;
    public final PBRepeatMessageField contact_list;
    public final IntField result;
    public final PBUInt64Field seq;
    
    public RespGetContactsV2()
    {
      this.result = MicroField.initInt32(0);
      this.complete_flag = MicroField.initBool(false);
      // This is the only difference from RespGetContacts: entries are parsed as ContactsV2, so
      // each carries orig_mobile_md5 and mobile_mask in place of phone and name.
      this.contact_list = MicroField.initRepeatMessage(ContactsV2.class);
      this.seq = MicroField.initUInt64(0L);
    }
  }
  
  public static final class RespGetStatus
    extends MessageMicro
  {
    public static final int CONTACT_LIST_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int SEQ_FIELD_NUMBER = 3;
    /**
     * Here contact_list is field 2, giving tag 2<<3|2 = 18, and seq moves to field 3 with tag 24.
     * In the get-contacts responses the list is field 3 instead.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24 }, new String[] { "result", "contact_list", "seq" }, new Object[] { Integer.valueOf(0), null, Long.valueOf(0L) }, RespGetStatus.class);
    public final PBRepeatMessageField contact_list;
    public final IntField result;
    public final PBUInt64Field seq;
    
    public RespGetStatus()
    {
      this.result = MicroField.initInt32(0);
      this.contact_list = MicroField.initRepeatMessage(Contacts.class);
      this.seq = MicroField.initUInt64(0L);
    }
  }
  
  public static final class RespUpdateContacts
    extends MessageMicro
  {
    public static final int RESULT_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "result" }, new Object[] { Integer.valueOf(0) }, RespUpdateContacts.class);
    /**
     * Carries only a signed int32 result at tag 8.
     */
    public final IntField result = MicroField.initInt32(0);
  }
}

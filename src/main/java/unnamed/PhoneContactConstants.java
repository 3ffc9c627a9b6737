/*
 * Shared keys and values for phone-contact caching, upload and QCall contact requests: attribute
 * and notification keys, service command names, the two upload modes and the callback-line display
 * text. Final fields are inlined where they are used, while the non-final statics are read at run
 * time and any code can reassign them.
 */
package unnamed;

public class PhoneContactConstants
{
  public static final String ATTR_KEY_EMPTY = "attr_key_empty";
  public static final String ATTR_KEY_IS_TOTAL = "attr_key_is_total";
  public static final String ATTR_KEY_PAGE_ID = "attr_key_page_id";
  public static final String ATTR_KEY_PAGE_INDEX = "attr_key_page_index";
  public static final String ATTR_LOCAL_PHONE_CONTACT_CACHE = "attr_local_phone_contact_cache";
  public static final String ATTR_PHONE_CONTACT_DATA = "attr_phone_contact_data";
  /**
   * Non-final, so the limit of 6 can be changed at run time and every later reader sees the new
   * value.
   */
  public static int DEFAULT_LIMIT = 6;
  public static final String GET_LOCAL_PHONE_CONTACT_LIST_CACHE = "get_local_phone_contact_list_cache";
  public static final String GET_PHONE_CONTACT_LIST_CACHE = "get_phone_contact_list_cache";
  public static final String IS_EMPTY = "is_empty";
  public static final String IS_FIRST_UPLOAD = "is_first_upload";
  public static final String IS_SUCCESS = "isuccess";
  /**
   * These four display strings are non-final statics rather than constants, so they can be
   * replaced at run time.
   */
  public static String LABEL_TEXT_1 = "来电";
  public static String CALLBACK_CONTACT_NAME = "来电专线";
  public static String CALLBACK_PHONE_LABEL = "免费回拨";
  public static String CALLBACK_CONTACT_NOTE = "这是“来电”回拨模式专线号码。";
  public static final int MODE_FULL = 1;
  public static final int MODE_INCREMENTAL = 2;
  public static final String NOTIFY_HANDLER_PHONE_CONTACT_RESPONSE = "notify_handler_phone_contact_response";
  public static final String NOTIFY_MSF_UPLOAD = "qcall_notify_msf_upload";
  public static final String NOTIFY_SERVICE_PUSH = "qcall_notify_service_push";
  public static final String PUSH = "push";
  public static final String REPLACE = "replace";
  public static final String REQ_BINDING_INFO = "QCallContacts.ReqBindingInfo";
  public static final String REQ_GET_CONTACTS_V2 = "QCallContacts.ReqGetContactsV2";
  public static final String REQ_UPDATE_CONTACTS = "QCallContacts.ReqUpdateContacts";
  public static final String TYPE = "type";
  /**
   * -1 lies outside both upload modes (1 and 2), so it can mark that no upload type was chosen.
   */
  public static int UNSET_UPLOAD_TYPE = -1;
  public static final String UPDATE_PHONE_CONTACT_LIST_CACHE = "update_phone_contact_list_cache";
  public static String UPLOAD_SIZE = "upload_size";
  public static final String UPLOAD_TYPE_EXTRA = "upload_type";
  /**
   * Holds the same text as UPLOAD_TYPE_EXTRA, but it is non-final, so reassigning it lets the two
   * keys differ.
   */
  public static String UPLOAD_TYPE_NAME = "upload_type";
  public static String VALUE_UPDATE = "value_update";
  public static String VALUE_UPLOAD = "value_upload";
}

/*
 * Gives callers one object for phone-contact lookups and cache actions. Reads go to the data
 * manager taken from the app controller, while reload, upload and delete are passed to the contact
 * handler. Both are fetched once in the constructor, so they must already be registered by then.
 * execute does nothing.
 */
package unnamed;

import com.tencent.lightalk.app.InitCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.PhoneContact;
import com.tencent.lightalk.utils.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneContactManager
  implements InitCallback
{
  private QCallApplication app;
  private PhoneContactManager3 contactData;
  private PhoneContactHandler contactCache;

  public PhoneContactManager(QCallApplication application)
  {
    app = application;
    // manager id 15 holds the contact data, handler id 7 maintains the cache
    contactData = ((PhoneContactManager3)app.getAppController().getManager(15));
    contactCache = ((PhoneContactHandler)app.getAppController().getHandler(7));
  }

  @Override
  public void execute()
  {
  }

  public ConcurrentHashMap getNameContactMap()
  {
    return contactData.getNameContactMap();
  }

  public ConcurrentHashMap getNumberContactMap()
  {
    return contactData.getNumberContactMap();
  }

  public ConcurrentHashMap getUinContactMap()
  {
    return contactData.getUinContactMap();
  }

  public void reloadCache()
  {
    contactCache.qcallChangeStatus();
  }

  public void updateCache(boolean first, boolean second)
  {
    contactCache.qcallUploadContact(first, second);
  }

  public List getContactList()
  {
    return contactData.getAllContacts();
  }

  /**
   * Returns the same list as getContactList.
   */
  public List getAllContacts()
  {
    return contactData.getAllContacts();
  }

  public List getContactsByPhone(String phone)
  {
    return contactData.getContactsByNumber(phone);
  }

  /**
   * Returns null when the lookup returns null or an empty list; otherwise it returns the first
   * entry in the list's order.
   */
  public PhoneContact getFirstContactByPhone(String phone)
  {
    List list = contactData.getContactsByNumber(phone);
    if ((list != null) && (list.size() > 0))
      return (PhoneContact)list.get(0);
    return null;
  }

  public PhoneContact getValidContactByPhone(String phone)
  {
    List list = contactData.getContactsByNumber(phone);
    // Walks the matches in order and returns the first whose uin passes isValidUin. For example,
    // with matches [A (invalid uin), B (valid uin)] it returns B. It returns null if no match
    // passes or the list is null.
    if (list != null)
    {
      Iterator iterator = list.iterator();
      PhoneContact contact;
      do
      {
        if (!iterator.hasNext())
          return null;
        contact = (PhoneContact)iterator.next();
      }
      while (!StringUtils.isValidUin(contact.uin));
      return contact;
    }
    return null;
  }

  /**
   * Works like getFirstContactByPhone but looks up by code: null on a null or empty list,
   * otherwise the first entry.
   */
  public PhoneContact getFirstContactByCode(String code)
  {
    List list = contactData.getContactsByCode(code);
    if ((list != null) && (list.size() > 0))
      return (PhoneContact)list.get(0);
    return null;
  }

  public List getContactsByCode(String code)
  {
    return contactData.getContactsByCode(code);
  }

  // only the first key is used for the lookup
  public PhoneContact getFirstContactByKey(String key, String secondKey)
  {
    List list = contactData.getContactsByCode(key);
    if ((list != null) && (list.size() > 0))
      return (PhoneContact)list.get(0);
    return null;
  }

  public String getValidUinByCode(String code)
  {
    // Returns the first valid uin among the code's matches, or an empty string rather than null
    // when none is valid.
    for (PhoneContact contact : (List<PhoneContact>)contactData.getContactsByCode(code))
    {
      if (StringUtils.isValidUin(contact.uin))
        return contact.uin;
    }
    return "";
  }

  public PhoneContact getContactByUin(String uin)
  {
    return contactData.getContactByUin(uin);
  }

  /**
   * Deletion goes through the cache handler, not the data manager.
   */
  public void deleteContact(String key)
  {
    contactCache.deleteContact(key);
  }
}

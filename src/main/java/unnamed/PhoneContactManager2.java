/*
 * Keeps the phone's address-book entries in memory and in a local PhoneContact table, and links
 * them to server accounts. A scan of the system contacts provider (getLocalContacts or
 * updateLocalContact) first wipes the indexes and the table. It then builds one PhoneContact per
 * row that has both a number and a name, indexes it by name-and-number key, by number, by
 * formatted number and by uin, and queues a save through the ContactStore. prepare rebuilds the
 * same indexes from the stored table instead of the provider. Server results come back through
 * markUploadedContacts, updateContactFromServer and clearStaleUins, which change the indexed
 * objects in place and queue row updates. The indexes are shared mutable state, and only
 * markUploadedContacts is synchronized.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.PhoneContact;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.util.PinyinUtils;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DeviceUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import msf.qcall_contacts_service.QCallContacts;

public class PhoneContactManager2
  implements LifecycleCallback
{
  public static final int STATE_IDLE = 0;
  public static final int STATE_LOADING = 1;
  public static final int STATE_READY = 2;
  public static final int STATE_UPLOADING = 3;
  public static final int STATE_SYNCED = 4;
  public static final int STATE_FAILED = 5;
  public static final int STATE_PENDING = 6;
  public static final int STATE_CLOSED = 7;
  public static String TAG = "PhoneContact";

  private QCallApplication app;

  private ContactStore contactStore;

  private EntityManager entityManager;

  private String deviceKey;
  private boolean initialized = false;
  /**
   * Maps the key from buildMd5Key to every PhoneContact built with that name and number; the lists
   * are plain ArrayLists appended to by addContactToIndex.
   */
  private ConcurrentHashMap contactsByMd5 = new ConcurrentHashMap();
  /**
   * Maps a normalized mobile number to every PhoneContact carrying it; getContactsByMd5 and
   * findContactsByNumber read through this map.
   */
  private ConcurrentHashMap contactsByMobile = new ConcurrentHashMap();
  /**
   * Maps a uin to the md5 key of the contact it was last assigned to, so clearStaleUins can find
   * contacts whose uin has gone away.
   */
  private final ConcurrentHashMap uinToMd5 = new ConcurrentHashMap();
  /**
   * Holds the first formatted form of each number; findContactsByNumber passes a copy of it to
   * PhoneUtils.matchNumbers as the candidate set.
   */
  private Set mobileNumbers = Collections.synchronizedSet(new HashSet());
  /**
   * Used as a set of contact ids (key and value are the same string) that markSameContactIds
   * judged to duplicate an earlier contact; getCachePhoneContacts leaves them out.
   */
  private ConcurrentHashMap sameContactIds = new ConcurrentHashMap();
  /**
   * Scans on Honeycomb and later request photo_uri as well; the older projection lacks it, so
   * getColumnIndex returns -1 for that column.
   */
  private static final String[] PHONE_PROJECTION_WITH_PHOTO_URI = { "data1", "display_name", "contact_id", "photo_id", "photo_uri" };

  private static final String[] PHONE_PROJECTION = { "data1", "display_name", "contact_id", "photo_id" };

  public PhoneContactManager2(QCallApplication app)
  {
    this.app = app;
    // The device key is fixed here and never recomputed; getDeviceKey returns this value.
    this.deviceKey = loadDeviceKey();
    // The manager at index 3 is cast to ContactStore and receives every queued save, update and
    // delete.
    this.contactStore = ((ContactStore)app.getAppController().getManager(3));
    // This EntityManager belongs to the instance; release closes it, while clearCaches deletes
    // through the application's own entity manager.
    this.entityManager = app.getEntityManagerFactory().createEntityManager();
    PinyinUtils.init(app);
  }

  private String loadDeviceKey()
  {
    String storedKey = AdPrefs.getImei();
    String deviceKey = storedKey;

    // A stored key is reused only if it splits on ';' into exactly two parts. String.split drops
    // trailing empty parts, so "123;" (no MAC) gives one part and is rebuilt on each construction,
    // while ";mac" gives two and is kept.
    if ((TextUtils.isEmpty(deviceKey)) || (deviceKey.split(";").length != 2))
    {
      deviceKey = buildDeviceIdentity();
      // ";" means both lookups failed, so the identity is built a second time before giving up.
      if (deviceKey.equals(";")) {
        deviceKey = buildDeviceIdentity();
      }

      if (deviceKey.equals(";")) {
        // If both attempts fail, a non-empty stored value is kept even though it failed the check;
        // with nothing stored, ";" is returned and not saved.
        if (!TextUtils.isEmpty(storedKey)) {
          deviceKey = storedKey;
        }
      }
      else {
        AdPrefs.setImei(deviceKey);
      }
    }
    return deviceKey;
  }

  private String buildDeviceIdentity()
  {
    String imei = null;

    try {
      // "phone" and "wifi" are the platform names of the telephony and Wi-Fi services; any
      // exception, such as a refused permission, is swallowed and leaves the part null.
      imei = ((TelephonyManager)app.getInstance().getSystemService("phone")).getDeviceId();
    }
    catch (Exception e)
    {
    }

    String mac = null;
    try {
      mac = ((WifiManager)app.getInstance().getSystemService("wifi")).getConnectionInfo().getMacAddress();
    }
    catch (Exception e)
    {
    }
    // A failed lookup leaves null, which is written as an empty part.
    return (imei == null ? "" : imei) + ";" + (mac == null ? "" : mac);
  }

  private void loadCacheFromDb()
  {
    // These two pools exist only for this pass: names map to their distinct contact ids and ids
    // map to their phone entries, both fed to markSameContactIds.
    ConcurrentHashMap contactsNamePool = new ConcurrentHashMap();
    ConcurrentHashMap contactsIdPool = new ConcurrentHashMap();
    contactsByMd5.clear();
    contactsByMobile.clear();
    uinToMd5.clear();
    mobileNumbers.clear();
    sameContactIds.clear();

    List contactList = entityManager.queryAll(PhoneContact.class);
    if (contactList != null)
    {
      for (PhoneContact contact : (List<PhoneContact>) contactList) {
        // Stored rows with no number are skipped and never reach any index.
        if ((contact == null) || (TextUtils.isEmpty(contact.mobileNo))) {
          continue;
        }
        if (StringUtils.isValidUin(contact.uin)) {
          uinToMd5.put(contact.uin, contact.md5);
        }
        // Unlike the provider scans, this rebuild neither deletes nor re-saves rows; it only fills
        // the in-memory indexes from the table.
        addContactToIndex(contactsByMd5, contact.md5, contact);

        addContactToIndex(contactsByMobile, contact.mobileNo, contact);

        addMobileNumber(mobileNumbers, contact.mobileNo);

        addStringToIndex(contactsNamePool, contact.name, "" + contact.contactID);
        addContactToIndex(contactsIdPool, "" + contact.contactID, contact);
      }

      if (QLog.isColorLevel())
        QLog.d(TAG, 2, "msf: PhoneContactManager initPhoneContactCache from DB count: " + contactList.size());
      markSameContactIds(contactsNamePool, contactsIdPool);
    }
    else if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "msf: PhoneContactManager initPhoneContactCache from DB No contacts.");
    }
  }

  public ArrayList getLocalContacts()
  {
    return loadContactsFromDb();
  }

  /**
   * Rescans the contacts provider. Every row with a number and name is added to phoneList, and
   * only rows whose key was not indexed before go to myList. uin, formatted number and upload flag
   * are carried over for keys seen earlier.
   */
  public void updateLocalContact(ArrayList myList, ArrayList contactList, ArrayList phoneList)
  {
    ConcurrentHashMap contactsNamePool = new ConcurrentHashMap();
    ConcurrentHashMap contactsIdPool = new ConcurrentHashMap();

    ConcurrentHashMap oldContactsMd5 = new ConcurrentHashMap();
    // The old index must be copied before clearCaches empties it. putAll copies the map, not its
    // lists, so the old PhoneContact lists stay reachable after the clear.
    oldContactsMd5.putAll(this.contactsByMd5);
    // clearCaches also deletes every stored row, so if the query below fails, both the caches and
    // the table are left empty.
    clearCaches();

    long scanTime = System.currentTimeMillis();
    ContentResolver resolver = app.getContentResolver();
    Cursor cursor = null;
    try {
      if (DeviceUtils.hasHoneycomb())
        cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONE_PROJECTION_WITH_PHOTO_URI, null, null, null);
      else
        cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONE_PROJECTION, null, null, null);
    }
    catch (Throwable e) {
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, e.getMessage());
    }
    if (cursor != null) {
      try {
        if (QLog.isColorLevel())
          QLog.d(TAG, 2, "msf: PhoneContactManager updateLocalContact all contact: " + cursor.getCount());
        int idxContactId = cursor.getColumnIndex("contact_id");
        int idxPhones = cursor.getColumnIndex("data1");
        int idxName = cursor.getColumnIndex("display_name");
        int idxPhotoId = cursor.getColumnIndex("photo_id");
        int idxPhotoUri = cursor.getColumnIndex("photo_uri");
        PinyinUtils.init(app);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          // Rows whose number normalizes to empty or that have no display name are skipped; one
          // contact with three numbers gives three rows and three PhoneContact objects sharing one
          // contactID.
          String numbers = PhoneUtils.normalizePhoneNumber(cursor.getString(idxPhones));
          String name = cursor.getString(idxName);
          int contactId = cursor.getInt(idxContactId);
          if ((!TextUtils.isEmpty(numbers)) && (!TextUtils.isEmpty(name))) {
            boolean hasPhoto = true;
            // hasPhoto stays true when photo_id is set. It becomes false only when photo_id is
            // null and photo_uri is also null or absent (index -1 on the older projection).
            if (cursor.isNull(idxPhotoId))
            {
              if ((idxPhotoUri < 0) || cursor.isNull(idxPhotoUri)) hasPhoto = false;
            }
            PhoneContact contact = new PhoneContact();
            contact.mobileNo = numbers;
            contact.name = name;
            contact.contactID = contactId;
            contact.hasPhoto = hasPhoto;
            contact.faceText = PhoneUtils.getFaceText(name);
            contact.lastScanTime = scanTime;
            String pinyinAll = PinyinUtils.toPinyin(name, 1, true);
            String pinyinInitial = PinyinUtils.toPinyin(name, 2, true);
            contact.pinyinAll = pinyinAll;
            contact.pinyinInitial = pinyinInitial;
            contact.nameNum = SearchHelper.toDigitString(name);
            contact.nameAllPinNum = SearchHelper.toDigitString(pinyinAll);
            contact.nameHeadPinNum = SearchHelper.toDigitString(pinyinInitial);
            contact.md5 = buildMd5Key(name, numbers);
            QCallContacts.Contacts contacts = new QCallContacts.Contacts();
            contacts.phone.set(numbers);
            contacts.name.set(name);
            phoneList.add(contacts);
            List oldContacts = (List)oldContactsMd5.get(contact.md5);
            if ((oldContacts != null) && (oldContacts.size() != 0)) {
              // When several old entries share the key, each pass overwrites the fields, so the
              // last old entry's values win.
              for (PhoneContact oldContact : (List<PhoneContact>) oldContacts) {
                contact.uin = oldContact.uin;
                contact.fomateMobileNo = oldContact.fomateMobileNo;
                contact.isUploaded = oldContact.isUploaded;
              }
            }
            else
            {
              QCallContacts.Contacts orginal = new QCallContacts.Contacts();
              orginal.phone.set(numbers);
              orginal.name.set(name);
              myList.add(orginal);
            }
            if (StringUtils.isValidUin(contact.uin)) {
              uinToMd5.put(contact.uin, contact.md5);
            }
            addContactToIndex(contactsByMd5, contact.md5, contact);
            addContactToIndex(contactsByMobile, contact.mobileNo, contact);
            addMobileNumber(mobileNumbers, contact.mobileNo);
            addStringToIndex(contactsNamePool, contact.name, "" + contact.contactID);
            addContactToIndex(contactsIdPool, "" + contact.contactID, contact);
            // Each contact is queued for insertion under the key contactID followed by mobileNo,
            // e.g. id 42 and number 13800000000 give "4213800000000".
            saveContact(contact);
          }
          cursor.moveToNext();
        }
        // Runs only when the loop completes; an exception in any row skips the rest of the rows
        // and this step, leaving the indexes partly built.
        markSameContactIds(contactsNamePool, contactsIdPool);
      }
      catch (Exception e) {
        if (QLog.isColorLevel()) QLog.e(TAG, 2, e.getMessage());
      }
      finally {
        try {
          // The cursor is closed whether the scan finished or threw.
          cursor.close();
        }
        catch (Exception e3)
        {
          e3.printStackTrace();
        }
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "msf: PhoneContactManager updateLocalContact update contact cost time: " + (System.currentTimeMillis() - scanTime));
      QLog.d(TAG, 2, "msf: PhoneContactManager updateLocalContact add contact: " + myList.size());
    }
  }

  /**
   * Same scan as updateLocalContact without carrying over server fields. Every saved contact is
   * also returned as an upload entry, so the whole address book goes into the result.
   */
  private ArrayList loadContactsFromDb()
  {
    ConcurrentHashMap contactsNamePool = new ConcurrentHashMap();
    ConcurrentHashMap contactsIdPool = new ConcurrentHashMap();

    clearCaches();
    ArrayList myContactsList = new ArrayList();
    ContentResolver resolver = app.getContentResolver();
    Cursor cursor = null;
    try {
      if (DeviceUtils.hasHoneycomb())
        cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONE_PROJECTION_WITH_PHOTO_URI, null, null, null);
      else
        cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONE_PROJECTION, null, null, null);
    }
    catch (Throwable e) {
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, e.getMessage());
    }
    long scanTime = System.currentTimeMillis();
    if (cursor != null) {
      try {
        if (QLog.isColorLevel())
          QLog.d(TAG, 2, "msf: PhoneContactManager start loadContactFromDB all contact: " + cursor.getCount() + " time=" + scanTime);
        int idxContactId = cursor.getColumnIndex("contact_id");
        int idxPhones = cursor.getColumnIndex("data1");
        int idxName = cursor.getColumnIndex("display_name");
        int idxPhotoId = cursor.getColumnIndex("photo_id");
        int idxPhotoUri = cursor.getColumnIndex("photo_uri");
        PinyinUtils.init(app);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          String numbers = PhoneUtils.normalizePhoneNumber(cursor.getString(idxPhones));
          String name = cursor.getString(idxName);
          int contactId = cursor.getInt(idxContactId);
          if ((!TextUtils.isEmpty(numbers)) && (!TextUtils.isEmpty(name))) {
            boolean hasPhoto = true;
            if (cursor.isNull(idxPhotoId))
            {
              if ((idxPhotoUri < 0) || cursor.isNull(idxPhotoUri)) hasPhoto = false;
            }
            PhoneContact contact = new PhoneContact();
            contact.mobileNo = numbers;
            contact.name = name;
            contact.contactID = contactId;
            contact.hasPhoto = hasPhoto;
            contact.faceText = PhoneUtils.getFaceText(name);
            contact.lastScanTime = scanTime;
            String pinyinAll = PinyinUtils.toPinyin(name, 1, true);
            String pinyinInitial = PinyinUtils.toPinyin(name, 2, true);
            contact.pinyinAll = pinyinAll;
            contact.pinyinInitial = pinyinInitial;
            contact.nameNum = SearchHelper.toDigitString(name);
            contact.nameAllPinNum = SearchHelper.toDigitString(pinyinAll);
            contact.nameHeadPinNum = SearchHelper.toDigitString(pinyinInitial);

            contact.md5 = buildMd5Key(name, numbers);
            // The contact is brand new here, so this check depends only on the default uin of a
            // fresh PhoneContact.
            if (StringUtils.isValidUin(contact.uin)) {
              uinToMd5.put(contact.uin, contact.md5);
            }
            addContactToIndex(contactsByMd5, contact.md5, contact);
            addContactToIndex(contactsByMobile, contact.mobileNo, contact);
            addMobileNumber(mobileNumbers, contact.mobileNo);

            addStringToIndex(contactsNamePool, contact.name, "" + contact.contactID);
            addContactToIndex(contactsIdPool, "" + contact.contactID, contact);
            saveContact(contact);
            QCallContacts.Contacts contants = new QCallContacts.Contacts();
            contants.phone.set(contact.mobileNo);
            contants.name.set(contact.name);
            myContactsList.add(contants);
          }
          cursor.moveToNext();
        }
        markSameContactIds(contactsNamePool, contactsIdPool);
      }
      catch (Exception e) {
        if (QLog.isColorLevel()) QLog.e(TAG, 2, e.getMessage());
      }
      finally {
        try {
          cursor.close();
        }
        catch (Exception e3)
        {
          e3.printStackTrace();
        }
      }
    }
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "msf: PhoneContactManager end loadContactFromDB save contact: " + myContactsList.size() + " time=" + System.currentTimeMillis());
    }
    return myContactsList;
  }

  /**
   * Server-accepted entries are matched by recomputing the key from their name and phone; entries
   * with no indexed match are skipped.
   */
  public synchronized void markUploadedContacts(List priorityList)
  {
    if ((priorityList == null) || (priorityList.isEmpty())) {
      return;
    }
    for (QCallContacts.Contacts cp : (List<QCallContacts.Contacts>) priorityList) {
      String md5 = buildMd5Key(cp.name.get(), cp.phone.get());
      List contacts = (List)contactsByMd5.get(md5);
      if ((contacts == null) || (contacts.size() <= 0)) {
        continue;
      }
      for (PhoneContact contact : (List<PhoneContact>) contacts) {
        contact.isUploaded = true;
        // Each change is written back through the ContactStore update queue; the in-memory object
        // is changed first, so readers see it at once.
        updateContact(contact);
      }
    }
  }

  private void clearCaches()
  {
    contactsByMd5.clear();
    contactsByMobile.clear();
    uinToMd5.clear();
    mobileNumbers.clear();
    sameContactIds.clear();
    try {
      PhoneContact contact = new PhoneContact();
      // The PhoneContact instance is built only to get its table name; passing null
      // where-arguments deletes every row. A failure is printed and ignored, so the maps are
      // cleared even if the table is not.
      app.getEntityManager().delete(contact.getTableName(), (String) null, (String[]) null);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Flattens the md5 index into one list, leaving out contacts whose id markSameContactIds
   * flagged; an exception mid-walk returns what was gathered so far.
   */
  public ArrayList getCachePhoneContacts() {
    ArrayList contactArrayList = new ArrayList();
    try {
      Set<Map.Entry> entrySet = (Set<Map.Entry>) contactsByMd5.entrySet();
      for (Map.Entry map : entrySet) {
        List subList = (List)map.getValue();
        if ((subList == null) || (subList.size() <= 0)) {
          continue;
        }
        for (PhoneContact contact : (List<PhoneContact>) subList)
          if (!this.sameContactIds.contains("" + contact.contactID))
            contactArrayList.add(contact);
          else
            QLog.d(TAG, 2, "PhoneContactManager getCachePhoneContact same contactId=" + contact.contactID);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (QLog.isColorLevel()) QLog.d(TAG, 2, "PhoneContactManager getCachePhoneContact size=" + contactArrayList.size());
    return contactArrayList;
  }

  public void updateContactFromServer(QCallContacts.ContactsV2 info, boolean isUpdated) {
    if (info == null) return;
    String originalMobileMd5;
    if (info.orig_mobile_md5.has())
      originalMobileMd5 = info.orig_mobile_md5.get();
    else {
      originalMobileMd5 = "";
    }
    // Without a mask, applyMobileMask leaves the number as it is.
    byte[] mobileMask = info.mobile_mask.has() ? info.mobile_mask.get().toByteArray() : null;

    // This local holds the string form of qcall_id and becomes each matched contact's uin; it is
    // separate from the deviceKey field.
    String deviceKey = com.tencent.qphone.base.util.AccountUtil.uinToString(info.qcall_id.get());

    info.free_type.get();
    info.qq_free_type.get();
    if (originalMobileMd5 == null) return;
    // Upper-casing matches the form buildMd5Key produces; an empty key makes getContactsByMd5
    // return null, so nothing is updated.
    originalMobileMd5 = originalMobileMd5.toUpperCase();

    // The list is widened through the mobile index, so contacts that only share a number with a
    // key match also get this uin.
    List list = getContactsByMd5(originalMobileMd5);
    if (list != null)
      for (PhoneContact contact : (List<PhoneContact>) list) {
        contact.uin = deviceKey;
        contact.fomateMobileNo = applyMobileMask(mobileMask, contact.mobileNo);
        contact.isUploaded = true;
        // Each contact maps the uin to its own md5, which can differ from the server key for
        // widened matches; the last contact processed sets the final entry.
        uinToMd5.put(deviceKey, contact.md5);
        updateContact(contact);
      }
  }

  private void saveContact(PhoneContact contact)
  {
    contactStore.submitEntityAction(contact.contactID + contact.mobileNo, 0, contact.getTableName(), contact, 0, null);
  }

  private void updateContact(PhoneContact contact) {
    ContentValues cv = buildContentValues(contact);
    // The update is matched by mobileNo alone, so it applies to every stored row with that number;
    // only the three columns from buildContentValues are written.
    contactStore.addUpdateToQueue(contact.contactID + contact.mobileNo, 0, contact.getTableName(), contact, cv, "mobileNo=?", new String[] { contact.mobileNo }, 4, null);
  }

  private void deleteContact(PhoneContact contact)
  {
    contactStore.submitEntityAction(contact.contactID + contact.mobileNo, 0, contact.getTableName(), contact, 2, null);
  }

  public List findContactsByNumber(String mobileNo)
  {
    List result = new ArrayList();
    // The number set is copied into a list first, so matchNumbers works on a snapshot rather than
    // the shared synchronized set.
    ArrayList mobileList = PhoneUtils.matchNumbers(mobileNo, new ArrayList<String>(this.mobileNumbers));
    for (String key : (ArrayList<String>) mobileList)
    {
      // Matched keys with no entry in the mobile index are skipped.
      List subList = (List)contactsByMobile.get(key);
      if ((subList != null) && (subList.size() > 0))
        result.addAll(subList);
    }

    return result;
  }

  /**
   * Returns null for an empty key and an empty list for an unknown one. Otherwise it returns every
   * contact that shares a number with a key match, so a contact can appear more than once: two key
   * entries with the same number N yield both entries of N twice, four items in all.
   */
  public List getContactsByMd5(String md5)
  {
    List result = null;
    if (TextUtils.isEmpty(md5))
      return null;
    result = new ArrayList();
    List contacts = (List)contactsByMd5.get(md5);
    if ((contacts == null) || (contacts.size() <= 0)) return result;
    for (PhoneContact contact : (List<PhoneContact>) contacts) {
      List subList = (List)contactsByMobile.get(contact.mobileNo);
      if ((subList == null) || (subList.size() <= 0))
        continue;
      result.addAll(subList);
    }

    return result;
  }

  /**
   * uinLists holds the uins still valid; each indexed uin missing from it is cleared on its
   * contacts, which are then queued for update. The uins are gathered in a list and removed from
   * uinToMd5 after the walk.
   */
  public void clearStaleUins(ConcurrentHashMap uinLists) {
    ArrayList staleUins = new ArrayList();
    if (uinToMd5.size() > 0) {
      Set<Map.Entry> set = (Set<Map.Entry>) uinToMd5.entrySet();
      for (Map.Entry entry : set) {
        String uin = (String)entry.getKey();
        String md5 = (String)entry.getValue();
        if (uinLists.get(uin) != null)
          continue;
        staleUins.add(uin);
        List subContacts = getContactsByMd5(md5);
        if (subContacts != null) {
          for (PhoneContact contact : (List<PhoneContact>) subContacts) {
            contact.uin = "";
            updateContact(contact);
          }
        }

      }

      for (String uin : (ArrayList<String>) staleUins) uinToMd5.remove(uin);
    }
  }

  protected ContentValues buildContentValues(PhoneContact contact)
  {
    ContentValues cv = new ContentValues();
    try {
      cv.put("isUploaded", Boolean.valueOf(contact.isUploaded));
      cv.put("fomateMobileNo", contact.fomateMobileNo);
      cv.put("uin", contact.uin);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return cv;
  }

  public String getDeviceKey()
  {
    return this.deviceKey;
  }

  // Key from at most the first 10 bytes of the name followed by the number, upper-cased.
  private String buildMd5Key(String name, String number)
  {
    // getBytes uses the platform default charset, so the 10-byte cut can split a multi-byte
    // character. Two contacts whose names share their first 10 bytes and who have the same number
    // get the same key: "Alexandrina" and "Alexandrine" with one number collide.
    byte[] nameByte = name.getBytes();
    byte[] numByte = number.getBytes();
    byte[] nameByte10 = nameByte;
    if (nameByte.length > 10) {
      nameByte10 = new byte[10];
      System.arraycopy(nameByte, 0, nameByte10, 0, 10);
    }
    byte[] result = ByteBuffer.allocate(nameByte10.length + numByte.length).put(nameByte10).put(numByte).array();
    return oicq.wlogin_sdk.tools.b.c(result).toUpperCase();
  }

  // XORs the reversed number onto the reversed mask, drops trailing zero bytes and reverses back.
  private String applyMobileMask(byte[] orignalMask, String mobileNo) {
    if ((orignalMask == null) || (orignalMask.length == 0)) {
      return mobileNo;
    }

    // The mask is copied because reverseBytes works in place and would otherwise change the
    // caller's array.
    byte[] currentMask = new byte[orignalMask.length];
    System.arraycopy(orignalMask, 0, currentMask, 0, orignalMask.length);

    byte[] numBytes = mobileNo.getBytes();
    int len = numBytes.length;
    byte[] maskBytes = reverseBytes(currentMask);
    byte[] numBytesReversed = reverseBytes(numBytes);

    // Reversing both lines the number up with the end of the mask. For example, mask
    // {0x00,0x00,0x01,0x00} and "1" (0x31): the reversed mask {0x00,0x01,0x00,0x00} becomes
    // {0x31,0x01,0x00,0x00}, is cut to {0x31,0x01} and comes back as {0x01,0x31}.
    for (int i = 0; i < len; i++) {
      maskBytes[i] = ((byte)(numBytesReversed[i] ^ maskBytes[i]));
    }

    // If every byte is zero, the index stays 0 and one zero byte is kept.
    int maskLenWithoutTailZero = 0;
    for (int i = maskBytes.length - 1; i >= 0; i--) {
      if (maskBytes[i] != 0) {
        maskLenWithoutTailZero = i;
        break;
      }
    }

    byte[] tempBytes = maskBytes;
    if (maskLenWithoutTailZero != maskBytes.length - 1) {
      tempBytes = new byte[maskLenWithoutTailZero + 1];
      System.arraycopy(maskBytes, 0, tempBytes, 0, maskLenWithoutTailZero + 1);
    }

    return new String(reverseBytes(tempBytes));
  }

  /**
   * Reverses in place and returns the same array. For length 5 it swaps 0↔4 and 1↔3 and stops at
   * i=2 because 4 > 4 fails; for length 4 it swaps 0↔3 and 1↔2.
   */
  private static byte[] reverseBytes(byte[] buf)
  {
    int last = buf.length - 1;
    for (int i = 0; last > i * 2; i++) {
      byte swap = buf[i];
      buf[i] = buf[(last - i)];
      buf[(last - i)] = swap;
    }

    return buf;
  }

  // Marks contact ids whose phone entries duplicate those of another contact with the same name.
  private void markSameContactIds(ConcurrentHashMap namePool, ConcurrentHashMap idPool)
  {
    this.sameContactIds.clear();
    Set nameSet = namePool.entrySet();
    Iterator nameIt = nameSet.iterator();
    while (nameIt.hasNext()) {
      Map.Entry entry = (Map.Entry)nameIt.next();
      List list = (List)entry.getValue();
      // Only names with two or more distinct contact ids are compared.
      if ((list == null) || (list.size() <= 1)) {
        continue;
      }
      for (int i = 0; i < list.size() - 1; i++) {
        List list1 = (List)idPool.get(list.get(i));
        for (int j = i + 1; j < list.size(); j++) {
          List list2 = (List)idPool.get(list.get(j));
          // Two ids match when their entry lists have equal size and one contains all of the
          // other, using PhoneContact equals.
          if ((list2 == null) || (list2.size() != list1.size()))
            continue;
          if (list2.containsAll(list1)) {
            // Only the later id j is flagged, so the first of a set of identical contacts stays
            // visible. For example, name "Ann" with ids ["5","9"] and matching entries flags "9".
            this.sameContactIds.put("" + ((PhoneContact)list2.get(0)).contactID, "" + ((PhoneContact)list2.get(0)).contactID);
          }
        }
      }
    }

    QLog.d(TAG, 2, "PhoneContactManager syncSameContact size=" + this.sameContactIds.size());
  }

  private void addContactToIndex(ConcurrentHashMap map, String key, PhoneContact contact) {
    // A null map, key or contact is silently ignored; duplicates are kept, so one contact can sit
    // twice under a key.
    if ((map == null) || (key == null) || (contact == null)) return;
    List list = (List)map.get(key);
    if (list != null)
      list.add(contact);
    else {
      list = new ArrayList();
      list.add(contact);
    }
    map.put(key, list);
  }

  private void addMobileNumber(Set numberSet, String mobileNo) {
    // Only the first formatted form is kept, and an empty one is not added.
    String format = PhoneUtils.formatNumbers(mobileNo).get(0);
    if (!TextUtils.isEmpty(format))
      numberSet.add(format);
  }

  private void addStringToIndex(ConcurrentHashMap map, String key, String id)
  {
    if ((map == null) || (key == null) || (id == null)) return;
    List list = (List)map.get(key);
    if (list != null) {
      boolean isHave = false;
      // Ids stay unique per name: adding "5" twice under "Ann" leaves ["5"].
      for (String str : (List<String>) list)
        if (str.equals(id))
          isHave = true;
      if (!isHave)
        list.add(id);
    }
    else {
      list = new ArrayList();
      list.add(id);
    }
    map.put(key, list);
  }

  @Override
  public void release()
  {
    if (QLog.isColorLevel()) QLog.d(TAG, 2, "msf: PhoneContactManager onDestroy");
    // Closes only the EntityManager created in the constructor, and only if it is still open.
    if ((this.entityManager != null) && (this.entityManager.isOpen()))
      this.entityManager.close();
  }

  @Override
  public void prepare()
  {
    if (QLog.isColorLevel()) QLog.d(TAG, 2, "msf: PhoneContactManager  init");
    // Rebuilds the indexes from the stored table without scanning the contacts provider.
    loadCacheFromDb();
  }
}

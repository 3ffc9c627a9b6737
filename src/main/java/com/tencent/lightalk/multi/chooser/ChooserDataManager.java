/*
 * Holds the data behind the contact chooser screens: contacts grouped under index letters, a
 * lookup of those rows by phone or uin, the filtered recent calls, and the flat list used for
 * searching. reload() fills the recent calls and then the contact index. buildIndexedContacts also
 * fills sectionPositions, sectionLetters and the phone lookup; the apply, mark and check methods
 * afterwards only flip checked or disabled state on rows already built. The grouped data is built
 * once and kept until clear() empties it, and all callers share one instance through getInstance.
 */
package com.tencent.lightalk.multi.chooser;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.search.ContactSearchItem;
import com.tencent.lightalk.search.RecentCallSearchItem;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ContactManager;
import unnamed.RecentCallFacade;

/**
 * 选人界面的数据模块
 *
 */
public class ChooserDataManager {

	private static final String TAG = "ChooserDataManager";

    /**
     * The 26 letters plus '#', the last character, which collects names that do not start with an
     * English letter.
     */
    private static final String INDEX_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	private static ChooserDataManager instance = null;

    /**
     * 索引联系人列表；
     * <Character, ArrayList<CheckedContactItem>>: key:索引字母，value:该字母下所有联系人
     */
    public LinkedHashMap indexedItems = new LinkedHashMap();

    /**
     * 每个索引字母头在ListView中的位置
     */
    public int[] sectionPositions = null;

    /**
     * 所有的索引字母数组
     */
    public char[] sectionLetters = null;

    /** 以手机号（无效号码时以uin）为key的联系人索引 **/
    private Map itemsByPhone = new HashMap();

    /**
     * Orders contacts by spelled name, so sections and the rows within each section appear in that
     * order.
     */
    private Comparator comparator = new ContactItemComparator(this);

    /** 最近通话列表 **/
    public List recentCalls = new ArrayList();

    private List searchItems = new ArrayList();

    /** 已经选中的用户的手机号列表 **/
    private List checkedPhones = new ArrayList();

    /** 已经选中的记录集合 **/
    private List checkedEntries = new ArrayList();

    private Context context;

    private ChooserDataManager(final Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the shared instance on the first call; the context passed then is kept, and
     * the contexts of later calls are ignored.
     */
    public static ChooserDataManager getInstance(final Context context) {
        if (instance == null) {
            instance = new ChooserDataManager(context);
        }
        return instance;
    }

    /**
     * Recent calls load first; the contact index is built only when it is empty, because
     * buildIndexedContacts returns early otherwise.
     */
    public void reload() {
        loadRecentCalls();
        buildIndexedContacts();
    }

    /**
     * 创建联系人索引
     */
    public void buildIndexedContacts() {
        // Once built, the index is kept; clear() must run first to rebuild it from fresh contacts.
        if (!indexedItems.isEmpty()) {
            DebugLog.log(TAG, "createAllContactsData| !mIndexedContactItems.isEmpty(), return;");
            return;
        }

        ContactManager friends = ((ContactManager) QCallApplication.getInstance().getAppController().getManager(21));
        CopyOnWriteArrayList contactItems = friends.getAllContactItems();

        int size = contactItems.size();
        List list = new ArrayList();
        // Copies the contacts into a plain list so the sort does not touch the manager's list.
        list.addAll(contactItems.subList(0, size));
        this.indexedItems.clear(); // 允许调用多次并在此之前clear

        Collections.sort(list, this.comparator);

        for (ContactItem item : (List<ContactItem>) list) {
            String spellName = com.tencent.util.PinyinUtils.toPinyin(item.name, com.tencent.util.PinyinUtils.TYPE_FULL, false);
            // The letter comes from the full pinyin of the name: pinyin starting with 'z' files
            // under 'Z', while an empty spelling or a first character that is not an English
            // letter files under '#'.
            char c = spellName.length() > 0 ? spellName.charAt(0) : INDEX_LETTERS.charAt(INDEX_LETTERS.length() - 1);

            if (!StringUtils.isEnglishLetter(c)) {
                c = INDEX_LETTERS.charAt(INDEX_LETTERS.length() - 1);
            } else {
                c = Character.toUpperCase(c);
            }

            // The section is created before the phone loop, so a contact with no phone numbers can
            // still leave an empty section.
            if (this.indexedItems.get(c) == null) {
                this.indexedItems.put(c, new ArrayList());
            }

            int phoneCount = item.phoneNums.size();
            int qidIndex = item.qidIndex;

            // A 10000-type contact with several numbers and qidIndex above 0 gets one 10000 row
            // for number 0, then 10003 rows for numbers after qidIndex; numbers 1 to qidIndex get
            // no row. Example: four numbers with qidIndex 2 give rows for numbers 0 and 3.
            if (item.type == 10000 && phoneCount > 1 && qidIndex > 0) {
                CheckedContactItem qidItem = new CheckedContactItem(0, item, item.phoneNums.get(0), 10000);

                qidItem.isShowPhone = true;

                ((List) this.indexedItems.get(c)).add(qidItem);

                for (int k = qidIndex + 1; k < phoneCount; k++) {
                    CheckedContactItem callPhoneItem = new CheckedContactItem(0, item, item.phoneNums.get(k), 10003);

                    callPhoneItem.isShowPhone = true;

                    ((List) this.indexedItems.get(c)).add(callPhoneItem);
                }
            } else {
                // Otherwise numbers up to qidIndex become 10000 rows and later ones 10003 rows;
                // the number is shown only when the contact has more than one.
                for (int i = 0; i < phoneCount; i++) {
                    String phone = item.phoneNums.get(i);

                    CheckedContactItem checkedItem = null;

                    // 添加类型
                    if (i <= qidIndex) {
                        checkedItem = new CheckedContactItem(0, item, phone, 10000);
                    } else {
                        checkedItem = new CheckedContactItem(0, item, phone, 10003);
                    }

                    if (phoneCount > 1) {
                        checkedItem.isShowPhone = true;
                    }

                    ((List) this.indexedItems.get(c)).add(checkedItem);
                }
            }
        }

        Set charSet = this.indexedItems.keySet();
        this.sectionPositions = new int[charSet.size()];
        // With no sections, sectionLetters and the phone lookup are left as they were.
        if (this.sectionPositions.length == 0) {
            return;
        }

        this.sectionLetters = new char[charSet.size()];
        Iterator it = this.indexedItems.keySet().iterator();
        this.sectionPositions[0] = 0;
        // Each section starts after the previous start, the previous section's rows and one header
        // row; the iterator runs one key behind i. Example: sections of 3, 2 and 5 rows start at
        // 0, 4 and 7.
        for (int i = 1; i < this.sectionPositions.length; i++) {
            this.sectionPositions[i] = ((List) this.indexedItems.get(it.next())).size() + this.sectionPositions[(i - 1)] + 1 + this.sectionPositions[i];
        }

        it = this.indexedItems.keySet().iterator();
        // Letters follow the map's insertion order, matching sectionPositions index for index.
        for (int i = 0; it.hasNext(); i++) {
            this.sectionLetters[i] = ((Character) it.next()).charValue();
        }

        rebuildPhoneIndex();
    }

	/**
	 * 标记列表中已选中的联系人
	 */
    public void markCheckedContacts(final List hiddenList) {
        // 遍历联系人列表
        for (Iterator iterator = indexedItems.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            List entities = (List) entry.getValue();

            // Each row is cleared and then checked if any element of hiddenList equals it, so the
            // cost is the row count times the list size.
            for (int i = 0; i < entities.size(); i++) {
                CheckedContactItem item = (CheckedContactItem) entities.get(i);

                // 默认置为未选中状态
                item.setChecked(false);

                // 在列表中的联系人置为选中状态
                for (Iterator it = hiddenList.iterator(); it.hasNext();) {
                    CheckedObject hiddenItem = (CheckedObject) it.next();
                    if (hiddenItem.equals(item)) {
                        item.setChecked(true);

                    }
                }
            }
        }

        // Builds the lookup only when it is still empty.
        rebuildPhoneIndex();
    }

    /**
     * 索引为空时建立号码索引
     */
    private void rebuildPhoneIndex() {
        // The lookup is filled only when empty, so it reflects the rows present at that time until
        // clear() runs. Rows whose phone fails the phone check are keyed by uin, and a later row
        // with the same key replaces an earlier one.
        if (itemsByPhone.isEmpty()) {
            itemsByPhone.clear();

            for (Iterator it = indexedItems.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                List entities = (List) entry.getValue();
                for (Iterator it2 = entities.iterator(); it2.hasNext();) {
                    CheckedContactItem item = (CheckedContactItem) it2.next();
                    if (PhoneUtils.isValidPhoneNumber(item.phone)) {
                        itemsByPhone.put(item.phone, item);
                    } else {
                        itemsByPhone.put(item.uin, item);
                    }
                }
            }
        }
    }

    /**
     * 查找索引中对应的联系人
     */
    public CheckedContactItem findContact(String phone) {
        // Returns null when no row has this phone or uin as its key.
        return (CheckedContactItem) itemsByPhone.get(phone);
    }

	/**
	 * 应用联系人的禁用和选中状态
	 */
    public void applyCheckedStates(final ArrayList checkedList, final ArrayList dataList) {
        // Matches each row's phone or uin against both lists: a hit in checkedList sets state 2
        // (disabled), a hit in dataList marks the row checked; a null list is skipped.
        for (Iterator iterator = indexedItems.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            List entities = (List) entry.getValue();

            for (int i = 0; i < entities.size(); i++) {
                CheckedContactItem item = (CheckedContactItem) entities.get(i);

                // 默认置为未选中状态
                item.setChecked(false);

                // 设置禁用状态
                if (checkedList != null) {
                    if (checkedList.contains(item.phone) || checkedList.contains(item.uin)) {
                        item.setCheckedState(2);
                    }
                }

                // 设置已选中的状态
                if (dataList != null) {
                    if (dataList.contains(item.phone) || dataList.contains(item.uin)) {
                        item.setChecked(true);
                    }
                }
            }
        }
    }

	/**
	 * 获取最近通话记录并创建CheckedRecentCall
	 */
    public void loadRecentCalls() {
        RecentCallFacade manager = (RecentCallFacade) QCallApplication.getInstance()
                .getAppController().getService(11);
        List calls = manager.getAllRecentCalls();

        // A null or empty result leaves the previously loaded calls in place rather than clearing
        // them.
        if (calls != null && !calls.isEmpty()) {
            this.recentCalls.clear();

            for (Iterator it = calls.iterator(); it.hasNext();) {
                RecentCall recentCall = (RecentCall) it.next();

                // 只保留类型为10000和10003的通话记录
                if (recentCall.type != 10000
                        && recentCall.type != 10003) {
                    continue;
                }

                CheckedRecentCall selectableItem = new CheckedRecentCall(recentCall);

                this.recentCalls.add(selectableItem);
            }
        }
    }

	/**
	 * 应用最近通话的禁用和选中状态
	 */
    public void applyCheckedRecent(final ArrayList checkedList, final ArrayList dataList) {
        // Same rules as applyCheckedStates, applied to recent calls, with the uin taken from the
        // wrapped RecentCall.
        for (Iterator iterator = recentCalls.iterator(); iterator.hasNext();) {
            CheckedRecentCall recent = (CheckedRecentCall) iterator.next();

            // 默认置为未选中状态
            recent.setChecked(false);

            // 设置禁用状态
            if (checkedList != null) {
                if (checkedList.contains(recent.phone) || checkedList.contains(recent.getWrappedData().uin)) {
                    recent.setCheckedState(2);
                }
            }

            // 设置已选中的状态
            if (dataList != null) {
                if (dataList.contains(recent.phone) || dataList.contains(recent.getWrappedData().uin)) {
                    recent.setChecked(true);
                }
            }
        }
    }

	/**
	 * 根据选取项来确定最近通话项的选中情况
	 */
    public void checkRecentCalls(final List chooserList) {
        for (Iterator iterator = recentCalls.iterator(); iterator.hasNext();) {
            CheckedRecentCall call = (CheckedRecentCall) iterator.next();
            call.setChecked(false); // 先置为未选中

            // contains compares with the equals method of the list's elements.
            if (chooserList.contains(call)) { // 如果已选中，则置为选中状态
                call.setChecked(true);
            }
        }
    }

	/**
	 * 根据电话号码或uin查询出"最近通话"项
	 */
    public CheckedRecentCall findRecentCall(String phone) {
        CheckedRecentCall result = null;

        // Returns the first call in list order whose non-empty phone, or whose wrapped uin, equals
        // the argument; null when none does.
        for (Iterator it = recentCalls.iterator(); it.hasNext();) {
        	CheckedRecentCall check = (CheckedRecentCall) it.next();
            if (!TextUtils.isEmpty(check.phone) && check.phone.equals(phone)) {
                result = check;
                break;
            }

            if (check.getWrappedData().uin.equals(phone)) {
                result = check;
                break;
            }
        }

        return result;
    }

	/**
	 * 构建搜索项
	 */
    public List buildSearchItems() {
        searchItems.clear();

        // Phone numbers of recent calls, used to keep a contact row out of the search list when a
        // recent call already has its number.
        Map duplicatePhones = new HashMap();

        // 添加最近通话到搜索列表
        if (recentCalls != null && !recentCalls.isEmpty()) {

            // Recent calls are added first, so they come before contacts in the result.
            for (Iterator it = recentCalls.iterator(); it.hasNext();) {
            	CheckedRecentCall selectableItem = (CheckedRecentCall) it.next();

                RecentCall recentCall = selectableItem.getWrappedData();

                duplicatePhones.put(recentCall.phoneNum, recentCall);

                RecentCallSearchItem searchItem = new RecentCallSearchItem(recentCall);

                searchItems.add(searchItem);
            }
        }

        // 添加联系人到搜索列表
        for (Iterator it = this.indexedItems.entrySet().iterator(); it.hasNext();) {
            Map.Entry hashEntry = (Map.Entry) it.next();

            List indexedList = (List) hashEntry.getValue();
            for (int i = 0; i < indexedList.size(); i++) {
                CheckedContactItem xItem = (CheckedContactItem) indexedList.get(i);

                ContactItem contactItem = xItem.getWrappedData();

                // 如果联系人已经在最近通话列表里了，就不能再包含进来了
                String phoneNo = xItem.phone;
                if (duplicatePhones.containsKey(phoneNo)) {
                    continue;
                }

                // The contact ID stays an empty string when the contact has no phone-book entry.
                String contactID = "";
                if (contactItem.getPhoneContact() != null) {
                    contactID = contactItem.getPhoneContact().contactID + "";
                }

                ContactSearchItem serachEntity = new ContactSearchItem(contactItem.uin, contactID, contactItem.type,
                		contactItem.name, phoneNo);

                searchItems.add(serachEntity);
            }
        }

        // Returns the internal list itself, which the next call or clear() empties.
        return searchItems;
    }

    /**
     * A null argument leaves the current entries unchanged; otherwise the contents are copied in.
     */
    public void setCheckedEntries(final List entries) {
        if (entries != null) {
            checkedEntries.clear();
            checkedEntries.addAll(entries);
        }
    }

	/**
	 * Same null rule as setCheckedEntries; isPhoneChecked reads this list.
	 */
	public void setCheckedPhones(final List list) {
		if (list != null) {
			checkedPhones.clear();
			checkedPhones.addAll(list);
		}
	}

	/**
	 * 指定的手机号码是否被选中
	 */
    public boolean isPhoneChecked(final String phone) {
        // Linear search by string equality; false for a null phone or when nothing is checked.
        boolean checked = false;

        if (checkedPhones == null || checkedPhones.isEmpty() || phone == null) {
            return checked;
        }

        for (Iterator it = checkedPhones.iterator(); it.hasNext();) {
            if (((String) it.next()).equals(phone)) {
                checked = true;
                break;
            }
        }

        return checked;
    }

    public boolean hasRecentCalls() {
        return !recentCalls.isEmpty();
    }

    public boolean hasIndexedContacts() {
        // Tests the phone lookup rather than indexedItems, so it stays false when no contact rows
        // were built.
        return !itemsByPhone.isEmpty();
    }

    /**
     * Empties every cached structure except the checked phones and entries, so
     * buildIndexedContacts can rebuild.
     */
    public void clear() {
        this.indexedItems.clear();
        this.itemsByPhone.clear();
        this.sectionPositions = null;
        this.sectionLetters = null;
        this.recentCalls.clear();
        this.searchItems.clear();
    }
}

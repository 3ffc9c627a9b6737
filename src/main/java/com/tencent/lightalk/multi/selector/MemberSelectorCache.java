/*
 * Builds and holds, in one shared instance, the lettered sections that a member-selector list
 * shows for four sources: group members, phone contacts, friends, and a cached copy of the
 * contacts with recent calls added. Each source has four collections: a LinkedHashMap from a
 * section character to an ArrayList of SelectorMemberInfo, a keys list in the same order, an
 * offsets list giving the flat row index of each section header, and a titles map for headers that
 * are not a letter. The build methods turn source records into entries and set each entry's rank
 * from up to three caller lists. buildRecentCallSections adds a '$' section to the cached group,
 * and refreshCachedSectionStates clears that group, so the recent calls survive only when they are
 * added afterwards. The refresh*SearchList methods flatten one group into a search list, and the
 * search methods score that list against a query into one shared result list.
 */
package com.tencent.lightalk.multi.selector;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.search.BaseSearchItem;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.PinyinUtils;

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
import unnamed.FriendFacade;
import unnamed.RecentCallFacade;
import unnamed.PhoneContactManager;

/**
 * 选人控件的缓存类
 */
public class MemberSelectorCache {
    /**
     * Only the last character, '#', is read. It is the section key for any name whose pinyin is
     * empty or does not start with an English letter.
     */
    private static final String INDEX_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    /**
     * Created by the first getInstance call and then reused; clearAll empties the collections but
     * keeps the instance.
     */
    private static MemberSelectorCache sInstance = null;
    /**
     * Filled from a string-array resource on each contact rebuild. A contact whose name contains
     * any of these strings gets no entries.
     */
    public String[] systemPhoneNames;
    /**
     * Only cleared and returned here; the recent-call entries are built into cachedSections
     * instead.
     */
    private ArrayList recentCalls = new ArrayList();
    /**
     * Member group: maps a section character to an ArrayList of SelectorMemberInfo copies, in
     * insertion order. memberSectionKeys lists the same keys in that order, memberSectionOffsets
     * gives the row index of each section header, and memberSectionTitles holds text only for the
     * '%' category.
     */
    private LinkedHashMap memberSections = new LinkedHashMap();
    private ArrayList memberSectionKeys = new ArrayList();
    private ArrayList memberSectionOffsets = new ArrayList();
    private HashMap memberSectionTitles = new HashMap();
    /**
     * Contact group, with the same shape as the member group. It is rebuilt only when
     * ContactManager.refreshPending is set, and its title map is never filled here.
     */
    private LinkedHashMap contactSections = new LinkedHashMap();
    private ArrayList contactSectionKeys = new ArrayList();
    private ArrayList contactSectionOffsets = new ArrayList();
    private HashMap contactSectionTitles = new HashMap();
    /**
     * Cached group: holds the same list objects as the contact group, plus a '$' section of recent
     * calls whose title is stored in cachedTitles.
     */
    private LinkedHashMap cachedSections = new LinkedHashMap();
    private ArrayList cachedKeys = new ArrayList();
    private ArrayList cachedOffsets = new ArrayList();
    private HashMap cachedTitles = new HashMap();
    /**
     * Friend group, rebuilt from the friend service by buildFriendSections.
     */
    private LinkedHashMap friendSections = new LinkedHashMap();
    private ArrayList friendKeys = new ArrayList();
    private ArrayList friendOffsets = new ArrayList();
    private HashMap friendTitles = new HashMap();
    /**
     * Flattened entries of the cached, friend and member groups for searching. searchResults is
     * shared by all three search methods, so each search replaces the results of the one before.
     */
    private List contactSearchList = new ArrayList();
    private List friendSearchList = new ArrayList();
    private List memberSearchList = new ArrayList();
    private List searchResults = new ArrayList();
    /**
     * Each comparator receives this instance. buildMemberSections sorts with
     * sortByPinyinComparator and buildMemberSectionsWithCategory sorts with sortByStateComparator,
     * which fixes the order in which entries and section keys are created.
     */
    private Comparator sortByNameComparator = new ContactNameComparator(this);
    private Comparator sortByPinyinComparator = new SelectorMemberNameComparator(this);
    private Comparator sortByStateComparator = new SelectorMemberOrderComparator(this);

    private MemberSelectorCache() {
    }

    /**
     * Creates the shared instance on first use; later calls return the same object.
     */
    public static MemberSelectorCache getInstance() {
        if (sInstance == null) {
            sInstance = new MemberSelectorCache();
        }
        return sInstance;
    }

    /**
     * Empties the cached, friend, member, recent-call and search collections. The contact group is
     * not among them, so its sections remain until buildContactSections rebuilds them.
     */
    public void clearAll() {
        sInstance.clearCachedSections();
        sInstance.clearFriendCache();
        sInstance.clearMemberCache();
        sInstance.clearRecentCalls();
        sInstance.clearSearchLists();
    }

    /**
     * The getters below return the live collections. A caller that changes one changes the cache
     * for every other reader.
     */
    public ArrayList getCachedKeys() {
        return this.cachedKeys;
    }

    public LinkedHashMap getCachedSections() {
        return this.cachedSections;
    }

    public ArrayList getCachedOffsets() {
        return this.cachedOffsets;
    }

    public HashMap getCachedTitles() {
        return this.cachedTitles;
    }

    public ArrayList getFriendKeys() {
        return this.friendKeys;
    }

    public LinkedHashMap getFriendSections() {
        return this.friendSections;
    }

    public ArrayList getFriendOffsets() {
        return this.friendOffsets;
    }

    public HashMap getFriendTitles() {
        return this.friendTitles;
    }

    public ArrayList getMemberSectionKeys() {
        return this.memberSectionKeys;
    }

    public LinkedHashMap getMemberSections() {
        return this.memberSections;
    }

    public ArrayList getMemberSectionOffsets() {
        return this.memberSectionOffsets;
    }

    public HashMap getMemberSectionTitles() {
        return this.memberSectionTitles;
    }

    public ArrayList getRecentCalls() {
        return this.recentCalls;
    }

    /**
     * Copies the elements into the existing list, so a list obtained earlier from getContactSearchList
     * sees the new contents.
     */
    public void setContactSearchList(List list) {
        this.contactSearchList.clear();
        this.contactSearchList.addAll(list);
    }

    /**
     * Copies into the existing list in the same way as setContactSearchList.
     */
    public void setFriendSearchList(List list) {
        this.friendSearchList.clear();
        this.friendSearchList.addAll(list);
    }

    public void setMemberSearchList(List list) {
        this.memberSearchList.clear();
        this.memberSearchList.addAll(list);
    }

    public List getSearchResults() {
        return this.searchResults;
    }

    public boolean isSearchResultEmpty() {
        return this.searchResults.size() == 0;
    }

    public List getContactSearchList() {
        return this.contactSearchList;
    }

    public List getFriendSearchList() {
        return this.friendSearchList;
    }

    public List getMemberSearchList() {
        return this.memberSearchList;
    }

    /**
     * Each clear method empties all four collections of one group together, so no keys, offsets or
     * titles are left describing sections that are gone.
     */
    public void clearContactCache() {
        this.contactSections.clear();
        this.contactSectionTitles.clear();
        this.contactSectionKeys.clear();
        this.contactSectionOffsets.clear();
    }

    public void clearCachedSections() {
        this.cachedSections.clear();
        this.cachedTitles.clear();
        this.cachedKeys.clear();
        this.cachedOffsets.clear();
    }

    public void clearFriendCache() {
        this.friendSections.clear();
        this.friendTitles.clear();
        this.friendKeys.clear();
        this.friendOffsets.clear();
    }

    public void clearMemberCache() {
        this.memberSections.clear();
        this.memberSectionTitles.clear();
        this.memberSectionKeys.clear();
        this.memberSectionOffsets.clear();
    }

    public void clearRecentCalls() {
        this.recentCalls.clear();
    }

    public void clearSearchLists() {
        this.contactSearchList.clear();
        this.friendSearchList.clear();
        this.memberSearchList.clear();
        this.searchResults.clear();
    }

    public void clearMemberSearchList() {
        this.memberSearchList.clear();
    }

    /**
     * Groups members under pinyin initials, with ranks taken from the three state lists. The
     * caller's list is sorted in place and its flags are overwritten, while the sections hold
     * copies. Null or empty input returns before anything is cleared, so the previous member
     * sections are kept.
     */
    public void buildMemberSections(ArrayList members, ArrayList firstStateMembers,
        ArrayList secondStateMembers, ArrayList thirdStateMembers) {
        if ((members == null) || (members.size() == 0)) {
            return;
        }
        int size = members.size();
        // Every member starts as unique (flags 1) before the duplicate-name pass.
        for (int i = 0; i < size; i++) {
            ((SelectorMemberInfo) members.get(i)).flags = 1;
        }
        // members whose name is shared with another member get flags 0
        for (int i = 0; i < size; i++) {
            // Example: the names Li, Wang, Li give flags 0, 1, 0. A member already marked 0 is
            // skipped as the outer element, because its matches were marked when it was found.
            SelectorMemberInfo info = (SelectorMemberInfo) members.get(i);
            if (info.flags != 0) {
                for (int j = i + 1; j < size; j++) {
                    SelectorMemberInfo other = (SelectorMemberInfo) members.get(j);
                    if ((other.flags != 0) && (other.name.equals(info.name))) {
                        other.flags = 0;
                        info.flags = 0;
                    }
                }
            }
        }
        // Clearing only after the input check means that any real input replaces the old sections
        // entirely.
        clearMemberCache();
        // The sort decides both the order of entries inside a section and the order in which
        // section keys are first inserted into the LinkedHashMap.
        Collections.sort(members, this.sortByPinyinComparator);
        for (SelectorMemberInfo info : (ArrayList<SelectorMemberInfo>) members) {
            String pinyin = PinyinUtils.toPinyin(info.name, PinyinUtils.TYPE_FULL, false);
            char firstChar;
            // Empty pinyin falls to '#', and so does pinyin starting with anything other than an
            // English letter. A pinyin of "zhang", for example, gives the key 'Z'.
            if (pinyin != null && pinyin.length() > 0) {
                firstChar = pinyin.charAt(0);
            } else {
                firstChar = INDEX_LETTERS
                    .charAt(INDEX_LETTERS.length() - 1);
            }
            char sectionKey;
            if (!StringUtils.isEnglishLetter(firstChar)) {
                sectionKey = INDEX_LETTERS
                    .charAt(INDEX_LETTERS.length() - 1);
            } else {
                sectionKey = Character.toUpperCase(firstChar);
            }
            // Sections are created on first use, so only initials that actually occur get a key.
            if (this.memberSections.get(sectionKey) == null) {
                this.memberSections.put(sectionKey, new ArrayList());
            }
            // The section holds a copy, so rank and score are set without touching the
            // caller's objects.
            SelectorMemberInfo copy = new SelectorMemberInfo();
            copy.name = info.name;
            copy.phone = info.phone;
            copy.rank = 0;
            copy.score = 1.0F;
            copy.uin = info.uin;
            copy.type = info.type;
            copy.flags = info.flags;
            // The three lists are checked in order and each match overwrites the rank. A member in
            // both the first and the third list ends with rank 3, and a member in none keeps rank
            // 0. Matching uses SelectorMemberInfo.equals.
            if (firstStateMembers != null) {
                for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) firstStateMembers) {
                    if (selected.equals(copy)) {
                        copy.rank = 1;
                    }
                }
            }
            if (secondStateMembers != null) {
                for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) secondStateMembers) {
                    if (selected.equals(copy)) {
                        copy.rank = 2;
                    }
                }
            }
            if (thirdStateMembers != null) {
                for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) thirdStateMembers) {
                    if (selected.equals(copy)) {
                        copy.rank = 3;
                    }
                }
            }
            ((ArrayList) this.memberSections.get(sectionKey)).add(copy);
        }
        Set keys = this.memberSections.keySet();
        if (keys.size() != 0) {
            // each offset is the previous offset plus the previous section's size and its header
            Iterator keyIterator = keys.iterator();
            // Example: sections A with 3 entries, B with 2 and C with 4 give the offsets 0, 4, 7.
            // The loop stops one key short because the size of the last section is never needed.
            this.memberSectionOffsets.add(Integer.valueOf(0));
            for (int i = 1; i < keys.size(); i++) {
                int previous = (Integer) this.memberSectionOffsets.get(i - 1);
                this.memberSectionOffsets.add(Integer.valueOf(
                    ((ArrayList) this.memberSections.get(keyIterator.next())).size() + previous + 1));
            }
            // Keys are copied in map order, so index i of the keys list matches index i of the
            // offsets list.
            Iterator sectionKeys = this.memberSections.keySet().iterator();
            while (sectionKeys.hasNext()) {
                this.memberSectionKeys.add(sectionKeys.next());
            }
        }
    }


    /**
     * Works like buildMemberSections, with three differences: it sorts with the state comparator,
     * it puts every member whose type is not TYPE_QQ in a single '%' section titled from a string
     * resource, and it gives third-state members a score of 0.4 instead of 1.0.
     */
    public void buildMemberSectionsWithCategory(ArrayList members, ArrayList firstStateMembers,
        ArrayList secondStateMembers, ArrayList thirdStateMembers) {

        if ((members == null) || (members.size() == 0)) {
            return;
        }
        int size = members.size();
        for (int i = 0; i < size; i++) {
            ((SelectorMemberInfo) members.get(i)).flags = 1;
        }
        // members whose name is shared with another member get flags 0
        for (int i = 0; i < size; i++) {
            SelectorMemberInfo info = (SelectorMemberInfo) members.get(i);
            if (info.flags != 0) {
                for (int j = i + 1; j < size; j++) {
                    SelectorMemberInfo other = (SelectorMemberInfo) members.get(j);
                    if ((other.flags != 0) && (other.name.equals(info.name))) {
                        other.flags = 0;
                        info.flags = 0;
                    }
                }
            }
        }
        // As in buildMemberSections, the cache is cleared only after the flags pass on the
        // caller's list, and that list is then sorted in place.
        clearMemberCache();
        Collections.sort(members, this.sortByStateComparator);
        for (SelectorMemberInfo info : (ArrayList<SelectorMemberInfo>) members) {
            char sectionKey;
            // Only TYPE_QQ members are placed under a letter or '#'.
            if (info.type == SelectorMemberInfo.TYPE_QQ) {
                String pinyin = PinyinUtils.toPinyin(info.name, PinyinUtils.TYPE_FULL, false);
                char firstChar;
                if (pinyin != null && pinyin.length() > 0) {
                    firstChar = pinyin.charAt(0);
                } else {
                    firstChar = INDEX_LETTERS
                        .charAt(INDEX_LETTERS.length() - 1);
                }
                if (!StringUtils.isEnglishLetter(firstChar)) {
                    sectionKey = INDEX_LETTERS
                        .charAt(INDEX_LETTERS.length() - 1);
                } else {
                    sectionKey = Character.toUpperCase(firstChar);
                }
            } else {
                // members of other types go to the "can not select" category
                sectionKey = '%';
            }
            if (this.memberSections.get(sectionKey) == null) {
                this.memberSections.put(sectionKey, new ArrayList());
            }
            SelectorMemberInfo copy = new SelectorMemberInfo();
            copy.name = info.name;
            copy.phone = info.phone;
            copy.rank = 0;
            copy.score = 1.0F;
            copy.uin = info.uin;
            copy.type = info.type;
            copy.flags = info.flags;
            if (firstStateMembers != null) {
                for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) firstStateMembers) {
                    if (selected.equals(copy)) {
                        copy.rank = 1;
                    }
                }
            }
            if (secondStateMembers != null) {
                for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) secondStateMembers) {
                    if (selected.equals(copy)) {
                        copy.rank = 2;
                    }
                }
            }
            if (thirdStateMembers != null) {
                for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) thirdStateMembers) {
                    if (selected.equals(copy)) {
                        copy.rank = 3;
                        // Among the builders here, only this one lowers the score. Every other
                        // builder leaves each score at 1.0.
                        copy.score = 0.4F;
                    }
                }
            }
            ((ArrayList) this.memberSections.get(sectionKey)).add(copy);
        }
        Set keys = this.memberSections.keySet();
        if (keys.size() != 0) {
            // each offset is the previous offset plus the previous section's size and its header
            Iterator keyIterator = keys.iterator();
            this.memberSectionOffsets.add(Integer.valueOf(0));
            for (int i = 1; i < keys.size(); i++) {
                int previous = (Integer) this.memberSectionOffsets.get(i - 1);
                this.memberSectionOffsets.add(Integer.valueOf(
                    ((ArrayList) this.memberSections.get(keyIterator.next())).size() + previous + 1));
            }
            Iterator sectionKeys = keys.iterator();
            while (sectionKeys.hasNext()) {
                this.memberSectionKeys.add(sectionKeys.next());
            }
            // The '%' title is stored whenever any section exists, even when no member fell into
            // '%'.
            if (this.memberSectionTitles.get('%') == null) {
                Context context = QCallApplication.getInstance().getApplicationContext();
                this.memberSectionTitles.put('%', context.getResources()
                    .getString(R.string.member_selector_category_can_not_select));
            }
        }


    }

    /**
     * Rebuilds the friend group from all friends of the friend service. The cache is cleared
     * first, so a missing service leaves the group empty rather than stale. Friends are not sorted
     * here; sections and entries follow the order that getAllFriends returns.
     */
    public void buildFriendSections(ArrayList firstStateMembers, ArrayList secondStateMembers,
        ArrayList thirdStateMembers) {
        clearFriendCache();
        FriendFacade friendFacade = (FriendFacade) QCallApplication.getInstance().getAppController()
            .getService(2);
        if (friendFacade == null) {
            return;
        }
        for (Friend friend : friendFacade.getAllFriends()) {
            // Display names are trimmed, and a friend whose name is then empty is left out.
            String name = ContactUtils.getFriendDisplayName(friend).trim();
            if (!TextUtils.isEmpty(name)) {
                String pinyin = PinyinUtils.toPinyin(name, PinyinUtils.TYPE_FULL, false);
                char firstChar;
                if (pinyin != null && pinyin.length() > 0) {
                    firstChar = pinyin.charAt(0);
                } else {
                    firstChar = INDEX_LETTERS
                        .charAt(INDEX_LETTERS.length() - 1);
                }
                char sectionKey;
                if (!StringUtils.isEnglishLetter(firstChar)) {
                    sectionKey = INDEX_LETTERS
                        .charAt(INDEX_LETTERS.length() - 1);
                } else {
                    sectionKey = Character.toUpperCase(firstChar);
                }
                if (this.friendSections.get(sectionKey) == null) {
                    this.friendSections.put(sectionKey, new ArrayList());
                }
                SelectorMemberInfo info = new SelectorMemberInfo();
                // Friend entries always carry TYPE_QQ and the friend's qcallUin.
                info.uin = friend.qcallUin;
                info.type = SelectorMemberInfo.TYPE_QQ;
                info.name = name;
                info.phone = SelectorMemberInfo.normalizePhone(friend.phoneNum);
                info.rank = 0;
                info.score = 1.0F;
                // Friends are always marked unique, because no duplicate-name pass runs for this
                // group.
                info.flags = 1;
                if (firstStateMembers != null) {
                    for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) firstStateMembers) {
                        if (selected.equals(info)) {
                            info.rank = 1;
                        }
                    }
                }
                if (secondStateMembers != null) {
                    for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) secondStateMembers) {
                        if (selected.equals(info)) {
                            info.rank = 2;
                        }
                    }
                }
                if (thirdStateMembers != null) {
                    for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) thirdStateMembers) {
                        if (selected.equals(info)) {
                            info.rank = 3;
                        }
                    }
                }
                ((ArrayList) this.friendSections.get(sectionKey)).add(info);
            }
        }
        Set keys = this.friendSections.keySet();
        if (keys.size() != 0) {
            Iterator keyIterator = keys.iterator();
            this.friendOffsets.add(Integer.valueOf(0));
            for (int i = 1; i < keys.size(); i++) {
                int previous = (Integer) this.friendOffsets.get(i - 1);
                this.friendOffsets.add(Integer.valueOf(
                    ((ArrayList) this.friendSections.get(keyIterator.next())).size() + previous + 1));
            }
            Iterator sectionKeys = this.friendSections.keySet().iterator();
            while (sectionKeys.hasNext()) {
                this.friendKeys.add(sectionKeys.next());
            }
        }
    }

    /**
     * Rebuilds the contacts if needed, mirrors them into the cached group, then re-ranks every
     * entry. The contact build is given null state lists, so new entries start at rank 0, and the
     * ranks set here land on the shared objects.
     */
    public void refreshCachedSectionStates(ArrayList firstStateMembers, ArrayList secondStateMembers,
        ArrayList thirdStateMembers) {
        clearCachedSections();
        // Returns early unless the contact manager flags a refresh. In that case the existing
        // contact sections are reused unchanged.
        buildContactSections(null, null, null);
        // putAll copies references, so cachedSections shares its lists and SelectorMemberInfo
        // objects with contactSections. The rank changes below also show in contactSections.
        this.cachedSections.putAll(this.contactSections);
        this.cachedTitles.putAll(this.contactSectionTitles);
        this.cachedKeys.addAll(this.contactSectionKeys);
        this.cachedOffsets.addAll(this.contactSectionOffsets);
        Iterator entries = this.cachedSections.entrySet().iterator();
        while (entries.hasNext()) {
            for (SelectorMemberInfo info : (ArrayList<SelectorMemberInfo>) ((Map.Entry) entries.next())
                .getValue()) {
                // Reset first because the shared entries can still carry ranks from an earlier
                // call.
                info.rank = 0;
                if (firstStateMembers != null) {
                    for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) firstStateMembers) {
                        if (selected.equals(info)) {
                            info.rank = 1;
                        }
                    }
                }
                if (secondStateMembers != null) {
                    for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) secondStateMembers) {
                        if (selected.equals(info)) {
                            info.rank = 2;
                        }
                    }
                }
                if (thirdStateMembers != null) {
                    for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) thirdStateMembers) {
                        if (selected.equals(info)) {
                            info.rank = 3;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one entry for each usable phone number of every contact, filed under the pinyin
     * initial of the contact's name. It does nothing unless ContactManager.refreshPending is set,
     * and it clears that flag only after at least one section is built, so an empty result is
     * retried on the next call. Contacts are not sorted here; the order follows the contact
     * manager's list.
     */
    public void buildContactSections(ArrayList firstStateMembers, ArrayList secondStateMembers,
        ArrayList thirdStateMembers) {
        ContactManager contactManager = (ContactManager) QCallApplication.getInstance()
            .getAppController().getManager(21);
        if (!contactManager.refreshPending) {
            if (QLog.isColorLevel()) {
                QLog.d("cache_update", 2, "cache is not dirty, do not need update, will return.");
            }
            return;
        } else if (QLog.isColorLevel()) {
            QLog.d("cache_update", 2, "cache is dirty, will update.");
        }
        clearContactCache();
        this.systemPhoneNames = QCallApplication.getInstance().getApplicationContext()
            .getResources().getStringArray(R.array.member_selector_system_phone_name);
        CopyOnWriteArrayList allContacts = contactManager.getAllContactItems();
        int size = allContacts.size();
        List contacts = new ArrayList();
        contacts.addAll(allContacts.subList(0, size));
        PhoneContactManager phoneContactManager = new PhoneContactManager(
            QCallApplication.getInstance());
        // Element 1 of splitPhoneNumber's result for the account's own number. Any contact phone
        // containing this string is skipped.
        String selfPhone = PhoneUtils
            .splitPhoneNumber(QCallApplication.getInstance().getAccount().getPhoneNum()).get(1);
        for (ContactItem item : (List<ContactItem>) contacts) {
            String name = item.name;
            boolean isSystemNumber = false;
            String[] systemNames = this.systemPhoneNames;
            // Substring match: a contact whose name contains any of the resource strings is left
            // out entirely.
            for (String systemName : systemNames) {
                if (name.contains(systemName)) {
                    isSystemNumber = true;
                    break;
                }
            }
            if (!isSystemNumber) {
                String pinyin = PinyinUtils.toPinyin(name, PinyinUtils.TYPE_FULL, false);
                char firstChar;
                if (pinyin != null && pinyin.length() > 0) {
                    firstChar = pinyin.charAt(0);
                } else {
                    firstChar = INDEX_LETTERS
                        .charAt(INDEX_LETTERS.length() - 1);
                }
                char sectionKey;
                if (!StringUtils.isEnglishLetter(firstChar)) {
                    sectionKey = INDEX_LETTERS
                        .charAt(INDEX_LETTERS.length() - 1);
                } else {
                    sectionKey = Character.toUpperCase(firstChar);
                }
                if (this.contactSections.get(sectionKey) == null) {
                    this.contactSections.put(sectionKey, new ArrayList());
                }
                // phoneCount includes an own number that is skipped later, and it decides the
                // flags below.
                int phoneCount = item.phoneNums.size();
                int qidIndex = item.qidIndex;
                // index counts every phone, skipped ones included, so it always equals the phone's
                // position in item.phoneNums.
                int index = 0;
                for (String phone : item.phoneNums) {
                    // skip the user's own number
                    if (phone.contains(selfPhone)) {
                        index++;
                        continue;
                    }
                    SelectorMemberInfo info = new SelectorMemberInfo();
                    // Among positions up to qidIndex, only position 0 gets an entry, resolved as a
                    // QQ identity; the rest of that range is dropped. Positions after qidIndex
                    // become plain phone entries. Example: with qidIndex 1 and phones p0, p1, p2,
                    // p0 gives a QQ or looked-up entry, p1 is dropped, and p2 gives a phone entry.
                    if (index <= qidIndex) {
                        if (index != 0) {
                            index++;
                            continue;
                        }
                        if (item.type == 10000) {
                            info.uin = item.uin;
                            info.type = SelectorMemberInfo.TYPE_QQ;
                        } else if (item.type == 10003) {
                            // For type 10003 the phone is looked up for a QQ id. When
                            // ContactUtils.isValidId rejects the result, the entry becomes a phone
                            // entry carrying the contact's own uin.
                            String qid = phoneContactManager.getValidUinByCode(phone);
                            if (ContactUtils.isValidId(qid)) {
                                info.uin = qid;
                                info.type = SelectorMemberInfo.TYPE_QQ;
                            } else {
                                if (QLog.isColorLevel()) {
                                    QLog.i("MemberSelectorFragment", 2,
                                        "read qid fail | uin：" + item.uin
                                            + "|name:" + item.name + "|type:" + item.type);
                                }
                                info.uin = item.uin;
                                info.type = SelectorMemberInfo.TYPE_PHONE;
                            }
                        }
                    } else {
                        info.uin = item.uin;
                        info.type = SelectorMemberInfo.TYPE_PHONE;
                    }
                    info.name = item.name;
                    info.phone = SelectorMemberInfo.normalizePhone(phone);
                    info.rank = 0;
                    info.score = 1.0F;

                    // A contact with several numbers marks each of its entries 0, the same value
                    // the member builders give to duplicated names.
                    if (phoneCount > 1) {
                        info.flags = 0;
                    } else {
                        info.flags = 1;
                    }

                    if (firstStateMembers != null) {
                        // break only ends the scan of this list. A later list can still overwrite
                        // the rank.
                        for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) firstStateMembers) {
                            if (selected.equals(info)) {
                                info.rank = 1;
                                break;
                            }
                        }
                    }
                    if (secondStateMembers != null) {
                        for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) secondStateMembers) {
                            if (selected.equals(info)) {
                                info.rank = 2;
                                break;
                            }
                        }
                    }
                    if (thirdStateMembers != null) {
                        for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) thirdStateMembers) {
                            if (selected.equals(info)) {
                                info.rank = 3;
                                break;
                            }
                        }
                    }
                    ((ArrayList) this.contactSections.get(sectionKey)).add(info);
                    index++;
                }
            }
        }
        Set keys = this.contactSections.keySet();
        if (keys.size() != 0) {
            Iterator keyIterator = keys.iterator();
            this.contactSectionOffsets.add(Integer.valueOf(0));
            for (int i = 1; i < keys.size(); i++) {
                int previous = (Integer) this.contactSectionOffsets.get(i - 1);
                this.contactSectionOffsets.add(Integer.valueOf(
                    ((ArrayList) this.contactSections.get(keyIterator.next())).size() + previous + 1));
            }
            Iterator sectionKeys = this.contactSections.keySet().iterator();
            while (sectionKeys.hasNext()) {
                this.contactSectionKeys.add(sectionKeys.next());
            }
            contactManager.refreshPending = false;
        }
    }

    /**
     * Converts team members and delegates. A null or empty team returns early and leaves the
     * member cache untouched. rank is assigned by buildMemberSections on its copies.
     */
    public void buildMemberSectionsFromTeam(List teamMembers, ArrayList firstStateMembers,
        ArrayList secondStateMembers, ArrayList thirdStateMembers) {
        if ((teamMembers == null) || (teamMembers.size() <= 0)) {
            return;
        }
        ArrayList infos = new ArrayList();
        for (TeamMember member : (List<TeamMember>) teamMembers) {
            SelectorMemberInfo info = new SelectorMemberInfo();
            info.name = ContactUtils.getTeamMemberCardName(member);
            info.uin = member.uin;
            info.type = member.type;
            info.phone = SelectorMemberInfo.normalizePhone(member.phoneNumber);
            info.score = 1.0F;
            infos.add(info);
        }
        buildMemberSections(infos, firstStateMembers, secondStateMembers, thirdStateMembers);
    }

    /**
     * Converts team members the same way as buildMemberSectionsFromTeam but passes them to
     * buildMemberSectionsWithCategory, so members of a non-QQ type land in the '%' section.
     */
    public void buildMemberSectionsWithCategoryFromTeam(List teamMembers, ArrayList firstStateMembers,
                                           ArrayList secondStateMembers, ArrayList thirdStateMembers) {
        if ((teamMembers == null) || (teamMembers.size() <= 0)) {
            return;
        }
        ArrayList infos = new ArrayList();
        for (TeamMember member : (List<TeamMember>) teamMembers) {
            SelectorMemberInfo info = new SelectorMemberInfo();
            info.name = ContactUtils.getTeamMemberCardName(member);
            info.uin = member.uin;
            info.type = member.type;
            info.phone = SelectorMemberInfo.normalizePhone(member.phoneNumber);
            info.score = 1.0F;
            infos.add(info);
        }
        buildMemberSectionsWithCategory(infos, firstStateMembers, secondStateMembers, thirdStateMembers);
    }

    /**
     * Turns calls of type 10000 and 10003 into entries and adds them as a '$' section at the front
     * of the cached group. It returns without changing anything when there are no calls, or when
     * none of them has either type.
     */
    public void buildRecentCallSections(ArrayList firstStateMembers, ArrayList secondStateMembers,
        ArrayList thirdStateMembers) {
        List recentMembers = new ArrayList();
        RecentCallFacade recentCallFacade = (RecentCallFacade) QCallApplication.getInstance()
            .getAppController().getService(11);
        List calls;
        if (recentCallFacade != null) {
            calls = recentCallFacade.getAllRecentCalls();
        } else {
            calls = null;
        }
        if ((calls == null) || (calls.isEmpty())) {
            return;
        }
        PhoneContactManager phoneContactManager = (PhoneContactManager) QCallApplication
            .getInstance().getAppController().getService(9);
        for (RecentCall call : (List<RecentCall>) calls) {
            if ((call.type != 10000) && (call.type != 10003)) {
                continue;
            }
            SelectorMemberInfo info = new SelectorMemberInfo();
            info.name = ContactUtils.getNicknameByRecentCall(call);
            info.phone = SelectorMemberInfo.normalizePhone(call.phoneNum);
            info.rank = 0;
            info.score = 1.0F;
            info.uin = call.uin;
            // Among the builders here, groupIndex is set only on recent-call entries.
            info.groupIndex = 1;
            if (call.type == 10000) {
                info.type = SelectorMemberInfo.TYPE_QQ;
            } else if (call.type == 10003) {
                String qid;
                if (phoneContactManager != null) {
                    qid = phoneContactManager.getValidUinByCode(call.phoneNum);
                } else {
                    qid = null;
                }
                // Unlike buildContactSections, any non-empty lookup result is accepted here, and
                // the fallback keeps call.uin.
                if ((qid != null) && (!TextUtils.isEmpty(qid))) {
                    info.type = SelectorMemberInfo.TYPE_QQ;
                    info.uin = qid;
                } else {
                    info.type = SelectorMemberInfo.TYPE_PHONE;
                }
            }
            // Recent-call entries are always marked unique.
            info.flags = 1;
            if (firstStateMembers != null) {
                for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) firstStateMembers) {
                    if (selected.equals(info)) {
                        info.rank = 1;
                    }
                }
            }
            if (secondStateMembers != null) {
                for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) secondStateMembers) {
                    if (selected.equals(info)) {
                        info.rank = 2;
                    }
                }
            }
            if (thirdStateMembers != null) {
                for (SelectorMemberInfo selected : (ArrayList<SelectorMemberInfo>) thirdStateMembers) {
                    if (selected.equals(info)) {
                        info.rank = 3;
                    }
                }
            }
            recentMembers.add(info);
        }
        if (recentMembers.size() == 0) {
            return;
        }
        // recent calls are put in the '$' section in front of the cached sections
        if (this.cachedSections.get('$') == null) {
            this.cachedSections.put('$', new ArrayList());
        }
        ((ArrayList) this.cachedSections.get('$')).addAll(recentMembers);
        if (this.cachedTitles.get('$') == null) {
            Context context = QCallApplication.getInstance().getApplicationContext();
            this.cachedTitles.put('$', context.getResources().getString(R.string.recent_contact));
        }
        // '$' is put first in cachedKeys. In cachedSections a newly added '$' entry goes after the
        // existing entries, since LinkedHashMap keeps insertion order, so walking the map (as
        // refreshContactSearchList does) visits recent calls last.
        if (!this.cachedKeys.contains('$')) {
            // Rebuilds the key list as '$' followed by the previous keys, so A, B becomes $, A, B.
            ArrayList previousKeys = new ArrayList();
            previousKeys.addAll(this.cachedKeys);
            this.cachedKeys.removeAll(this.cachedKeys);
            this.cachedKeys.add(Character.valueOf('$'));
            this.cachedKeys.addAll(previousKeys);
        }
        ArrayList offsets = new ArrayList();
        offsets.add(Integer.valueOf(0));
        // The sizes differ right after '$' is inserted, so every old offset moves down by the new
        // entries plus the '$' header row. Example: offsets 0, 4 for A and B with 2 recent calls
        // give 0, 3, 7.
        if (this.cachedOffsets.size() != this.cachedKeys.size()) {
            int shift = recentMembers.size() + 1;
            for (Integer offset : (ArrayList<Integer>) this.cachedOffsets) {
                offsets.add(Integer.valueOf(offset.intValue() + shift));
            }
        } else {
            int shift = recentMembers.size();
            for (int i = 1; i < this.cachedOffsets.size(); i++) {
                offsets.add(Integer.valueOf(((Integer) this.cachedOffsets.get(i)).intValue() + shift));
            }
        }
        // removeAll with the list itself empties it, so the offsets are replaced in place and
        // anyone holding this list sees the new values.
        this.cachedOffsets.removeAll(this.cachedOffsets);
        this.cachedOffsets.addAll(offsets);
    }

    /**
     * Flattens the cached group in map order, with any newly added '$' section after the contact
     * sections, and prepares the pinyin of each entry for matching. The search list holds the same
     * objects as the sections, so state a search sets on them is visible from the sections too.
     */
    public void refreshContactSearchList() {
        List members = new ArrayList();
        Iterator entries = this.cachedSections.entrySet().iterator();
        while (entries.hasNext()) {
            for (SelectorMemberInfo info : (ArrayList<SelectorMemberInfo>) ((Map.Entry) entries.next())
                .getValue()) {
                info.computePinyin(info.name);
                members.add(info);
            }
        }
        setContactSearchList(members);
    }

    /**
     * Same flattening as refreshContactSearchList, applied to the friend group.
     */
    public void refreshFriendSearchList() {
        List members = new ArrayList();
        Iterator entries = this.friendSections.entrySet().iterator();
        while (entries.hasNext()) {
            for (SelectorMemberInfo info : (ArrayList<SelectorMemberInfo>) ((Map.Entry) entries.next())
                .getValue()) {
                info.computePinyin(info.name);
                members.add(info);
            }
        }
        setFriendSearchList(members);
    }

    /**
     * Same flattening as refreshContactSearchList, applied to the member group.
     */
    public void refreshMemberSearchList() {
        List members = new ArrayList();
        Iterator entries = this.memberSections.entrySet().iterator();
        while (entries.hasNext()) {
            for (SelectorMemberInfo info : (ArrayList<SelectorMemberInfo>) ((Map.Entry) entries.next())
                .getValue()) {
                info.computePinyin(info.name);
                members.add(info);
            }
        }
        setMemberSearchList(members);
    }

    /**
     * Results keep the list's order, and only items whose score is non-zero after matchQuery
     * are kept. Results are cleared first, so a query with no matches leaves them empty.
     */
    public void searchContactList(String query) {
        this.searchResults.clear();
        if (this.contactSearchList == null) {
            return;
        }
        Iterator iterator = this.contactSearchList.iterator();
        while (iterator.hasNext()) {
            BaseSearchItem item = (BaseSearchItem) iterator.next();
            item.match(query);
            if (item.score != 0) {
                this.searchResults.add(item);
            }
        }
    }

    /**
     * Same as searchContactList but over the friend list; it overwrites the results of any earlier
     * search of another list.
     */
    public void searchFriendList(String query) {
        this.searchResults.clear();
        if (this.friendSearchList == null) {
            return;
        }
        Iterator iterator = this.friendSearchList.iterator();
        while (iterator.hasNext()) {
            BaseSearchItem item = (BaseSearchItem) iterator.next();
            item.match(query);
            if (item.score != 0) {
                this.searchResults.add(item);
            }
        }
    }

    /**
     * Same as searchContactList but over the member list; it overwrites the results of any earlier
     * search of another list.
     */
    public void searchMemberList(String query) {
        this.searchResults.clear();
        if (this.memberSearchList == null) {
            return;
        }
        Iterator iterator = this.memberSearchList.iterator();
        while (iterator.hasNext()) {
            BaseSearchItem item = (BaseSearchItem) iterator.next();
            item.match(query);
            if (item.score != 0) {
                this.searchResults.add(item);
            }
        }
    }
}

/*
 * Builds the merged contact list the UI reads: phone contacts grouped by name are joined with
 * friends whose uin appears in a group. Groups with no friend match become phone-only items, and
 * friends not matched to any group become friend-only items. scheduleUpdate debounces requests
 * onto a Handler on the sub-thread looper. Its handleMessage runs initData, notifies the search
 * listener and posts a new-friend refresh to the main thread. initData fills pendingList and
 * pendingMap, sorts the list and then assigns both to the volatile fields, so a reader never sees
 * a list or map that is still being filled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.PhoneContact;
import com.tencent.lightalk.search.KeyboardListener;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactManager implements Handler.Callback, LifecycleCallback {
    private static final String TAG = "ContactManager4UI";

    private QCallApplication app;
    //UI获取ContactItem数据的接口
    private volatile CopyOnWriteArrayList contactList = new CopyOnWriteArrayList();
    //缓存的uin/contactID到contactItem的映射
    private volatile ConcurrentHashMap contactItemMap = new ConcurrentHashMap();
    // List and map being built by initData on the sub-thread, swapped in when complete
    private ArrayList pendingList = new ArrayList();
    private ConcurrentHashMap pendingMap = new ConcurrentHashMap();
    //刷新UI的消息id
    public static int MSG_UPDATE_CONTACTS = 1;
    //处理完刷新消息后置为true
    public volatile boolean refreshPending = true;
    //处理MSG_UPDATE_CONTACTS消息的Handler，合并短时间内的多次刷新为一次，减少刷新频率，减轻每次刷新的代价
    Handler handler = new Handler(ThreadManager.getSubThreadLooper(), this);
    //对ContactItem按名字进行排序的比较器
    private Comparator comparator = new ContactNameComparator(this);
    private KeyboardListener searchListener;

    private FriendFacade friendManager;
    private PhoneContactManager phoneContactManager;

    public ContactManager(QCallApplication app) {
        this.app = app;
        this.friendManager = (FriendFacade)this.app.getAppController().getService(2);
        this.phoneContactManager = (PhoneContactManager)this.app.getAppController().getService(9);
    }

    /**
     * 返回当前联系人列表的副本
     */
    public CopyOnWriteArrayList getAllContactItems() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, TAG + " getAllContactItems size=" + contactList.size());
        }
        // The caller gets its own list, so changing it leaves the shared contactList as it is.
        CopyOnWriteArrayList totalList = new CopyOnWriteArrayList();
        totalList.addAll(contactList);
        return totalList;
    }

    public int getContactCount() {
        return contactList.size();
    }

    /**
     * A uinType of 10000 reads the map by uin directly. For 10003, a third-party uin is looked up
     * by its third-party id, and any other uin goes through the first phone contact for that code
     * to its contactID string, which is the key addMergedContact stores. For example, contactID 42
     * is found under "42". Any other uinType, or a code with no contact, gives null.
     */
    public ContactItem getContactItem(String uin, int uinType) {
        ContactItem item = null;
        if (uinType == 10000) {
            item = (ContactItem) contactItemMap.get(uin);
        } else if (uinType == 10003) {
            if (PhoneUtils.isThirdPartyUin(uin)) { //如果是外部联系人
                String ThirdId = PhoneUtils.getThirdPartyId(uin);
                item = (ContactItem) contactItemMap.get(ThirdId);
            } else {
                PhoneContact contact = phoneContactManager.getFirstContactByCode(uin);
                if (contact != null) {
                    item = (ContactItem) contactItemMap.get("" + contact.contactID);
                }
            }

        }
        return item;
    }

    /**
     * Each call cancels any queued MSG_UPDATE_CONTACTS and queues a new one 100 ms later. Calls at
     * 0, 40 and 80 ms therefore lead to one rebuild near 180 ms. synchronized keeps one caller's
     * remove/send pair from interleaving with another's.
     */
    public synchronized void scheduleUpdate() {
        //删除消息队列中的前一次刷新通知
        handler.removeMessages(MSG_UPDATE_CONTACTS);
        //延后一会发送刷新通知
        handler.sendEmptyMessageDelayed(MSG_UPDATE_CONTACTS, 100);
    }

    /*
     * 重建联系人列表，包含几个类型：
     * 1.手机联系人与LightTalk好友合并的条目
     * 2.仅手机联系人
     * 3.仅LightTalk好友
     * 最后按名字排序
     */
    private synchronized void initData() {
        // Both the list and the map are built anew and swapped in, so items from an earlier rebuild
        // never survive it.
        Friend[] friends = friendManager.getAllFriends();
        ConcurrentHashMap nameContactMap = phoneContactManager.getNameContactMap();
        pendingList = new ArrayList();
        pendingMap = new ConcurrentHashMap();

        // Collects every friend uin matched to some phone contact, so addLightalkOnlyFriends
        // leaves those friends out.
        HashSet<String> friendsHashSet = new HashSet<String>();
        Set<Map.Entry> set = nameContactMap.entrySet();
        for (Map.Entry entry : set) {
            if (entry.getValue() == null || ((List) entry.getValue()).size() < 1) {
                QLog.e(TAG, 2, TAG + " initData values null, return");
                continue;
            }
            // This local list shadows the field of the same name and holds a copy of the group, so
            // items are built from the copy, not from the map's own list.
            List contactList = new ArrayList();
            contactList.addAll((List) entry.getValue());
            HashSet<String> phones = new HashSet<String>();
            for (PhoneContact phoneContact : (List<PhoneContact>) contactList) {
                // A contact counts as a friend match only if its uin is valid and belongs to a
                // current friend; the set keeps one entry when several contacts share a uin.
                if (StringUtils.isValidUin(phoneContact.uin)
                        && friendManager.isFriend(phoneContact.uin)) {
                    phones.add(phoneContact.uin);
                    friendsHashSet.add(phoneContact.uin);
                }
            }
            // A matched group yields one merged item per distinct friend uin, and a friend lookup
            // returning null adds nothing. A group with no match becomes one phone-only item.
            if (phones.size() > 0) {
                for (String phone : phones) {
                    Friend friend = friendManager.getFriendByUin(phone);
                    if (friend != null) {
                        addMergedContact(friend, contactList);
                    }
                }
            } else {
                addPhoneContact(contactList);
            }
        }

        // This runs after the loop, so friendsHashSet and pendingMap already hold every merged
        // uin.
        addLightalkOnlyFriends(friends, friendsHashSet);
        // The list being built is sorted, then swapped in as a new list.
        Collections.sort(pendingList, comparator);
        contactItemMap = pendingMap;
        contactList = new CopyOnWriteArrayList(pendingList);

    }

    /**
     * The item is named by the friend's display name formatted with the group's first contact name
     * as alias. It is indexed both by its uin and by that first contact's contactID as a string.
     */
    private void addMergedContact(Friend friend, List contactList) {
        String contactName = ((PhoneContact) contactList.get(0)).name;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, TAG + " lightalMergeContact phone:" + friend.phoneNum + " remark:" + friend.remark + " name : " + friend.name + " contact: " + contactName);
        }
        ContactItem contactItem = new ContactItem(friend, contactList);
        String name = ContactUtils.getFriendDisplayName(friend);
        contactItem.name = ContactUtils.formatNameWithAlias(name, contactName);
        pendingList.add(contactItem);
        pendingMap.put(contactItem.uin, contactItem);
        pendingMap.put(((PhoneContact) contactList.get(0)).contactID + "", contactItem);
    }

    /**
     * One item is built from the whole group and indexed only under the item's uin; a null or
     * empty group adds nothing.
     */
    private void addPhoneContact(List contactList) {
        if (contactList != null && contactList.size() > 0) {
            ContactItem phoneContactItem = new ContactItem(contactList);
            pendingList.add(phoneContactItem);
            pendingMap.put(phoneContactItem.uin, phoneContactItem);
        }
    }

    /**
     * A friend gets its own item only if its qcallUin matched no phone contact and no item is
     * already keyed by it; ContactItem receives null for phone contacts.
     */
    private void addLightalkOnlyFriends(Friend[] friends, HashSet phones) {
        for (Friend friend : friends) {
            if (!phones.contains(friend.qcallUin) && pendingMap.get(friend.qcallUin) == null) {
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, TAG + " onlyLightalk name:" + friend.name);
                }
                ContactItem onlyLightalkItem = new ContactItem(friend, null);
                pendingList.add(onlyLightalkItem);
                pendingMap.put(onlyLightalkItem.uin, onlyLightalkItem);
            }
        }
    }

    @Override
    public void prepare() {
        // a runtime's new manager (after an account switch too) indexes the friends it has now
        scheduleUpdate();
    }

    @Override
    public void release() {

    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops the notification.
     */
    public void setSearchListener(KeyboardListener listener) {
        this.searchListener = listener;
    }

    //接收刷新通知，处理刷新请求
    @Override
    public boolean handleMessage(Message msg) {
        // This runs on the sub-thread looper. The rebuild finishes before the listener gets state
        // 1, so it reads the new list.
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, TAG + " handleMessage update" + " Name="
                    + Thread.currentThread().getName() + " ID="
                    + Thread.currentThread().getId());
        }
        initData();
        if (searchListener != null) {
            searchListener.onStateChanged(1);
        }
        // the contacts page observes the new friends (ContactFragment.ContactObserver): read again
        // on the main thread, they have it list what was rebuilt
        QCallApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ((QCallRuntime) app.getAppController()).getNewFriendHelper().updateNewFriendsFromCache();
            }
        });
        refreshPending = true;
        // Returning false lets Handler also call its own handleMessage, which a plain Handler
        // leaves empty.
        return false;
    }
}

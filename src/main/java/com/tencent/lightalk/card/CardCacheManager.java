/*
 * Keeps qcall, qq and phone cards in three in-memory maps and, on a miss, reads the card from
 * CardManager2's database query instead. A lookup never stores what the database returns, so the
 * maps hold only what the put methods added, and release empties them. The card manager is fetched
 * from the application's controller once, in the constructor. The class also holds a free-call
 * object and a task list, whose size getTaskCount reports.
 */
package com.tencent.lightalk.card;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.CardPhone;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存中缓存qcall名片信息
 */
public class CardCacheManager implements LifecycleCallback {

    private static final String TAG = "CardManager4Qcall";

    private CardManager2 cardManager;
    private QCallApplication app;

    /**
     * Qcall and qq cards are keyed by uin, phone cards by phone number. ConcurrentHashMap lets the
     * unsynchronized getters read while a synchronized put writes, and it rejects null keys and
     * values.
     */
    private ConcurrentHashMap<String, CardQCall> qcallCache = new ConcurrentHashMap<String, CardQCall>();
    private ConcurrentHashMap<String, CardQQ> qqCache = new ConcurrentHashMap<String, CardQQ>();
    private ConcurrentHashMap<String, CardPhone> phoneCache = new ConcurrentHashMap<String, CardPhone>();

    private CardFreeCall freeCall;

    //任务列表
    private ArrayList taskList;

    public CardCacheManager(QCallApplication app) {
        super();
        this.app = app;
        // 11: 名片管理器
        this.cardManager = (CardManager2) this.app.getAppController().getManager(11);
    }

    public CardFreeCall getFreeCall() {
        return freeCall;
    }

    public void setFreeCall(CardFreeCall freeCall) {
        this.freeCall = freeCall;
    }

    /**
     * Once a list is held, its contents are replaced in place and the held object stays the same.
     * The first call keeps the caller's own list, so later calls also change that caller's list.
     * After the first call, takList must not be null, because addAll rejects null. The held list
     * itself, handed in again, is kept as it is rather than cleared.
     */
    public void setTaskList(ArrayList takList) {
        // Example: the first call with list A of 2 items keeps A itself; a later call with list B
        // of 3 items empties A and copies B's items into it, so getTaskCount returns 3 and B
        // itself is not held.
        if (this.taskList != null && this.taskList != takList) {
            this.taskList.clear();
            this.taskList.addAll(takList);
        } else {
            this.taskList = takList;
        }
    }

    public int getTaskCount() {
        if (this.taskList != null) {
            return this.taskList.size();
        }
        // Reached before any list was set, or when the first call passed null.
        return 0;
    }

    /**
     * 获取某uin的qcall名片信息：优先缓存，其次数据库
     */
    public CardQCall getQCallCard(String uin) {
        if (uin == null) {
            return null;
        }
        CardQCall qcallCard = qcallCache.get(uin);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getCardQCallByUin  mQcallCache=" + qcallCard);
        }
        // A miss queries the database on every call until putQCallCard stores a card for this uin.
        if (qcallCard == null) {
            qcallCard = this.cardManager.getQCallCard(uin);
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getCardQCallByUin  mCardManager=" + qcallCard);
            }
        }
        return qcallCard;
    }

    /**
     * 获取某uin的qq名片信息：优先缓存，其次数据库
     */
    public CardQQ getQQCard(String uin) {
        // No null guard here: a null uin makes ConcurrentHashMap.get throw NullPointerException,
        // unlike getQCallCard.
        CardQQ qqCard = qqCache.get(uin);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getCardQQByUin  mQQCache=" + qqCard);
        }
        if (qqCard == null) {
            qqCard = this.cardManager.getQQCard(uin);
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getCardQQByUin  mCardManager=" + qqCard);
            }
        }
        return qqCard;
    }

    /**
     * 获取手机号码名片信息：优先缓存，其次数据库
     */
    public CardPhone getPhoneCard(String phone) {
        CardPhone phoneCard = phoneCache.get(phone);
        if (phoneCard == null) {
            phoneCard = this.cardManager.getPhoneCard(phone);
        }
        return phoneCard;
    }

    /**
     * 放入qcall缓存
     */
    public synchronized void putQCallCard(CardQCall qcallCard) {

        // A null card is ignored; otherwise the card's uin is the key, so a newer card for the
        // same uin takes the place of the older one.
        if (qcallCard != null) {
            if (qcallCache.contains(qcallCard.uin)) {
                qcallCache.replace(qcallCard.uin, qcallCard);
            } else {
                qcallCache.put(qcallCard.uin, qcallCard);
            }
        }
    }

    /**
     * 放入qq缓存
     */
    public synchronized void putQQCard(CardQQ qqCard) {
        if (qqCard != null) {
            if (qqCache.containsKey(qqCard.uin)) {
                qqCache.replace(qqCard.uin, qqCard);
            } else {
                qqCache.put(qqCard.uin, qqCard);
            }
        }
    }

    /**
     * 放入手机缓存
     */
    public synchronized void putPhoneCard(CardPhone phoneCard) {
        if (phoneCard != null) {
            if (phoneCache.containsKey(phoneCard.phone)) {
                phoneCache.replace(phoneCard.phone, phoneCard);
            } else {
                phoneCache.put(phoneCard.phone, phoneCard);
            }
        }
    }

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        // Only the maps are emptied; freeCall and taskList stay, and later lookups fall back to
        // the database.
        qcallCache.clear();
        qqCache.clear();
        phoneCache.clear();
    }

}

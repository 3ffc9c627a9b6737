/*
 * Reads qcall, qq and phone cards from the entity database and hands saves to the contact store's
 * submitEntityAction, so writes and reads take different paths. The database handle is created
 * lazily and recreated whenever it is found closed; release closes it and the next query opens a
 * new one. Each query matches one column through a bound parameter and returns the first row.
 */
package com.tencent.lightalk.card;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.CardPhone;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.ContactStore;

/** 名片信息管理 */
public class CardManager2 implements LifecycleCallback {

    private static final String TAG = "CardManager";

    /**
     * volatile so a handle assigned inside the lock is seen by threads that check it without the
     * lock.
     */
    private volatile EntityManager database;
    private Object databaseLock = new Object();

    private QCallApplication app;
    private ContactStore cardStore;

    public CardManager2(QCallApplication app) {
        this.app = app;
        // 3: 名片存储管理器
        this.cardStore = (ContactStore) this.app.getAppController().getManager(3);
    }

    private EntityManager getDatabase() {
        // The first check skips the lock on the common path; the second, under the lock, stops two
        // threads that both saw no open handle from each creating an entity manager.
        if (database == null || !database.isOpen()) {
            synchronized (databaseLock) {
                if (database == null || !database.isOpen()) {
                    database = app.getEntityManagerFactory().createEntityManager();
                }
            }
        }
        return database;
    }

    /**
     * The field is not cleared, so getDatabase sees isOpen false afterwards and creates a fresh
     * handle.
     */
    private void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        closeDatabase();
    }

    /**
     * 保存qcall名片
     */
    public void saveQCallCard(CardQCall card) {
        if (card == null) {
            if (QLog.isColorLevel()) QLog.d(TAG, 2, "saveQcallCard null ");
            return;
        }
        if (QLog.isColorLevel()) QLog.d(TAG, 2, "CardManager saveQcallCard");
        // The uin is passed as the key together with the card's own table name.
        this.cardStore.submitEntityAction(card.uin, 0, card.getTableName(), card, 0, null);
    }

    /** 从数据库取qcall名片信息 */
    public CardQCall getQCallCard(String uin) {
        String sql = "uin = ?";
        // The uin is bound to the ? rather than placed into the SQL text.
        String[] params = new String[]{uin};
        List<CardQCall> cards = getDatabase().query(CardQCall.class, false, sql, params, null, null, null, null);
        if (cards != null) {
            // If several rows match, the first is returned; no order is given to the query, so
            // which one that is is left to the database.
            return cards.get(0);
        }
        return null;
    }

    /**
     * 保存qq名片
     */
    public void saveQQCard(CardQQ card) {
        if (card == null) {
            if (QLog.isColorLevel()) QLog.d(TAG, 2, "saveQQCard null");
            return;
        }
        if (QLog.isColorLevel()) QLog.d(TAG, 2, "saveQQCard  uin=" + card.uin);
        this.cardStore.submitEntityAction(card.uin, 0, card.getTableName(), card, 0, null);
    }

    /** 从数据库查询qq名片信息 */
    public CardQQ getQQCard(String uin) {
        String sql = "uin = ?";
        String[] params = new String[]{uin};
        List<CardQQ> cards = getDatabase().query(CardQQ.class, false, sql, params, null, null, null, null);
        if (cards != null) {
            return cards.get(0);
        }
        return null;
    }

    /**
     * 保存手机名片信息
     */
    public void savePhoneCard(CardPhone card) {
        if (card == null) {
            if (QLog.isColorLevel()) QLog.d(TAG, 2, "savePhoneCard null");
            return;
        }
        // Keyed by the phone number, the same column getPhoneCard queries.
        this.cardStore.submitEntityAction(card.phone, 0, card.getTableName(), card, 0, null);
    }

    /** 从数据库取手机名片信息 */
    public CardPhone getPhoneCard(String phone) {
        String sql = "phone = ?";
        String[] params = new String[]{phone};
        List<CardPhone> cards = getDatabase().query(CardPhone.class, false, sql, params, null, null, null, null);
        if (cards != null) {
            return cards.get(0);
        }
        return null;
    }

}

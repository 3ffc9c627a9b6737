package unnamed;

import android.content.ContentValues;
import android.os.Handler;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Queues database writes and applies them in order on the sub thread. Readers that must see
 * unwritten data look into getQueue(); a flush writes everything queued so far.
 */
public class ContactStore implements LifecycleCallback {

    private static final String TAG = "ContactStore";

    /** Insert, replacing a row with the same key. */
    public static final int ACTION_INSERT = 0;
    /** Update the entity's row. */
    public static final int ACTION_UPDATE = 1;
    /** Delete the entity's row. */
    public static final int ACTION_DELETE = 2;
    /** Delete the rows matching whereClause. */
    public static final int ACTION_DELETE_WHERE = 3;
    /** Update the rows matching whereClause with values. */
    public static final int ACTION_UPDATE_WHERE = 4;

    /** Writes queued this long without a flush are written by the sub thread. */
    private static final long FLUSH_DELAY_MS = 1000;
    /** A queue this long is written at once. */
    private static final int MAX_QUEUE_SIZE = 50;

    private final QCallApplication app;
    private final Vector<PendingDbAction> queue = new Vector<PendingDbAction>();
    private final Object flushLock = new Object();
    private EntityManager entityManager;
    private Handler handler;
    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flushQueue();
        }
    };

    public ContactStore(QCallApplication app) {
        this.app = app;
    }

    /** Opens the database and the writer thread. */
    public void load() {
        getEntityManager();
        getHandler();
    }

    @Override
    public void prepare() {
        load();
    }

    @Override
    public void release() {
        flushQueue();
        synchronized (flushLock) {
            if (entityManager != null && entityManager.isOpen()) {
                entityManager.close();
            }
            entityManager = null;
        }
    }

    /** Queues an insert, update or delete (ACTION_INSERT, ACTION_UPDATE, ACTION_DELETE) of entity. */
    public void submitEntityAction(String uin, int type, String tableName, BaseEntity entity, int action,
            DbWriteListener listener) {
        enqueue(new PendingDbAction(uin, type, tableName, entity, action, listener));
    }

    /** Queues a delete of the rows of tableName that match whereClause (action ACTION_DELETE_WHERE). */
    public void submitSqlAction(String uin, int type, String tableName, String whereClause, String[] whereArgs,
            int action, DbWriteListener listener) {
        PendingDbAction item = new PendingDbAction(uin, type, tableName, null, action, listener);
        item.whereClause = whereClause;
        item.whereArgs = whereArgs;
        enqueue(item);
    }

    /** Queues an update of the rows of tableName that match whereClause (action ACTION_UPDATE_WHERE). */
    public void addUpdateToQueue(String uin, int type, String tableName, BaseEntity entity, ContentValues values,
            String whereClause, String[] whereArgs, int action, DbWriteListener listener) {
        PendingDbAction item = new PendingDbAction(uin, type, tableName, entity, action, listener);
        item.values = values;
        item.whereClause = whereClause;
        item.whereArgs = whereArgs;
        enqueue(item);
    }

    /** The writes not yet applied, oldest first. */
    public Vector<PendingDbAction> getQueue() {
        return queue;
    }

    /** Drops the writes not yet applied. */
    public void clearQueue() {
        queue.clear();
    }

    /** Message sync has stored its batch: write it now. */
    public void onMessageSyncDone() {
        flushQueue();
    }

    /** Writes every queued action to the store's own database; with nothing queued it is not opened. */
    public void flushQueue() {
        if (queue.isEmpty()) {
            return;
        }
        flushQueueTo(getEntityManager());
    }

    /** Writes every queued action to em, in the order queued. */
    public void flushQueueTo(EntityManager em) {
        synchronized (flushLock) {
            List<PendingDbAction> items;
            synchronized (queue) {
                items = new ArrayList<PendingDbAction>(queue);
                queue.clear();
            }
            if (em == null) {
                if (!items.isEmpty()) {
                    QLog.w(TAG, 1, "flush without a database, " + items.size() + " writes dropped");
                }
                return;
            }
            for (PendingDbAction item : items) {
                apply(em, item);
            }
        }
    }

    private void enqueue(PendingDbAction item) {
        queue.add(item);
        Handler h = getHandler();
        if (queue.size() >= MAX_QUEUE_SIZE) {
            h.removeCallbacks(flushTask);
            h.post(flushTask);
        } else if (!h.hasCallbacks(flushTask)) {
            h.postDelayed(flushTask, FLUSH_DELAY_MS);
        }
    }

    private void apply(EntityManager em, PendingDbAction item) {
        String table = item.tableName;
        try {
            switch (item.action) {
            case ACTION_INSERT:
                em.persistOrReplace(item.entity);
                if (item.listener != null) {
                    item.listener.onInsertFinish(table);
                }
                break;
            case ACTION_UPDATE: {
                boolean updated = em.update(item.entity);
                if (item.listener != null) {
                    item.listener.onUpdateFinish(table, updated ? 1 : 0);
                }
                break;
            }
            case ACTION_DELETE: {
                boolean removed = em.remove(item.entity);
                if (item.listener != null) {
                    item.listener.onDeleteFinish(table, removed ? 1 : 0);
                }
                break;
            }
            case ACTION_DELETE_WHERE: {
                int count = em.tableExists(table) ? em.delete(table, item.whereClause, item.whereArgs) : 0;
                if (item.listener != null) {
                    item.listener.onDeleteFinish(table, count);
                }
                break;
            }
            case ACTION_UPDATE_WHERE: {
                int count = em.tableExists(table)
                        ? em.update(table, item.entity, item.values, item.whereClause, item.whereArgs) : 0;
                if (item.listener != null) {
                    item.listener.onUpdateFinish(table, count);
                }
                break;
            }
            default:
                QLog.w(TAG, 1, "unknown action " + item.action + " for " + table);
            }
        } catch (RuntimeException e) {
            QLog.e(TAG, 1, "write to " + table + " failed", e);
        }
    }

    private EntityManager getEntityManager() {
        synchronized (flushLock) {
            // the database of the account signed in now: a store made before the sign-in (the
            // sign-up's contact upload makes one with no account, "0") must not keep writing there
            if (entityManager == null || !entityManager.isOpen()
                    || !entityManager.getName().equals(app.getAccountId())) {
                if (entityManager != null && entityManager.isOpen()) {
                    entityManager.close();
                }
                entityManager = app.getEntityManagerFactory().createEntityManager();
            }
            return entityManager;
        }
    }

    private synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(ThreadManager.getSubThreadLooper());
        }
        return handler;
    }
}

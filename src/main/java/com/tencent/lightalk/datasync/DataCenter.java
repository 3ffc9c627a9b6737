/*
 * Keeps a map of named Syncable roots and mirrors it between one server instance and clients in
 * other processes through remote callbacks. Messages are handled in handleMessage on the thread
 * behind workerHandler, and dataMap is read, filled and swapped under lock. The server loads its
 * data on its own worker thread and pushes each put or change to every registered client. A client
 * asking for a full copy (MSG_SYNC_CLIENT) gets MSG_SYNC_BEGIN, one MSG_PUT_DATA per key, then
 * MSG_SYNC_COMPLETED. verifyCode is a generation number that the server bumps on reset; change
 * events stamped with a different code are ignored.
 */
package com.tencent.lightalk.datasync;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class DataCenter implements Handler.Callback, Syncable {
    /**
     * A client moves from UNBOUND to BINDING in bindToServer, the server is set to BOUND directly
     * in its constructor, and releaseWorker returns either one to UNBOUND.
     */
    static final int BIND_STATE_UNBOUND = 0;
    static final int BIND_STATE_BINDING = 1;
    static final int BIND_STATE_CONNECTED = 2;
    static final int BIND_STATE_BOUND = 3;
    static final int MSG_SYNC_DATA = 0;
    static final int MSG_SEND_DATA_CHANGE = 1;
    static final int MSG_SYNC_CLIENT = 2;
    static final int MSG_PUT_DATA = 4;
    static final int MSG_SYNC_COMPLETED = 6;
    static final int MSG_RESET = 7;
    static final int MSG_SYNC_BEGIN = 8;
    /**
     * Doubles as the command that starts a sync (handled by broadcastSyncStart) and as the modulus
     * verifyCode wraps at, so server codes stay within 0..99.
     */
    static final int MSG_SYNC_LIMIT = 100;
    /**
     * Static, so it affects every instance; it gates only the logging of exceptions caught in
     * handleMessage.
     */
    static boolean enabled = true;
    int bindState = 0;
    Context context;
    /**
     * Created only on the server; each client callback is registered here with its cookie.
     */
    RemoteCallbackList callbacks;
    DataCenterCallback.Stub callbackStub;
    DataCenterCallback remoteServer;
    ServiceConnection connection;
    HandlerThread workerThread;
    Handler workerHandler;
    /**
     * Static and shared by every DataCenter and by AbstractSyncable for posting work to the main
     * thread.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    HashMap dataMap = new HashMap();
    /**
     * Non-null only between a MSG_SYNC_BEGIN that arrives after a code is already known and the
     * following MSG_SYNC_COMPLETED. While set, incoming roots fill it instead of dataMap, so
     * readers keep the old data until the swap.
     */
    HashMap tmpDataMap;
    /**
     * A client holds -1 until its first MSG_SYNC_BEGIN or MSG_RESET; the server starts at 0.
     * MSG_PUT_DATA is dropped while it is negative.
     */
    volatile byte verifyCode = -1;
    /**
     * Generation announced by a pending resync; it becomes verifyCode only when MSG_SYNC_COMPLETED
     * swaps the maps.
     */
    byte tmpVerifyCode;
    Object lock = new Object();
    boolean synced = false;
    protected final boolean isServer;
    /**
     * True while loadData runs inside a reset, so putData calls made meanwhile store without
     * broadcasting; the reset code then sends the whole map itself.
     */
    private boolean resetting = false;

    /**
     * The application context is kept rather than the caller's context. On the server the worker
     * thread must be started before PrepareDataRunnable is posted, since the post needs
     * workerHandler; the state is set to BOUND without waiting for the data. A client starts
     * binding instead.
     */
    protected DataCenter(Context context, boolean isServer) {
        this.isServer = isServer;
        this.context = context.getApplicationContext();

        if (isServer) {
            verifyCode = 0;
            SyncLog.log(this, "Server Service creating...");
            callbackStub = new DataCenterBinder(this);
            callbacks = new RemoteCallbackList();
            startWorkerThread();

            SyncLog.log(this, "preparing data..");
            workerHandler.post(new PrepareDataRunnable(this));
            setBindState(BIND_STATE_BOUND);
        } else {
            SyncLog.log(this, "Bind to server");
            bindToServer();
        }
    }

    protected abstract String getTypeName();

    protected abstract void loadData();

    protected abstract void onDataReplaced(String key, Syncable oldData, Syncable newData);

    @Override
    public void addDataChangeListener(DataChangeListener listener) {
    }

    @Override
    public void removeDataChangeListener(DataChangeListener listener) {
    }

    @Override
    public void onSyncData(DataChangeEvent event) {
    }

    /**
     * The source's name is used as the dataMap key, which holds for roots because storeData names
     * each root after its key. Sending goes through the worker, so the remote calls are made there
     * and not on the caller's thread.
     */
    @Override
    public void onChildDataChanged(DataChangeEvent event) {
        sendToWorker(event.getSource().getName(), event);
    }

    /**
     * The event is dropped when no worker handler exists, for example after releaseWorker.
     */
    void sendToWorker(String key, DataChangeEvent event) {
        if (workerHandler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_SEND_DATA_CHANGE;
            msg.obj = new KeyValue(key, event);
            workerHandler.sendMessage(msg);
        }
    }

    protected void unbindRemote() {
        context.unbindService(connection);
        releaseWorker();
        callbackStub = null;
        connection = null;
        remoteServer = null;
    }

    /**
     * Does nothing on the server. The connection object is created once and reused on later binds;
     * the bind itself runs on the main thread, directly when already there and posted otherwise,
     * while the state becomes BINDING immediately either way.
     */
    void bindToServer() {
        if (!isServer) {
            if (connection == null) {
                connection = new DataCenterServiceConnection(this);
            }

            Runnable r = new BindServiceRunnable(this);
            if (SyncLog.isMainThread()) {
                r.run();
            } else {
                mainHandler.post(r);
            }

            setBindState(BIND_STATE_BINDING);
        }
    }

    void startWorkerThread() {
        workerThread = new HandlerThread("Data Sync");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper(), this);
    }

    /**
     * The cookie identifies the client later: MSG_SYNC_CLIENT picks the client to dump to by it,
     * and MSG_SYNC_DATA uses it to skip the sender when forwarding.
     */
    void registerCallback(int cookie, DataCenterCallback callback) {
        callbacks.register(callback, cookie);
    }

    /**
     * Any exception ends processing of that message and is logged only when enabled is set; false
     * is returned in every case.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        try {
            KeyValue tmp;
            switch (msg.what) {
                case MSG_PUT_DATA:
                    // A client with no generation yet cannot tell which data is current, so roots
                    // arriving before MSG_SYNC_BEGIN or MSG_RESET are dropped.
                    if (verifyCode < 0) {
                        break;
                    }

                    tmp = (KeyValue) msg.obj;

                    // During a resync the root is only named here; its parent is set at the swap
                    // in MSG_SYNC_COMPLETED.
                    if (tmpDataMap != null) {
                        SyncLog.log(this, "put rootData to tmp map. key: " + tmp.key);
                        ((Syncable) tmp.value).setName(tmp.key);
                        tmpDataMap.put(tmp.key, tmp.value);
                    } else {
                        storeData(tmp.key, (Syncable) tmp.value);
                    }
                    break;
                case MSG_SYNC_DATA:
                    tmp = (KeyValue) msg.obj;
                    // Events stamped with another generation, such as ones sent before a reset,
                    // are ignored so they are not applied to freshly loaded data.
                    byte clientVerify = (byte) msg.arg2;
                    if (clientVerify == verifyCode) {
                        Syncable dataItem = getData(tmp.key);

                        SyncLog.log(this, "DataChange Sync Received. " + ((DataChangeEvent) tmp.value).getTypeName());
                        dataItem.onSyncData((DataChangeEvent) tmp.value);

                        if (isServer) {
                            int i = 0;
                            // forward to all clients except the one with the callback cookie,
                            // unless the event's sequence is 0
                            int callbackCookie = msg.arg1;
                            int count = callbacks.beginBroadcast();
                            while (i < count) {
                                // Example: the client registered with cookie 3 sent the change;
                                // with a nonzero sequence every other client receives it and
                                // client 3 does not, and with sequence 0 client 3 gets it back as
                                // well.
                                if (callbackCookie != (Integer) callbacks.getBroadcastCookie(i)
                                        || ((DataChangeEvent) tmp.value).sequence == 0) {
                                    try {
                                        ((DataCenterCallback) callbacks.getBroadcastItem(i)).sendDataChange(verifyCode,
                                                tmp.key, (DataChangeEvent) tmp.value);
                                    } catch (RemoteException e) {
                                    }
                                }

                                ++i;
                            }
                            callbacks.finishBroadcast();
                        }
                    }
                    break;
                case MSG_SEND_DATA_CHANGE:
                    KeyValue data = (KeyValue) msg.obj;

                    // A local change going out: the server sends it with the current code to every
                    // client, and a client sends it to the server. A remote failure on one client
                    // does not stop the others.
                    if (isServer) {
                        int l = callbacks.beginBroadcast();
                        for (int j = 0; j < l; ++j) {
                            try {
                                ((DataCenterCallback) callbacks.getBroadcastItem(j)).sendDataChange(verifyCode,
                                        data.key, (DataChangeEvent) data.value);
                            } catch (RemoteException e) {
                            }
                        }

                        SyncLog.log(this, "send DataChange(" + ((DataChangeEvent) data.value).getTypeName() + ") To client(s)");
                        callbacks.finishBroadcast();
                    } else {
                        try {
                            remoteServer.sendDataChange(verifyCode, data.key, (DataChangeEvent) data.value);
                            SyncLog.log(this, "send DataChange(" + ((DataChangeEvent) data.value).getTypeName() + ") To server");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case MSG_SYNC_COMPLETED: // client sync completed.
                    // Under lock, the old roots are detached, the staged map becomes dataMap with
                    // each root parented to this, and onDataReplaced receives the previous root
                    // for each key, or null for a new key. The staged code becomes current at the
                    // same moment.
                    synchronized (lock) {
                        if (tmpDataMap != null) {
                            verifyCode = tmpVerifyCode;
                            tmpVerifyCode = -1;

                            for (Map.Entry<String, Syncable> entry : (Set<Map.Entry<String, Syncable>>) dataMap.entrySet()) {
                                entry.getValue().setParent(null);
                            }
                            HashMap old = dataMap;
                            dataMap = tmpDataMap;
                            tmpDataMap = null;
                            for (Map.Entry<String, Syncable> entry : (Set<Map.Entry<String, Syncable>>) dataMap.entrySet()) {
                                String key = entry.getKey();
                                Syncable value = entry.getValue();
                                value.setParent(this);
                                onDataReplaced(key, (Syncable) old.get(key), value);
                            }
                        }
                    }
                    // Also reached on a first sync, where there was no staging map and each root
                    // was stored directly as it arrived.
                    synced = true;
                    SyncLog.log(this, "client DataCenter Sync Completed.");
                    onClientSynced();
                    break;
                case MSG_SYNC_CLIENT: // send all data to the client registered with the given cookie
                    // arg1 names the requesting client; only the callback registered with that
                    // cookie receives the dump.
                    int targetCookie = msg.arg1;
                    int clientCount = callbacks.beginBroadcast();
                    for (int j = 0; j < clientCount; ++j) {
                        try {
                            if ((Integer) callbacks.getBroadcastCookie(j) == targetCookie) {
                                // The whole dump is sent under lock so the map cannot change
                                // midway. The order is MSG_SYNC_BEGIN with the current code, one
                                // MSG_PUT_DATA per root, then MSG_SYNC_COMPLETED.
                                synchronized (lock) {
                                    DataCenterCallback client = (DataCenterCallback) callbacks.getBroadcastItem(j);
                                    client.sendCommand(MSG_SYNC_BEGIN, null, verifyCode, null);
                                    for (Map.Entry<String, Syncable> entry : (Set<Map.Entry<String, Syncable>>) dataMap
                                            .entrySet()) {
                                        client.sendCommand(MSG_PUT_DATA, entry.getKey(), 0, entry.getValue());
                                    }
                                    client.sendCommand(MSG_SYNC_COMPLETED, null, 0, null);
                                }
                            }
                        } catch (RemoteException e) {
                        }
                    }
                    callbacks.finishBroadcast();
                    break;
                case MSG_RESET: // reset
                    // Order on the server: clear the map under lock, bump the code, tell every
                    // client to reset with the new code, reload data with broadcasting suppressed,
                    // then send every client the full map and MSG_SYNC_COMPLETED. Example: code 99
                    // becomes (99+1)%100 = 0.
                    if (isServer) {
                        // notifying all client to cleanup.
                        synchronized (lock) {
                            for (Map.Entry<String, Syncable> entry : (Set<Map.Entry<String, Syncable>>) dataMap
                                    .entrySet()) {
                                entry.getValue().setParent(null);
                            }
                            dataMap.clear();
                        }
                        synced = false;
                        int i = 0;
                        int l = callbacks.beginBroadcast();
                        verifyCode = (byte) ((verifyCode + 1) % MSG_SYNC_LIMIT);
                        while (i < l) {
                            try {
                                ((DataCenterCallback) callbacks.getBroadcastItem(i++)).sendCommand(MSG_RESET, null, verifyCode, null);
                            } catch (RemoteException e) {
                            }
                        }

                        callbacks.finishBroadcast();
                        prepareServerData();

                        synchronized (lock) {
                            l = callbacks.beginBroadcast();
                            for (i = 0; i < l; ++i) {
                                DataCenterCallback callback = (DataCenterCallback) callbacks.getBroadcastItem(i);
                                try {
                                    for (Map.Entry<String, Syncable> entry : (Set<Map.Entry<String, Syncable>>) dataMap
                                            .entrySet()) {
                                        callback.sendCommand(MSG_PUT_DATA, entry.getKey(), 0, entry.getValue());
                                    }
                                    callback.sendCommand(MSG_SYNC_COMPLETED, null, 0, null);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            callbacks.finishBroadcast();
                        }
                    } else {
                        synchronized (lock) {
                            for (Map.Entry<String, Syncable> entry : (Set<Map.Entry<String, Syncable>>) dataMap
                                    .entrySet()) {
                                entry.getValue().setParent(null);
                            }
                            dataMap.clear();
                        }
                        synced = false;
                        // Adopting the new code here lets the server's following MSG_PUT_DATA
                        // messages, which come without a MSG_SYNC_BEGIN, pass the check and be
                        // stored straight into the cleared map.
                        verifyCode = (byte) msg.arg2;
                        SyncLog.log(this, "verifyCode:" + verifyCode);
                    }
                    break;
                // On a first sync (code -1) the code is taken now and roots go straight into
                // dataMap. A later sync stages roots in a new tmpDataMap and holds the code in
                // tmpVerifyCode until completion.
                case MSG_SYNC_BEGIN: // client sync start.
                    if (verifyCode == -1) {
                        verifyCode = (byte) msg.arg2;
                        SyncLog.log(this, "current vertyCode:" + verifyCode);
                    } else {
                        tmpVerifyCode = (byte) msg.arg2;
                        tmpDataMap = new HashMap();
                    }
                    break;
                // The other side asked for a sync.
                case MSG_SYNC_LIMIT:
                    broadcastSyncStart();
                    break;
            }
        } catch (Exception e) {
            if (enabled) {
                SyncLog.logException(this, e);
            }
        }
        return false;
    }

    /**
     * Carries a root key and its payload in Message.obj; the value is a DataChangeEvent or a
     * Syncable depending on the message.
     */
    class KeyValue {
        KeyValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        String key;
        Object value;
    }

    /**
     * Logs only when the state actually changes.
     */
    void setBindState(int state) {
        if (bindState != state) {
            bindState = state;
            SyncLog.log(this, "BindStat: " + bindState);
        }
    }

    protected abstract void onClientSynced();

    /**
     * Clearing workerHandler makes later sendToWorker calls drop their events. Any half-received
     * resync is discarded under lock so a later MSG_SYNC_COMPLETED finds nothing to swap.
     */
    void releaseWorker() {
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
        workerHandler = null;

        synchronized (lock) {
            tmpVerifyCode = -1;
            tmpDataMap = null;
        }

        setBindState(BIND_STATE_UNBOUND);
    }

    /**
     * The new root is named after its key and parented to this, so its changes come back through
     * onChildDataChanged. A replaced root is detached unless it is the same object, and for a new
     * key old is null. onDataReplaced runs while lock is still held.
     */
    void storeData(String key, Syncable value) {
        synchronized (lock) {
            Syncable old = (Syncable) dataMap.put(key, value);
            value.setName(key);
            value.setParent(this);
            if (old != null && old != value) {
                old.setParent(null);
            }

            SyncLog.log(this, "put: " + key + " to DataCenter");

            onDataReplaced(key, old, value);
        }
    }

    /**
     * Does nothing on a client. A call from another thread is posted to the worker and runs again
     * there, so storing and broadcasting happen on the worker thread.
     */
    public void putData(String key, Syncable value) {
        if (isServer) {
            Thread current = Thread.currentThread();
            if (current != workerThread) {
                PutDataRunnable task = new PutDataRunnable(this, key, value);
                workerHandler.post(task);
            } else {
                storeData(key, value);

                if (!resetting) {
                    int count = callbacks.beginBroadcast();

                    for (int i = 0; i < count; ++i) {
                        try {
                            ((DataCenterCallback) callbacks.getBroadcastItem(i)).sendCommand(MSG_PUT_DATA, key, 0, value);
                        } catch (RemoteException e) {
                        }
                    }

                    callbacks.finishBroadcast();
                }

                SyncLog.log(this, "Data key: " + key + " put to cache");
            }
        }
    }

    /**
     * Returns null for an unknown key.
     */
    public Syncable getData(String key) {
        synchronized (lock) {
            return (Syncable) dataMap.get(key);
        }
    }

    /**
     * The resetting flag brackets loadData so the puts it makes are not sent to clients one by
     * one.
     */
    private void prepareServerData() {
        resetting = true;
        loadData();
        resetting = false;
        this.synced = true;

        SyncLog.log(this, "Server Data Prepared..");
    }

    /**
     * handleMessage answers MSG_SYNC_LIMIT with broadcastSyncStart, so a client's request is meant
     * to end up there on the server.
     */
    public void requestSync() {
        if (isServer) {
            broadcastSyncStart();
        } else {
            try {
                remoteServer.sendCommand(MSG_SYNC_LIMIT, null, 0, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A SyncThread is started on whichever side calls this; the server also relays MSG_SYNC_LIMIT
     * to every client.
     */
    private void broadcastSyncStart() {
        new SyncThread(this).start();

        if (isServer) {
            int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; ++i) {
                try {
                    ((DataCenterCallback) callbacks.getBroadcastItem(i)).sendCommand(MSG_SYNC_LIMIT, null, 0, null);
                } catch (RemoteException e) {
                }
            }

            callbacks.finishBroadcast();
        }
    }

    /**
     * The DataCenter is the root of the tree, so the Syncable methods from here on do nothing or
     * return a fixed name and no parent.
     */
    @Override
    public void print(PrintStream out, int level) {
    }

    @Override
    public String getName() {
        return "DataCenter";
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public Syncable getParent() {
        return null;
    }

    @Override
    public void setParent(Syncable parent) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int i) {
    }

    @Override
    public void fireCustomDataChangeEvent(DataChangeEvent event) {
    }

    @Override
    public void fireDataChanged(DataChangeEvent event) {
    }

    /**
     * Does nothing on a client; on the server the work runs in the MSG_RESET branch of
     * handleMessage on the worker thread.
     */
    public void reset() {
        if (isServer) {
            SyncLog.log(this, "begin reset.");
            workerHandler.sendEmptyMessage(MSG_RESET);
        }
    }

}

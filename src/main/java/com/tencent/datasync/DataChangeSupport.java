/*
 * Keeps weakly referenced change listeners for one source object and delivers events to all of
 * them, to non-passive ones only, or to passive ones only. Writers build a new array under a lock
 * and swap it in, while readers take a snapshot of the volatile field without locking, so a
 * dispatch in progress never sees a half-built array. Cleared references are skipped on dispatch
 * and pruned on the next add or remove.
 */
package com.tencent.datasync;

import android.widget.Toast;

import java.lang.ref.WeakReference;

class DataChangeSupport {

    /**
     * Null until the first add. Volatile so lock-free readers see the latest array. Weak
     * references mean this list alone never keeps a listener alive, so callers must hold their own
     * strong reference.
     */
    private transient volatile WeakReference[] listeners;
    private transient Object sourceBean;
    private Object lock = new Object();

    public DataChangeSupport(Object sourceBean) {
        if (sourceBean == null) throw new NullPointerException("sourceBean == null");
        this.sourceBean = sourceBean;
    }

    public void addListener(DataChangeListener listener) {
        if (listener == null) return;
        synchronized (lock) {
            if (listeners == null) {
                listeners = new WeakReference[] { new WeakReference(listener) };
                return;
            }
            WeakReference[] oldList = listeners;
            int count = 0;
            // Sized for every old entry plus the new one, then trimmed if any were cleared. For
            // example, three entries with one cleared give count 3 of 4 slots, so a 3-slot array
            // is kept. A listener already present is added again and will be notified twice.
            WeakReference[] newList = new WeakReference[oldList.length + 1];
            for (WeakReference ref : oldList) {
                if (ref.get() != null) {
                    newList[count++] = ref;
                }
            }
            newList[count++] = new WeakReference(listener);
            if (count < newList.length) {
                WeakReference[] trimList = new WeakReference[count];
                System.arraycopy(newList, 0, trimList, 0, count);
                listeners = trimList;
            } else {
                listeners = newList;
            }
        }
    }

    public void removeListener(DataChangeListener listener) {
        if (listener == null) return;
        synchronized (lock) {
            if (listeners == null) return;
            int count = 0;
            WeakReference[] newList = new WeakReference[listeners.length];
            for (WeakReference ref : listeners) {
                // Drops every entry holding this listener (compared by identity) as well as every
                // cleared entry. If nothing matches, only pruning happens.
                if (ref.get() != listener && ref.get() != null) {
                    newList[count++] = ref;
                }
            }
            if (count < newList.length) {
                WeakReference[] trimList = new WeakReference[count];
                System.arraycopy(newList, 0, trimList, 0, count);
                listeners = trimList;
            } else {
                listeners = newList;
            }
        }
    }

    public void dispatchEvent(DataChangeEvent event) {
        if (listeners == null) return;
        // Reads the field once so the loop works on one snapshot even if add or remove swaps the
        // array meanwhile.
        WeakReference[] currList = listeners;
        for (int i = 0; i < currList.length; i++) {
            DataChangeListener listener = (DataChangeListener)currList[i].get();
            if (listener != null) {
                notifyListener(listener, event);
            }
        }
    }

    public void dispatchToNonPassive(DataChangeEvent event) {
        if (listeners == null) return;
        WeakReference[] currList = listeners;
        for (int i = 0; i < currList.length; i++) {
            DataChangeListener listener = (DataChangeListener)currList[i].get();
            if (listener != null && !(listener instanceof DataChangeListener.PassiveDataChangeListener)) {
                notifyListener(listener, event);
            }
        }
    }

    void dispatchToPassive(DataChangeEvent event) {
        if (listeners == null) return;
        WeakReference[] currList = listeners;
        for (int i = 0; i < currList.length; i++) {
            DataChangeListener listener = (DataChangeListener)currList[i].get();
            // instanceof is false for null, so cleared references need no separate check here.
            if (listener instanceof DataChangeListener.PassiveDataChangeListener) {
                notifyListener(listener, event);
            }
        }
    }
    
    /**
     * Wraps each callback in a trace section named after the listener class. When
     * DataCenter.syncPending is set and the call is on the main thread, the callback is timed and
     * a long toast is shown if it took over 50 ms. For example, 80 ms shows "...onDataChanged cost
     * time:80ms", while exactly 50 ms shows nothing.
     */
    private void notifyListener(DataChangeListener listener, DataChangeEvent event) {
        SyncUtils.startTracing(listener.getClass().toString());
        long startTime = 0;
        if (DataCenter.syncPending && SyncUtils.isMainThread()) startTime = System.currentTimeMillis();
        listener.onDataChanged(event);
        if (DataCenter.syncPending && SyncUtils.isMainThread()) {
            long time = System.currentTimeMillis() - startTime;
            if (DataCenter.appContext != null && time > 50) {
                Toast.makeText(DataCenter.appContext, 
                        listener.getClass().toString() + ".onDataChanged cost time:" + time + "ms", Toast.LENGTH_LONG)
                        .show();
            }
        }
        SyncUtils.stopTracing();
    }

    /**
     * True only if some live listener is not passive; passive listeners alone give false.
     */
    public boolean hasRegularListeners() {
        if (listeners == null) return false;
        WeakReference[] currList = listeners;
        for (int i = 0; i < currList.length; i++) {
            DataChangeListener listener = (DataChangeListener)currList[i].get();
            if (listener != null && !(listener instanceof DataChangeListener.PassiveDataChangeListener)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns true as soon as one reference is still live, whether passive or not.
     */
    public boolean hasListeners() {
        if (listeners == null) return false;
        WeakReference[] currList = listeners;
        for (int i = 0; i < currList.length; i++) {
            DataChangeListener listener = (DataChangeListener)currList[i].get();
            if (listener != null) 
                return true;
        }
        return false;
    }
    
}

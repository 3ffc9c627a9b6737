/*
 * Runnable that stores one key and Syncable in the center through putData on whichever thread runs
 * it.
 */
package com.tencent.datasync;

class SyncablePutTask implements Runnable {
    
    final DataCenter center;
    final String key;
    final Syncable value;
    
    SyncablePutTask(DataCenter center, String key, Syncable value) {
        this.center = center;
        this.key = key;
        this.value = value;
    }
    
    @Override
    public void run() {
        center.putData(key, value);
    }
    
}

/*
 * Runnable whose only work is to call syncView on the given group list.
 */
package com.tencent.datasync;

class GroupListSyncTask implements Runnable {
    
    final SyncableGroupList list;
    
    GroupListSyncTask(SyncableGroupList list) {
        this.list = list;
    }
    
    @Override
    public void run() {
        list.syncView();
    }
    
}

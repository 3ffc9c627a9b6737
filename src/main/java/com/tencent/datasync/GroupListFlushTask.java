/*
 * Runnable whose only work is to call syncView on the given group list.
 */
package com.tencent.datasync;

class GroupListFlushTask implements Runnable {
    
    final SyncableGroupList list;
    
    GroupListFlushTask(SyncableGroupList list) {
        this.list = list;
    }
    
    @Override
    public void run() {
        list.syncView();
    }
    
}

/*
 * Runnable that delivers one event only to the non-passive listeners of an entity's change
 * support.
 */
package com.tencent.datasync;

class DispatchEventTask implements Runnable {
    
    final SyncableEntity entity;
    final DataChangeEvent event;
    
    DispatchEventTask(SyncableEntity entity, DataChangeEvent event) {
        this.entity = entity;
        this.event = event;
    }
    
    @Override
    public void run() {
        entity.mDataChangeSupport.dispatchToNonPassive(event);
    }
    
}

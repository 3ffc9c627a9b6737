package com.tencent.datasync;

public interface DataChangeListener {
    
    /**
     * @param event the event to process
     */
    public void onDataChanged(DataChangeEvent event);
    
    /**
     * Marker type. dispatchToNonPassive skips these listeners.
     */
    interface PassiveDataChangeListener extends DataChangeListener {
    }
    
}

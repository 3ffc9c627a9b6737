package com.tencent.datasync;

import java.io.PrintStream;

/**
 * A synchronised leaf that is not stored (configuration values and the like). Changes made through
 * {@link #set(String, Object)} reach its listeners and, through its parent, the other processes.
 */
public abstract class SyncableData extends AbstractSyncable {

    public void set(String field, Object value) {
        set(field, value, true);
    }

    /**
     * Sets the field and sends the change to the listeners; sync also sends it up to the parent.
     */
    public void set(String field, Object value, boolean sync) {
        Object old = SyncUtils.setFieldValue(this, field, value);
        DataChangeEvent evt = DataChangeEvent.createPropertyChange(this, field, old, value);
        fireDataChanged(evt);
        if (sync) {
            notifyParent(evt);
        }
    }

    public void allPropertiesChanged() {
        DataChangeEvent evt = DataChangeEvent.createPropertyChange(this, DataChangeEvent.DELIMITER, null, this);
        evt.depth = 999;
        fireDataChanged(evt);
        notifyParent(evt);
    }

    @Override
    protected DataChangeEvent wrapEvent(DataChangeEvent event) {
        return event;
    }

    @Override
    public void onSyncData(DataChangeEvent event) {
        SyncUtils.applySyncData(this, event);
    }

    @Override
    public void onChildDataChanged(DataChangeEvent event) {
    }

    @Override
    public void print(PrintStream out, int depth) {
        printIndented(out, depth, toString());
    }
}

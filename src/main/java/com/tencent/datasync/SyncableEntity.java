package com.tencent.datasync;

import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.persistence.Ignored;

import java.io.PrintStream;

/**
 * A stored entity that also lives in a synchronised tree (an element of a SyncableList and the
 * like). A change made through {@link #set(String, Object)} reaches this entity's listeners and,
 * through its parent, the data centre that mirrors it into the other processes.
 */
public abstract class SyncableEntity extends BaseEntity implements Syncable {

    @Ignored
    transient DataChangeSupport mDataChangeSupport = new DataChangeSupport(this);

    @Ignored
    private transient String name;

    @Ignored
    protected transient Syncable parent;

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Syncable getParent() {
        return parent;
    }

    @Override
    public void setParent(Syncable parent) {
        this.parent = parent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void addDataChangeListener(DataChangeListener listener) {
        mDataChangeSupport.addListener(listener);
    }

    @Override
    public void removeDataChangeListener(DataChangeListener listener) {
        mDataChangeSupport.removeListener(listener);
    }

    /**
     * Sets the field and sends the change to the listeners and up to the parent.
     */
    public void set(String field, Object value) {
        set(field, value, true);
    }

    /**
     * Sets the field and sends the change to the listeners; sync also sends it up to the parent,
     * and so to the other processes.
     */
    public void set(String field, Object value, boolean sync) {
        Object old = SyncUtils.setFieldValue(this, field, value);
        DataChangeEvent evt = DataChangeEvent.createPropertyChange(this, field, old, value);
        fireDataChanged(evt);
        if (sync) {
            notifyParent(evt);
        }
    }

    /**
     * Tells the listeners and the parent that every field may have changed (after copyFrom).
     */
    public void allPropertiesChanged() {
        DataChangeEvent evt = DataChangeEvent.createPropertyChange(this, DataChangeEvent.DELIMITER, null, this);
        evt.depth = 999;
        fireDataChanged(evt);
        notifyParent(evt);
    }

    @Override
    public void fireDataChanged(DataChangeEvent event) {
        // On the main thread every listener is called at once. Elsewhere the regular listeners
        // are reached through the main handler and the passive ones run on this thread.
        if (SyncUtils.isMainThread()) {
            mDataChangeSupport.dispatchEvent(event);
        } else {
            if (mDataChangeSupport.hasRegularListeners()) {
                DataCenter.mainHandler.post(new DispatchEventTask(this, event));
            }
            mDataChangeSupport.dispatchToPassive(event);
        }
    }

    @Override
    public void fireCustomDataChangeEvent(DataChangeEvent event) {
        if (!event.isCustom())
            throw new IllegalArgumentException("wrong type of custom event.");
        fireDataChanged(event);
        notifyParent(event);
    }

    protected void notifyParent(DataChangeEvent event) {
        if (parent != null) {
            parent.onChildDataChanged(event);
        }
    }

    /**
     * A change made in another process: applied here and given to the listeners, not sent back.
     */
    @Override
    public void onSyncData(DataChangeEvent event) {
        SyncUtils.applySyncData(this, event);
    }

    /**
     * An entity has no children.
     */
    @Override
    public void onChildDataChanged(DataChangeEvent event) {
    }

    @Override
    public void print(PrintStream out, int depth) {
        for (int i = 0; i < depth; i++)
            out.print("..");
        out.println(toString());
    }
}

package com.tencent.lightalk.datasync;

import android.os.Parcelable;

import java.io.PrintStream;

/**
 * Object that syncs data among processes.
 */
public interface Syncable extends Parcelable {

	/** Returns this Syncable's name */
	String getName();

	/**
	 * Applies a synced {@link DataChangeEvent}.
	 * @param event the synced event
	 */
	public void onSyncData(DataChangeEvent event);

	/**
	 * Resets name.
	 * @param name new name for this Syncable
	 */
	void setName(String name);

	/** Returns parent Syncable */
	Syncable getParent();

	/**
	 * Sets the parent {@link Syncable}.
	 * @param parent parent {@link Syncable}
	 */
	void setParent(Syncable parent);

	/**
	 * Reactive {@link DataChangeEvent} from children.
	 * @param event {@link DataChangeEvent} from children.
	 */
	public void onChildDataChanged(DataChangeEvent event);

	/**
	 * Fires the {@link DataChangeEvent} to parent or listeners.
	 * @param event {@link DataChangeEvent} to fire
	 */
	public void fireDataChanged(DataChangeEvent event);
	
	/**
	 * Fire the custom {@link DataChangeEvent} to parent or listeners. this custom event no related with any data change.
	 * @param event custom {@link DataChangeEvent} to fire
	 */
	public void fireCustomDataChangeEvent(DataChangeEvent event);

	/**
	 * Add a listner to this Syncable.
	 * @param l the listner to be add
	 */
	public void addDataChangeListener(DataChangeListener l);
	
	/**
	 * Remove a listner from this Synchable.
	 * @param l DataChangeListener to be removed
	 */
	public void removeDataChangeListener(DataChangeListener l);

	/**
	 * Print Syncable datas.
	 * @param ps print data to this <code>PrintStream</code>.
	 * @param depth print depth
	 */
	void print(java.io.PrintStream ps, int depth);

}

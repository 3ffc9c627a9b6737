/*
 * Observes named Syncable objects and routes their change events. onSyncableReplaced moves this
 * manager's listener registration from the old object to the new one. onDataChanged logs each
 * event and hands it to the CacheHolder that findHandler returns for the source's name. start only
 * calls the subclass's doStart.
 */
package com.tencent.datasync;

import com.tencent.qphone.base.util.QLog;

import unnamed.CacheHolder;

public abstract class AbstractDataManager implements SyncableObserver,DataChangeListener
{
	private static final String TAG = "Q.DSB.AbsDataManager";

	@Override
	public void start()
	{
		doStart();
	}	
	
	protected abstract void doStart();
	
	/**
	 * The base lookup finds nothing, so events are only logged unless a subclass overrides this to
	 * map a Syncable name to a handler.
	 */
	protected CacheHolder findHandler(String name)
	{
		return null;
	}
	
	@Override
	public void onDataChanged(DataChangeEvent event)
	{
		Syncable source = event.getSource();
		String name = source != null ? source.getName() : "";
		if (QLog.isColorLevel())
		{
			QLog.d(
				TAG, 
				2, 
				String.format(
					"onDataChanged|name=%s,type=%d", name, event.getType()));
		}
		
		CacheHolder mgr = findHandler(name);
		if (mgr != null)
			mgr.handleDataChange(event);
	}

	@Override
	public void onSyncableReplaced(String name, Syncable oldSyncable, Syncable newSyncable)
	{
		if (oldSyncable != null)
			oldSyncable.removeDataChangeListener(this);
		
		if (newSyncable != null)
			newSyncable.addDataChangeListener(this);
	}
	
}

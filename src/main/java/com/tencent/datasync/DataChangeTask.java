/*
 * Runnable that, when run, delivers one DataChangeEvent to the non-passive listeners of an
 * AbstractSyncable, so the dispatch can be queued and performed later.
 */
package com.tencent.datasync;

class DataChangeTask implements Runnable
{
	final AbstractSyncable target;
	final DataChangeEvent event;

	DataChangeTask(AbstractSyncable syncable, DataChangeEvent event)
	{
		this.target = syncable;
		this.event = event;
	}

	@Override
	public void run()
	{
		target.listeners.dispatchToNonPassive(event);
	}

}

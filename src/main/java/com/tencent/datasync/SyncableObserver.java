/*
 * Callbacks for starting and stopping an observer and for a named Syncable being swapped for
 * another.
 */
package com.tencent.datasync;

/**
 * 同步实体观察者, 监听同步实体的替换事件
 */
public interface SyncableObserver
{
	void start();
	void stop();
	void onSyncableReplaced(String name, Syncable oldSyncable, Syncable newSyncable);
}

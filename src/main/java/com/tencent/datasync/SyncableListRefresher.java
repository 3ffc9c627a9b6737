/*
 * Posted to the main thread by publishSnapshot; reruns it there for the list.
 */
package com.tencent.datasync;

class SyncableListRefresher implements Runnable
{
	final SyncableList list;

	SyncableListRefresher(SyncableList list)
	{
		this.list = list;
	}
	
	@Override
	public void run()
	{
		list.publishSnapshot();
	}
}

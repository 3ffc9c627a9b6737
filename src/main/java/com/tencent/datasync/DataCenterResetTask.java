package com.tencent.datasync;

/**
 * DataCenter重启任务
 * 
 */
class DataCenterResetTask implements Runnable
{
	final DataCenter center;

	DataCenterResetTask(DataCenter center)
	{
		this.center = center;
	}

	@Override
	public void run()
	{
		// Wraps reset so it can be posted to a handler; on the server it prepares the data.
		center.reset();
	}

}

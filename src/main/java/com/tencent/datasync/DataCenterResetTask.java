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
		// Wraps restart so it can be posted to a handler.
		center.restart();
	}

}

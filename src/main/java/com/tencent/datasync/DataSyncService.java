/*
 * Android Service whose bind requests return the Binder of the DataCenter supplied by the
 * subclass, or null when that center has no server binder.
 */
package com.tencent.datasync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class DataSyncService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		DataCenter center = getDataCenter();
		return center.serverBinder != null ? center.serverBinder.asBinder() : null;
	}

	protected abstract DataCenter getDataCenter();
}

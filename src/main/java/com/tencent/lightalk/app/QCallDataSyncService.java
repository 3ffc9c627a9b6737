/*
 * Sync service whose getDataCenter hands the base DataSyncService the QCallDataCenter singleton of
 * its process.
 */
package com.tencent.lightalk.app;

import com.tencent.datasync.DataCenter;
import com.tencent.datasync.DataSyncService;

public class QCallDataSyncService extends DataSyncService{
	
	@Override
	protected DataCenter getDataCenter() {
		return QCallDataCenter.getInstance();
	}
}

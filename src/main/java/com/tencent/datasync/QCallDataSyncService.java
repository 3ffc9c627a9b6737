/*
 * Gives the base sync service this process's data-center singleton.
 */
package com.tencent.datasync;

public class QCallDataSyncService extends DataSyncService {

	@Override
	protected DataCenter getDataCenter() {
		return QCallDataCenter.getInstance();
	}

}

/*
 * Data center for the main app process. It fills odd manager slots 1 through 13 with client-side
 * managers for friends, groups, ad config, jump, teams, the share panel and message times, and it
 * returns null for every other slot. Once all data is prepared, it also asks the friend manager to
 * reload all friends.
 */
package com.tencent.lightalk.app;

import android.content.Context;

import com.tencent.qphone.base.util.QLog;

import unnamed.FriendDataManager;
import unnamed.GroupDataManager;
import unnamed.TeamDataManager;

public class DataCenter4QCall extends QCallDataCenter{
	private static final String TAG = "Q.DSB.DataCenter4QCall";
	
	protected DataCenter4QCall(Context context, boolean syncEnabledOnClient) {
		super(context, syncEnabledOnClient);
	}

	@Override
	protected DataManager createManager(int index)
	{
		// Unlisted slots, such as the even ones the service process fills, stay null, and callers
		// of getManager skip null managers.
		DataManager ret = null;
		QCallApplication context = QCallApplication.getInstance();
		switch(index){
		case MANAGER_SLOT_1:
			ret = new FriendDataManager(context);
			break;
		case MANAGER_SLOT_3:
			ret = new GroupDataManager(context);
			break;
		case MANAGER_SLOT_5:
			ret = new com.tencent.lightalk.config.AdConfigManager(context);
			break;
		case MANAGER_SLOT_7:
			ret = new com.tencent.lightalk.jump.JumpManager(context);
			break;
		case MANAGER_SLOT_9:
			ret = new TeamDataManager();
			break;
		case MANAGER_SLOT_11:
		    ret = new com.tencent.lightalk.config.SharePanelConfig(context);
		    break;
		case MANAGER_SLOT_13:
		    ret = new com.tencent.lightalk.app.message.MessageTimeManager(context);
		    break;
		}
		return ret;
	}
	
	@Override
	protected void onDataAllPrepared() {
		// super runs first, so isAllDataPrepared is already true when the friend refresh starts.
		super.onDataAllPrepared();
		
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "onDataAllPrepared|force refresh all friends");
		}
		// The cast expects this process's app controller to be a FriendDataService; a null
		// controller skips the refresh.
		FriendDataService service = (FriendDataService) QCallApplication.getInstance().getAppController();
		if(service != null){
			service.getFriendManager().refreshAll();
		}
	}
}

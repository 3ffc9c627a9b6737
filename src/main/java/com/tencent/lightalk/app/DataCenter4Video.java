/*
 * Data center for the video process, created with client sync off. It builds only the friend,
 * group and team managers in slots 1, 3 and 9, so root keys mapped to any other slot reach no
 * manager here.
 */
package com.tencent.lightalk.app;

import android.content.Context;

import unnamed.FriendDataManager;
import unnamed.GroupDataManager;
import unnamed.TeamDataManager;

public class DataCenter4Video extends QCallDataCenter{
	
	protected DataCenter4Video(Context paramContext, boolean syncEnabledOnClient) {
		super(paramContext, syncEnabledOnClient);
	}

	@Override
	protected DataManager createManager(int index)
	{
		DataManager ret = null;
		QCallApplication context = QCallApplication.getInstance();
		switch(index){
		case MANAGER_SLOT_1:
			ret = new FriendDataManager(context);
			break;
		case MANAGER_SLOT_3:
			ret = new GroupDataManager(context);
			break;
		case MANAGER_SLOT_9:
			ret = new TeamDataManager();
			break;
		}
		return ret;
	}
}

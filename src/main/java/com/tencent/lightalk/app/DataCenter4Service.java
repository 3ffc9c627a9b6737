/*
 * Data center for the QCallService process, the only one built with the client sync flag set to
 * true. It creates service-side managers in even slots 0 through 12, which keyManagerIndexes pairs
 * with the client managers in the odd slots.
 */
package com.tencent.lightalk.app;

import android.content.Context;

import unnamed.ServiceFriendManager;
import unnamed.ServiceGroupManager;
import unnamed.ServiceTeamManager;

public class DataCenter4Service extends QCallDataCenter {
	
	protected DataCenter4Service(Context paramContext, boolean syncEnabledOnClient) {
		super(paramContext, syncEnabledOnClient);
	}

	@Override
	protected DataManager createManager(int index)
	{
		// Odd indexes give null here, so root changes routed to them are skipped in this process.
		DataManager ret = null;
		QCallApplication context = QCallApplication.getInstance();
		switch(index){
		case MANAGER_SLOT_0:
			ret = new ServiceFriendManager(context);
			break;
		case MANAGER_SLOT_2:
			ret = new ServiceGroupManager(context);
			break;
		case MANAGER_SLOT_4:
		    ret = new com.tencent.lightalk.config.ConfigManagerService(context);
			break;
		case MANAGER_SLOT_6:
			ret = new com.tencent.lightalk.jump.JumpServiceManager(context);
			break;
		case MANAGER_SLOT_8:
			ret = new ServiceTeamManager(context);
			break;
		case MANAGER_SLOT_10:
		    ret = new com.tencent.lightalk.config.ShareConfigService(context);
		    break;
		case MANAGER_SLOT_12:
		    ret = new com.tencent.lightalk.app.message.MessageTimeService(context);
		    break;
		}
		return ret;
	}
}

/*
 * Data center whose managers come only from the even-type table in createServiceManager, a table
 * DataCenter4QCall also uses for its server side.
 */
package com.tencent.datasync;

import android.content.Context;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.SecretInfoManager;
import com.tencent.lightalk.app.message.MessageTimeManager2;
import com.tencent.lightalk.config.ADConfigManager;
import com.tencent.lightalk.config.ShareConfigManager;
import com.tencent.lightalk.jump.PluginInfoManager;

import unnamed.DiscussionMultiChatManager;
import unnamed.FriendManager;
import unnamed.QFriendManager;
import unnamed.TeamManager;

public class DataCenter4Service extends QCallDataCenter
{

	protected DataCenter4Service(Context c, boolean server) {
		super(c, server);

	}

	@Override
	protected SyncableObserver createManager(int type) {
		// Shares the static table, so both centers build the same service managers.
		return createServiceManager(type);
	}

	/**
	 * The service side's manager of an even slot; null for the other slots.
	 */
	static SyncableObserver createServiceManager(int type) {
		// Even types 0 to 16 each map to a new manager; any other type, odd ones included, gives
		// null. Example: type 12 gives a MessageTimeManager2 and type 13 gives null.
		SyncableObserver target=null;
		QCallApplication app = QCallApplication.getInstance();
		switch (type)
		{
		case 0:
			target= new FriendManager(app);
			break;
		case 2:
			target = new QFriendManager(app);
			break;
		case 8:
			target = new TeamManager(app);
			break;
		case 6:
			target = new PluginInfoManager(app);
			break;
		case 4:
			target = new ADConfigManager(app);
			break;
		case 10:
			target = new ShareConfigManager(app);
			break;
		case 12:
			target = new MessageTimeManager2(app);
			break;
		case 14:
			target = new DiscussionMultiChatManager(app);
			break;
		case 16:
			target = new SecretInfoManager(app);
			break;
		}

		return target;
	}

	
}

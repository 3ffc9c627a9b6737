/*
 * Data center that builds managers only for types 1, 3 and 9 and returns null for every other
 * type, whatever its server mode.
 */
package com.tencent.datasync;

import android.content.Context;

import com.tencent.lightalk.app.QCallApplication;

import unnamed.QCallFriendManager;
import unnamed.QCallFriendManager2;
import unnamed.TeamManager4C;

public class DataCenter4Video extends QCallDataCenter {
	protected DataCenter4Video(Context c, boolean server) {
		super(c, server);

	}

	@Override
	protected SyncableObserver createManager(int type) {
		SyncableObserver target = null;
		QCallApplication app = QCallApplication.getInstance();
		switch (type) {
		case 1:
			target = new QCallFriendManager(app);
			break;
		case 3:
			target = new QCallFriendManager2(app);
			break;
		case 9:
			target = new TeamManager4C();
			break;
		}

		return target;
	}
}

/*
 * Receives the friend-list fetch result for the chooser, logging both flags at color level and,
 * only when the fetch succeeded, reloading the friend adapter's groups from the selector manager.
 */
package com.tencent.lightalk.multi.chooser;

import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.FriendChangeListener;

class ChooserSearchCallback extends FriendChangeListener {
	final QQChooserActivity chooser;

	ChooserSearchCallback(QQChooserActivity chooser) {
		this.chooser = chooser;
	}

	@Override
	protected void onGetQQFriendList(boolean isSuccess, boolean isOver) {
		if (QLog.isColorLevel()) {
			QLog.d("QQChooserActivity", 2, "isSuccess:" + isSuccess + "\t isOver:" + isOver);
		}
		if (isSuccess) {
			List discussionList = chooser.selectorManager.getQFriendGroups();
			chooser.friendAdapter.setGroups(discussionList);
		}
	}

}

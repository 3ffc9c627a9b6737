/*
 * When a share started from the card reports it is ready, logs at color level and asks
 * CardViewProxy to show the award-time toast.
 */
package com.tencent.lightalk.card;

import com.tencent.qphone.base.util.QLog;

import unnamed.ShareController;

class InviteFinishListener implements ShareController.ShareCallback {
    final CardViewProxy owner;

	InviteFinishListener(CardViewProxy container) {
		owner = container;
	}

	@Override
	public void onReady() {
		if (QLog.isColorLevel())
			QLog.i("CardViewProxy", 2, "inviteFinishListener showAwardTimeToast ");

		owner.showAwardTimeToast();
	}
}

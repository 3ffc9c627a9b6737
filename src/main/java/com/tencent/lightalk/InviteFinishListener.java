/*
 * Share callback that, once the share is ready, logs at colour level under RecentCallFragment's
 * tag and asks that fragment to show its award time toast.
 */
package com.tencent.lightalk;

import com.tencent.qphone.base.util.QLog;

import unnamed.ShareController;

class InviteFinishListener implements ShareController.ShareCallback {
    final RecentCallFragment owner;

    InviteFinishListener(RecentCallFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        if (QLog.isColorLevel()) {
            QLog.i(RecentCallFragment.TAG, 2, "inviteFinishListener showAwardTimeToast ");
        }

        owner.showAwardTimeToast();
    }

}

/*
 * Share callback that, once the share is ready, logs at colour level under the ContactFragment tag
 * and asks ContactFragment to show its award time toast.
 */
package com.tencent.lightalk;

import com.tencent.qphone.base.util.QLog;

import unnamed.ShareController;

class ContactInviteFinishListener implements ShareController.ShareCallback {
    final ContactFragment owner;

    ContactInviteFinishListener(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        if (QLog.isColorLevel()) {
            QLog.i("ContactFragment", 2, "inviteFinishListener showAwardTimeToast ");
        }

        owner.showAwardTimeToast();
    }

}

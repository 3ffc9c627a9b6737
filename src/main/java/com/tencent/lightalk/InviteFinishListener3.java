/*
 * Share callback for the invite helper: onReady asks the fragment to show its award toast. That
 * method shows the toast only for a positive award time and then resets it.
 */
package com.tencent.lightalk;

import com.tencent.qphone.base.util.QLog;

import unnamed.ShareController;

class InviteFinishListener3 implements ShareController.ShareCallback {
    final AddContactFragment2 fragment;

    InviteFinishListener3(AddContactFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (QLog.isColorLevel()) {
            QLog.i("AddContactFragment", 2, "inviteFinishListener showAwardTimeToast ");
        }
        this.fragment.showAwardTimeToast();
    }

}

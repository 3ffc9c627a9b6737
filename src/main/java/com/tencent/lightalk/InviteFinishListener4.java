/*
 * Share callback for MemberSelectorFragment. When the share flow reports ready, it logs at color
 * level and has the fragment show its award toast.
 */
package com.tencent.lightalk;

import com.tencent.qphone.base.util.QLog;

import unnamed.ShareController;

class InviteFinishListener4 implements ShareController.ShareCallback {
    final MemberSelectorFragment fragment;

    InviteFinishListener4(MemberSelectorFragment memberSelectorFragment) {
        this.fragment = memberSelectorFragment;
    }

    @Override
    public void onReady() {
        if (QLog.isColorLevel()) {
            QLog.i("MemberSelectorFragment", 2, "inviteFinishListener showAwardTimeToast ");
        }
        this.fragment.showAwardToast();
    }
}

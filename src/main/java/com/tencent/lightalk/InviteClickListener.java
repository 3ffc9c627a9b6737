/*
 * Starts an invite share from the empty-list button. When the fragment is attached, any old
 * ShareController is released and a new one is built with the fragment's inviteFinishListener.
 * When it is detached, an existing helper is reused as it is. The dialog share is then prepared on
 * whichever helper is present, and the click is always reported.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;

import unnamed.ShareController;

class InviteClickListener implements View.OnClickListener {
    final AddContactFragment2 fragment;

    InviteClickListener(AddContactFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.getActivity() != null) {
            if (this.fragment.inviteAwardHelper != null) {
                this.fragment.inviteAwardHelper.release();
            }
            this.fragment.inviteAwardHelper = null;
            this.fragment.inviteAwardHelper = new ShareController(this.fragment.getActivity(), false, true, this.fragment.inviteFinishListener, null, ShareController.PAGE_NONE);
        }
        if (this.fragment.inviteAwardHelper != null) {
            this.fragment.inviteAwardHelper.prepareShare(ShareController.TYPE_DIALOG, "", R.drawable.setting_share_image, null, null);
        }
        StatisticsReporter.report(
                QCallApplication.getInstance(), "Q_CliOper", "", "", "0X80055E9", "0X80055E9", 0, 0, "",
                "", "", "");
    }
}

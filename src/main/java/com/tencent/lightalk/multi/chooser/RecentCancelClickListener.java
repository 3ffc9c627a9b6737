/*
 * Handles the cancel button of AllRecentChooserFragment's title bar: it closes the chooser through
 * the host AllContactChooser, or only logs a message when the fragment has no activity.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.View;

import com.tencent.util.DebugLog;

class RecentCancelClickListener implements View.OnClickListener{

    final AllRecentChooserFragment holder;

    RecentCancelClickListener(final AllRecentChooserFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onClick(View v) {
        if (holder.activity != null) {
            ((AllContactChooser) holder.activity).exitChooser();
        } else {
            DebugLog.log("AllRecentChooserFragment", "getActivity is null.");
        }
    }

}

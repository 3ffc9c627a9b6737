/*
 * Handles taps on the action sheet for leaving a team, dismissing the sheet afterwards. When the
 * network is up, it asks the fragment's team manager to quit the team and shows the fragment's
 * progress dialog. When offline, it only shows a network-failure toast.
 */
package com.tencent.lightalk;

import android.view.View;
import android.widget.Toast;

import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.widget.ActionSheetDialog;

class ClearTeamItemListener implements ActionSheetDialog.ActionSheetClickListener {
    final private ActionSheetDialog dialog;
    final private GroupContactSettingFragment fragment;
    
    ClearTeamItemListener(GroupContactSettingFragment fragment, ActionSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public void onItemClick(View view, int whichButton) {
        // Only button index 0 does anything. Any other index falls through to the dismiss below.
        switch (whichButton) {
            case 0:
                boolean netWorkOK = NetworkUtils.isNetworkAvailable(this.fragment.getHostActivity());
                if (netWorkOK) {
                    // An empty or null teamUin skips the quit request, but the progress dialog is
                    // still shown.
                    if (this.fragment.teamUin != null && !this.fragment.teamUin.equals("")) {
                        this.fragment.teamManager.quitTeam(this.fragment.teamUin);
                    }
                    if (this.fragment.progressDialog == null) {
                        // The progress dialog is created, and shown, once; a later quit shows it
                        // again. GroupSettingObserver.onQuitTeam dismisses it.
                        this.fragment.progressDialog = DialogUtil.createProgressDialog(this.fragment.getHostActivity(), R.string.qcall_blank);
                    } else {
                        this.fragment.progressDialog.show();
                    }

                } else {
                    // Offline, no request is sent and no progress dialog appears.
                    CustomToast.makeToastRes(this.fragment.getHostActivity(), R.string.group_contact_modify_network_fail, Toast.LENGTH_SHORT)
                            .showToastAndGet(this.fragment.getToastOffset());
                }
                break;
        }
        // Runs for every button, so the sheet never stays open after a tap.
        dialog.dismiss();
    }

}

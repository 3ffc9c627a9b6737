/*
 * Receives team-status and apply-join results for TeamApplyJoinFragment. In both callbacks it
 * first dismisses the fragment's progress dialog. On a successful status result it records the
 * status and sets the join button's text, enabled and clickable state, along with the status line.
 * On an apply result it shows a toast; a success also schedules the fragment's join-success
 * message, and an admin error switches to another tab.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;

class TeamStatusObserver extends FriendChangeListener {

    TeamStatusObserver(TeamApplyJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetTeamStatus(boolean isSuccess, int status, String teamUin, int errorCode, String errorMsg) {
        super.onGetTeamStatus(isSuccess, status, teamUin, errorCode, errorMsg);
        if (QLog.isColorLevel()) {
            QLog.d("TeamApplyJoinFragment", 2, "onGetTeamStatus|isSuccess:" + isSuccess + " status:" + status + " teamUin:" + teamUin + " errorCode:" + errorCode + " errorMsg:" + errorMsg);
        }
        // Dismissed before the success check, so a failed request also clears the dialog.
        this.fragment.dismissProgressDialog();
        if (isSuccess) {
            // Stored even for values outside 0 to 3, which leave the views unchanged; onClick then
            // sends acceptInvite for those values.
            this.fragment.teamStatus = status;
            switch (status) {
                // Status 0 makes the button an enabled enter action, which onClick turns into
                // opening team contacts.
                case 0:
                    this.fragment.joinButton.setEnabled(true);
                    this.fragment.joinButton.setText(this.fragment.getString(R.string.team_enter));
                    this.fragment.joinButton.setClickable(true);
                    this.fragment.statusView.setText(R.string.team_join_info_2);
                    break;
                // Status 1 shows the apply text but disables the button.
                case 1:
                    this.fragment.joinButton.setEnabled(false);
                    this.fragment.joinButton.setText(this.fragment.getString(R.string.team_apply_join));
                    this.fragment.joinButton.setClickable(true);
                    this.fragment.statusView.setText(R.string.team_join_info_0);
                    break;
                // Status 2 means already applied: the button is disabled and not clickable.
                case 2:
                    this.fragment.joinButton.setEnabled(false);
                    this.fragment.joinButton.setText(this.fragment.getString(R.string.team_has_apply_join));
                    this.fragment.joinButton.setClickable(false);
                    this.fragment.statusView.setText(R.string.team_join_info_1);
                    break;
                // Status 3 gives an enabled apply button, and onClick sends acceptInvite for it.
                case 3:
                    this.fragment.joinButton.setEnabled(true);
                    this.fragment.joinButton.setText(this.fragment.getString(R.string.team_apply_join));
                    this.fragment.joinButton.setClickable(true);
                    this.fragment.statusView.setText(R.string.team_join_info_0);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onApplyJoinResult(boolean isSuccess, String teamUin, int errorCode, String errorMsg) {
        super.onApplyJoinResult(isSuccess, teamUin, errorCode, errorMsg);
        if (QLog.isColorLevel()) {
            QLog.d("TeamApplyJoinFragment", 2, "onGetTeamStatus|isSuccess:" + isSuccess + " teamUin:" + teamUin + ",errorCode:" + errorCode + ",errorMsg: " + errorMsg);
        }
        this.fragment.dismissProgressDialog();
        if (isSuccess) {
            // Status 0 is recorded, so onClick now treats the team as one to enter.
            this.fragment.teamStatus = 0;
            CustomToast.makeToastResource(this.fragment.getActivity(), CustomToast.ICON_OK, R.string.team_apply_join_success, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
            // What 0 is the fragment's MSG_JOIN_SUCCESS; 30 ms later handleMessage disables the
            // button and resyncs teams.
            this.fragment.handler.sendEmptyMessageDelayed(0, 30);
        } else if ((errorCode == 5) || (errorCode == 3)) {
            CustomToast.makeToastResource(this.fragment.getActivity(), CustomToast.ICON_WARNING, R.string.team_admin_not_exist, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
            Bundle bundle = new Bundle();
            bundle.putInt("currentTab", 2);
            ((MainActivity) this.fragment.getActivity()).openFragment(false, bundle, 0);
        } else {
            // Every other failure code shows the generic apply-failed toast.
            CustomToast.makeToastResource(this.fragment.getActivity(), CustomToast.ICON_WARNING, R.string.team_apply_join_fail, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
        }
    }

    final TeamApplyJoinFragment fragment;
}

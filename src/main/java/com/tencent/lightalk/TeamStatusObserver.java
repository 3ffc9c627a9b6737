package com.tencent.lightalk;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;

/**
 * Applies team-status and apply-join replies to the TeamApplyJoinFragment it was built with.
 */
class TeamStatusObserver extends FriendChangeListener {

    TeamStatusObserver(TeamApplyJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetTeamStatus(boolean paramBoolean, int paramInt1, String paramString1, int paramInt2, String paramString2) {
        super.onGetTeamStatus(paramBoolean, paramInt1, paramString1, paramInt2, paramString2);
        if (QLog.isColorLevel()) {
            QLog.d("TeamApplyJoinFragment", 2, "onGetTeamStatus|isSuccess:" + paramBoolean + " status:" + paramInt1 + " teamUin:" + paramString1 + " errorCode:" + paramInt2 + " errorMsg:" + paramString2);
        }
        // The progress dialog is closed on every reply, success or failure.
        this.fragment.dismissProgressDialog();
        if (paramBoolean) {
            // The status is stored only on success, so a failed reply keeps the previous value
            // (initially -1).
            this.fragment.teamStatus = paramInt1;
            switch (paramInt1) {
                case 0:
                    this.fragment.joinButton.setEnabled(true);
                    this.fragment.joinButton.setText(this.fragment.getString(R.string.team_enter));
                    this.fragment.joinButton.setClickable(true);
                    this.fragment.statusView.setText(R.string.team_join_info_2);
                    break;
                case 1:
                    this.fragment.joinButton.setEnabled(false);
                    this.fragment.joinButton.setText(this.fragment.getString(R.string.team_apply_join));
                    this.fragment.joinButton.setClickable(true);
                    this.fragment.statusView.setText(R.string.team_join_info_0);
                    break;
                case 2:
                    this.fragment.joinButton.setEnabled(false);
                    this.fragment.joinButton.setText(this.fragment.getString(R.string.team_has_apply_join));
                    this.fragment.joinButton.setClickable(false);
                    this.fragment.statusView.setText(R.string.team_join_info_1);
                    break;
                case 3:
                    this.fragment.joinButton.setEnabled(true);
                    this.fragment.joinButton.setText(this.fragment.getString(R.string.team_apply_join));
                    this.fragment.joinButton.setClickable(true);
                    this.fragment.statusView.setText(R.string.team_join_info_0);
                    break;
                // Unknown status codes are stored but leave the views unchanged.
                default:
                    break;
            }
        }
    }

    @Override
    public void onApplyJoinResult(boolean paramBoolean, String paramString1, int paramInt, String paramString2) {
        super.onApplyJoinResult(paramBoolean, paramString1, paramInt, paramString2);
        if (QLog.isColorLevel()) {
            QLog.d("TeamApplyJoinFragment", 2, "onGetTeamStatus|isSuccess:" + paramBoolean + " teamUin:" + paramString1 + ",errorCode:" + paramInt + ",errorMsg: " + paramString2);
        }
        // Closed on every reply before the result is checked.
        this.fragment.dismissProgressDialog();
        if (paramBoolean) {
            // Marks the user as a member, so a later tap on the join button enters the team
            // instead of applying again.
            this.fragment.teamStatus = 0;
            CustomToast.makeToastResource(this.fragment.getActivity(), CustomToast.ICON_OK, R.string.team_apply_join_success, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
            // Message 0 is MSG_JOIN_SUCCESS, delivered after 30 ms.
            this.fragment.handler.sendEmptyMessageDelayed(0, 30);
        } else if ((paramInt == 5) || (paramInt == 3)) {
            CustomToast.makeToastResource(this.fragment.getActivity(), CustomToast.ICON_WARNING, R.string.team_admin_not_exist, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
            Bundle localBundle = new Bundle();
            localBundle.putInt("currentTab", 2);
            ((MainActivity) this.fragment.getActivity()).openFragment(false, localBundle, 0);
        } else {
            CustomToast.makeToastResource(this.fragment.getActivity(), CustomToast.ICON_WARNING, R.string.team_apply_join_fail, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
        }
    }

    final TeamApplyJoinFragment fragment;
}

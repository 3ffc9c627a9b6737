/*
 * Receives results of team requests and repairs the fragment's settings screen when they fail. On
 * a failed privacy change, it flips the matching switch back with its listener detached and
 * refreshes dependent views. It then reattaches the fragment's listener and shows a failure toast;
 * on success the switch stays as the user set it. On a quit result, it dismisses the progress
 * dialog that ClearTeamItemListener showed. It then either sends MainActivity an intent selecting
 * a tab or shows an exit-failure toast.
 */
package com.tencent.lightalk;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;

class GroupSettingObserver extends FriendChangeListener {

    final GroupContactSettingFragment fragment;

    GroupSettingObserver(GroupContactSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModifyTeamPrivacyMyPhone(boolean isSucess, int resultCode, String errorMsg) {
        if (QLog.isColorLevel()) {
            QLog.d("GroupContactSettingFragment", 2, "==========GroupContactSettingFragment friendObserver  onModifyTeamPrivacyMyPhone============");
            QLog.d("GroupContactSettingFragment", 2, "isSucess->" + isSucess + ",resultCode: " + resultCode + ",errorMsg: " + errorMsg);
        }
        // On success nothing changes, since the switch already shows the state the user picked.
        if (!isSucess) {
            // Detaching first keeps the revert from reaching phoneSwitchListener as if the user
            // had toggled it.
            this.fragment.phoneSwitch.setOnCheckedChangeListener(null);
            // Inverting the current state undoes the user's toggle: checked becomes unchecked and
            // the reverse.
            if (this.fragment.phoneSwitch.isChecked()) {
                this.fragment.phoneSwitch.setChecked(false);
            } else {
                this.fragment.phoneSwitch.setChecked(true);
            }

            this.fragment.updatePhoneDescVisibility();
            // Reattached only after the state and description are restored, so later user taps are
            // handled again.
            this.fragment.phoneSwitch.setOnCheckedChangeListener(fragment.phoneSwitchListener);
            CustomToast.makeToastRes(this.fragment.getHostActivity(), R.string.set_qcard_fail, Toast.LENGTH_SHORT)
                    .showToastAndGet(this.fragment.getToastOffset());
        }

    }

    @Override
    public void onModifyTeamPrivacyMyTeam(boolean isSucess, int resultCode, String errorMsg) {
        if (QLog.isColorLevel()) {
            QLog.d("GroupContactSettingFragment", 2, "==========GroupContactSettingFragment friendObserver  onModifyTeamPrivacyMyTeam============");
            QLog.d("GroupContactSettingFragment", 2, "isSucess->" + isSucess + ",resultCode: " + resultCode + ",errorMsg: " + errorMsg);
        }
        if (!isSucess) {
            // Same detach, invert and reattach sequence as the phone branch, applied to
            // groupSwitch and groupSwitchListener.
            this.fragment.groupSwitch.setOnCheckedChangeListener(null);

            if (this.fragment.groupSwitch.isChecked()) {
                this.fragment.groupSwitch.setChecked(false);
            } else {
                this.fragment.groupSwitch.setChecked(true);
            }

            this.fragment.refreshSwitches();

            this.fragment.groupSwitch.setOnCheckedChangeListener(fragment.groupSwitchListener);
            CustomToast.makeToastRes(this.fragment.getHostActivity(), R.string.set_qcard_fail, Toast.LENGTH_SHORT)
                    .showToastAndGet(this.fragment.getToastOffset());
        }
    }
    
    @Override
    public void onQuitTeam(boolean isSucess, String teamUin) {
        if (QLog.isColorLevel()) {
            QLog.d("GroupContactSettingFragment", 2, "==========GroupContactSettingFragment friendObserver  onQuitTeam============");
            QLog.d("GroupContactSettingFragment", 2, "isSucess->" + isSucess + ",teamUin: " + teamUin);
        }

        // The isShowing check lets a callback arrive when the dialog was never created or is
        // already closed.
        if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }

        // Puts tab index 2 under "currentTab" and hands it to MainActivity.handleIntent. The host
        // activity must be a MainActivity, or the cast throws ClassCastException.
        if (isSucess) {
            Bundle bundle = new Bundle();
            bundle.putInt("currentTab", 2);

            Intent intent = new Intent();
            intent.putExtras(bundle);
            ((MainActivity) this.fragment.getHostActivity()).handleIntent(intent);
        } else {
            CustomToast.makeToastRes(this.fragment.getHostActivity(), R.string.group_contact_exit_fail, Toast.LENGTH_SHORT)
                    .showToastAndGet(this.fragment.getToastOffset());
        }
    }

}

/*
 * Listens for team member edit replies and finishes a ModifyTeamMemberFragment save only when the
 * last pending request answers. The fragment's changed flag tracks the card request and its saving
 * flag tracks the phone number request. Each card reply clears changed and acts only when saving
 * is already false; a number reply clears saving and acts only when changed is false. For example,
 * with both flags true, a card reply arriving first does nothing, and the later number reply calls
 * onMemberSaved.
 */
package com.tencent.lightalk;

import android.widget.Toast;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;

class TeamMemberModifyObserver extends FriendChangeListener {

    /**
     * The fragment whose flags, team manager and current member these callbacks read and update.
     */
    final ModifyTeamMemberFragment fragment;

    TeamMemberModifyObserver(ModifyTeamMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModifyTeamQCallCard(boolean isSuccess, String teamuin, String uin, String name, int resultCode, String description) {
        if (QLog.isColorLevel()) {
            QLog.i("ModifyTeamMemberFragment", 2, "==========ModifyTeamMemberFragment friendObserver  onModifyTeamQCallCard============");
            com.tencent.qphone.base.util.QLog.i("ModifyTeamMemberFragment", 2, "isSucess->" + isSuccess + ",teamUin: " + teamuin + ",uin: " + uin + ",name: " + name + ",resultCode: " + resultCode + ",errorMsg: " + description);
            QLog.i("ModifyTeamMemberFragment", 2, "==== mPhoneModifing|" + this.fragment.saving + ", mNameModifing|" + this.fragment.changed + "=====");
        }
        // This request is marked done before the check, so the reply that arrives second sees both
        // flags false.
        this.fragment.changed = false;
        TeamMember member;
        if (isSuccess) {
            // On success the member is reloaded from the team manager with type 0; on failure the
            // fragment's existing member is kept.
            member = this.fragment.teamManager.getTeamMember(teamuin, uin, 0);
        } else {
            // The failure toast shows only when this reply is the last one outstanding, so an
            // earlier failure is not toasted if the other reply ends the save.
            if (!this.fragment.saving) {
                CustomToast.makeToastRes(this.fragment.getHostActivity(), R.string.set_qcard_fail, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
            }
            member = this.fragment.teamMember;
        }
        if (!this.fragment.saving) {
            this.fragment.onMemberSaved(member);
        }
    }

    @Override
    public void onModifyTeamPhoneCard(boolean isSuccess, String teamuin, String uin, String name, int resultCode, String description) {
        if (QLog.isColorLevel()) {
            QLog.i("ModifyTeamMemberFragment", 2, "==========ModifyTeamMemberFragment friendObserver  onModifyTeamPhoneCard============");
            QLog.i("ModifyTeamMemberFragment", 2, "isSucess->" + isSuccess + ",teamUin: " + teamuin + ",phoneNum: " + uin + ",phoneName: " + name + ",resultCode: " + resultCode + ",errorMsg: " + description);
            QLog.i("ModifyTeamMemberFragment", 2, "==== mPhoneModifing|" + this.fragment.saving + ", mNameModifing|" + this.fragment.changed + "=====");
        }
        // Same flow as the card reply above, but the member is reloaded with type 1.
        this.fragment.changed = false;
        TeamMember member;
        if (isSuccess) {
            member = this.fragment.teamManager.getTeamMember(teamuin, uin, 1);
        } else {
            if (!this.fragment.saving) {
                CustomToast.makeToastRes(this.fragment.getHostActivity(), R.string.set_qcard_fail, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
            }
            member = this.fragment.teamMember;
        }
        if (!this.fragment.saving) {
            this.fragment.onMemberSaved(member);
        }
    }

    @Override
    public void onModifyTeamPhoneNumber(boolean isSuccess, String teamUin, String origianlPhoneNo, String newPhoneNo) {
        if (QLog.isColorLevel()) {
            QLog.i("ModifyTeamMemberFragment", 2, "==========ModifyTeamMemberFragment friendObserver  onModifyTeamPhoneCard============");
            QLog.i("ModifyTeamMemberFragment", 2, "isSucess->" + isSuccess + ",teamUin: " + teamUin + ",origianlPhoneNo: " + origianlPhoneNo + ",newPhoneNo: " + newPhoneNo);
            QLog.i("ModifyTeamMemberFragment", 2, "==== mPhoneModifing|" + this.fragment.saving + ", mNameModifing|" + this.fragment.changed
                    + "=====");
        }
        // This callback clears saving and, unlike the card callbacks, waits on changed.
        this.fragment.saving = false;
        TeamMember member;
        if (isSuccess) {
            // Reloads the member by the new number, so the fragment receives the entry under its
            // updated key.
            member = this.fragment.teamManager.getTeamMember(teamUin, newPhoneNo, 1);
        } else {
            if (!this.fragment.changed) {
                CustomToast.makeToastRes(this.fragment.getHostActivity(), R.string.set_qcard_fail, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getTitleBarHeight());
            }
            member = this.fragment.teamMember;
        }
        // Only the last of the pending replies hands a member back to the fragment.
        if (!this.fragment.changed) {
            this.fragment.onMemberSaved(member);
        }
    }
}

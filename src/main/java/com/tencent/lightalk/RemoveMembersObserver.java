/*
 * Receives the team-member removal result through the onAddTeamContactList callback, as its log
 * line shows, and tells DeleteMemberFragment to reload its list on success and failure alike. A
 * failure also shows a delete-failed toast at the fragment's toast offset.
 */
package com.tencent.lightalk;

import android.widget.Toast;

import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.FriendChangeListener;

class RemoveMembersObserver extends FriendChangeListener {
    final DeleteMemberFragment fragment;

    RemoveMembersObserver(DeleteMemberFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onAddTeamContactList(boolean isSuccess, String teamUin, List memberUins) {
	super.onAddTeamContactList(isSuccess, teamUin, memberUins);
	if (QLog.isColorLevel()) {
	    QLog.i("DeleteMemberFragment", 2,
		    "DeleteMemberFragment onRemoveTeamMembers isSuccess: " + isSuccess
			    + ",teamUin: " + teamUin);
	}
	/** refresh list data **/
	fragment.postRefresh();
	if (!isSuccess)
	    CustomToast.makeToastRes(fragment.getActivity(),
		    R.string.group_contact_delete_member_fail, Toast.LENGTH_SHORT)
		    .showToastAndGet(fragment.getToastOffset());
    }
}

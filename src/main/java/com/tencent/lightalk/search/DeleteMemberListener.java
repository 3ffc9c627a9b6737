/*
 * Application-level listener that DeleteMemberSearchDialog registers while attached to a window.
 * When onAddTeamContactList reports success, it forwards the conference uin and member list to the
 * dialog, which closes itself.
 */
package com.tencent.lightalk.search;

import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.FriendChangeListener;

class DeleteMemberListener extends FriendChangeListener {
    final DeleteMemberSearchDialog dialog;

    DeleteMemberListener(DeleteMemberSearchDialog deleteMemberSearchDialog) {
        dialog = deleteMemberSearchDialog;
    }

    @Override
    public void onAddTeamContactList(boolean isSuccess, String confuin, List removeMembers) {
        super.onAddTeamContactList(isSuccess, confuin, removeMembers);
        // The log line is written only when QLog.isColorLevel() is true. A failed callback leaves
        // the dialog open.
        if (QLog.isColorLevel()) {
            QLog.i("DeleteMemberSearchDialog.", 2,
                    "DeleteMemberSearchDialog" + " onRemoveTeamMembers");
        }
        if (isSuccess) {
            dialog.onMembersRemoved(confuin, removeMembers);
        }
    }
}

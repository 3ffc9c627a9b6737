/*
 * Receives the results of member-selector server requests and updates MemberSelectorFragment. The
 * four create, invite and remove callbacks each first re-enable the title bar's right text view
 * and dismiss the wait dialog if it is showing. On success they either navigate through
 * MainActivity.handleIntent or go back; on failure they show a warning toast at the fragment's
 * toast offset. onGetGroupContactMemberList instead re-applies the team-section filter so that
 * matching teams are added to the selection.
 */
package com.tencent.lightalk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.CallRecordManager;
import unnamed.MemberSectionAdapter;
import unnamed.FriendChangeListener;

class CreateResultListener extends FriendChangeListener {
    final MemberSelectorFragment fragment;

    CreateResultListener(MemberSelectorFragment memberSelectorFragment) {
        super();
        this.fragment = memberSelectorFragment;
    }

    @Override
    public void onGetDiscussionDetailInfo(boolean isSuccess, Discussion data) {
        // Re-enabled before the result is checked, so the action button works again after success
        // and failure alike.
        this.fragment.titleBar.getRightTextView().setEnabled(true);
        if (this.fragment.waitDialog != null && this.fragment.waitDialog.isShowing()) {
            this.fragment.waitDialog.dismiss();
        }
        if (isSuccess) {
            if (QLog.isColorLevel()) {
                QLog.i("MemberSelectorFragment", 2, "onCreateDiscussion " + data.toString());
            }
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005ED5", "0X8005ED5", 0, 0, "", "", "", "");
            // Looks up the recent-call record for the new discussion's uin; the record travels to
            // the main screen inside the bundle.
            RecentCall callData = ((CallRecordManager)QCallApplication.getInstance().getAppController().getService(3)).getRecentCall(data.discussionuin, 3000);
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("aio_from_type", 7);
            bundle.putParcelable("key_recent_call", callData);
            bundle.putInt("currentTab", 1);
            // The arguments bundle and the open mode travel as separate extras; currentTab is 1
            // here and 2 in onUpdateTeam.
            i.putExtra("k_main_args", bundle);
            i.putExtra("k_main_type", MainActivity.MAIN_TYPE_OPEN_RECENT_CALL);
            // Selection is cleared before the intent is handed to the host activity.
            this.fragment.cancelSelection();
            ((MainActivity) this.fragment.getActivity()).handleIntent(i);
            return;
        }
        // Reached only on failure, because the success branch returns early.
        CustomToast.makeToastResource(this.fragment.getActivity(), CustomToast.ICON_WARNING, R.string.member_selector_create_discuss_failed, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getToastOffset());
    }

    @Override
    public void onUpdateTeam(boolean isSuccess, Team data) {
        this.fragment.titleBar.getRightTextView().setEnabled(true);
        if (this.fragment.waitDialog != null && this.fragment.waitDialog.isShowing()) {
            this.fragment.waitDialog.dismiss();
        }
        if (isSuccess) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            // The team to open is described by its conf uin, name and owner uin, all taken from
            // the updated Team.
            bundle.putString("parameter_conf_uin", data.confUin);
            bundle.putString("parameter_team_name", data.name);
            bundle.putString("parameter_team_owner_uin", data.ownerUin);
            bundle.putInt("currentTab", 2);
            i.putExtra("k_main_args", bundle);
            i.putExtra("k_main_type", MainActivity.MAIN_TYPE_OPEN_CONF_TEAM);
            this.fragment.cancelSelection();
            ((MainActivity) this.fragment.getActivity()).handleIntent(i);
            return;
        }
        CustomToast.makeToastResource(this.fragment.getActivity(), CustomToast.ICON_WARNING, R.string.member_selector_create_team_failed, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getToastOffset());
    }

    @Override
    public void onInviteJoinTeam(boolean isSuccess, String strGroupName) {
        this.fragment.titleBar.getRightTextView().setEnabled(true);
        if (this.fragment.waitDialog != null && this.fragment.waitDialog.isShowing()) {
            this.fragment.waitDialog.dismiss();
        }
        if (isSuccess) {
            // On success the fragment goes back instead of opening a new screen; this callback and
            // onRemoveDiscussionBuddyNum show the same extend-team failure string.
            this.fragment.onBackAction();
            return;
        }
        CustomToast.makeToastResource(this.fragment.getActivity(), CustomToast.ICON_WARNING, R.string.member_selector_extend_team_failed, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getToastOffset());
    }

    @Override
    public void onRemoveDiscussionBuddyNum(boolean isSuccess, String confUin, int terConfReason) {
        // confUin and terConfReason are not read; only the success flag decides between going back
        // and the toast.
        this.fragment.titleBar.getRightTextView().setEnabled(true);
        if (this.fragment.waitDialog != null && this.fragment.waitDialog.isShowing()) {
            this.fragment.waitDialog.dismiss();
        }
        if (isSuccess) {
            this.fragment.onBackAction();
            return;
        }
        CustomToast.makeToastResource(this.fragment.getActivity(), CustomToast.ICON_WARNING, R.string.member_selector_extend_team_failed, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getToastOffset());
    }

    @Override
    public void onGetGroupContactMemberList(boolean isSuccess, String troopUin, int type, String discUuin) {
        try {
            String filterText = ((MemberSectionAdapter) this.fragment.adapters[2]).getFilterText();
            if (!TextUtils.isEmpty(filterText)) {
                List list = this.fragment.teamManager.getTeamList(filterText);
                if (list != null && list.size() != 0) {
                    this.fragment.addTeamMembers(list);
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a failed cast when adapters[2] is not a MemberSectionAdapter,
            // is logged rather than thrown to the caller.
            QLog.w("MemberSelectorFragment", 2, "", ex);
        }
    }
}

/*
 * Receives the result of cancelling a team join request started from TeamJoinStatusFragment. It
 * closes the progress dialog and logs the outcome in both cases. On success it shows an OK toast,
 * asks TeamService to resync teams and leaves the screen. On failure it shows a warning toast and
 * the screen stays open.
 */
package com.tencent.lightalk;

import android.widget.Toast;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.util.DebugLog;

import unnamed.FriendChangeListener;

class TeamJoinCancelCallback extends FriendChangeListener {
    final TeamJoinStatusFragment fragment;

    TeamJoinCancelCallback(final TeamJoinStatusFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCancelTeamJoin(final boolean isSuccess, final String teamUin) {
        // The super call comes first so the base listener's own handling still runs.
        super.onCancelTeamJoin(isSuccess, teamUin);
        this.fragment.dismissProgressDialog();
        DebugLog.log(TeamJoinStatusFragment.TAG, "onCancelTeamJoin|isSuccess:%b, teamUin:%s", new Object[]{
                isSuccess, teamUin
        });
        if (isSuccess) {
            CustomToast.makeToastResource(this.fragment.getActivity(),
                    CustomToast.ICON_OK, R.string.team_cancel_join_success, Toast.LENGTH_SHORT)
                    .showToastAndGet(this.fragment.getToastOffset());
            // 需要重新下拉群组消息
            this.fragment.teamManager.resyncTeams();
            // The resync request is issued before leaving, while the fragment's teamManager is
            // still reachable.
            this.fragment.goBack();

        } else {
            CustomToast.makeToastResource(this.fragment.getActivity(),
                    CustomToast.ICON_WARNING, R.string.team_cancel_join_fail,
                    Toast.LENGTH_SHORT).showToastAndGet(this.fragment.getToastOffset());
        }
    }
}

package com.tencent.lightalk;

import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.util.DebugLog;

import unnamed.FriendChangeListener;

/**
 * Receives the result of the cancel-join request sent from TeamJoinStatusFragment.
 */
class TeamJoinCancelCallback extends FriendChangeListener {
    final TeamJoinStatusFragment fragment;

    TeamJoinCancelCallback(final TeamJoinStatusFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCancelTeamJoin(final boolean isSuccess, final String teamUin) {
        super.onCancelTeamJoin(isSuccess, teamUin);
        // The wait dialog is dismissed on both success and failure.
        this.fragment.dismissProgressDialog();
        DebugLog.log(TeamJoinStatusFragment.TAG, "onCancelTeamJoin|isSuccess:%b, teamUin:%s", new Object[]{
                isSuccess, teamUin
        });
        if (isSuccess) {
            CustomToast.makeToastResource(this.fragment.getActivity(),
                    2, R.string.team_cancel_join_success, 0)
                    .showToastAndGet(this.fragment.getToastOffset());
            // 需要重新下拉群组消息
            this.fragment.teamManager.resyncTeams();
            // The page closes only on success. On failure the user stays on it and can try again.
            this.fragment.goBack();

        } else {
            CustomToast.makeToastResource(this.fragment.getActivity(),
                    1, R.string.team_cancel_join_fail,
                    0).showToastAndGet(this.fragment.getToastOffset());
        }
    }
}

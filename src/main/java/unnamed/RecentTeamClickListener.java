/*
 * Handles a tap on a recent-call row of type 10004, whose Team was looked up when the row was
 * bound. If that lookup found a team, its TeamContactFragment opens with the team's id, name,
 * owner and head id. If the lookup returned null, the call itself is opened as a recent call
 * instead.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.TeamContactFragment;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.utils.QCallUtils;

class RecentTeamClickListener implements View.OnClickListener {
    final ContactsSearchResultAdapter adapter;
    final Team team;
    final RecentCall call;

    RecentTeamClickListener(ContactsSearchResultAdapter adapter, Team team, RecentCall call) {
        this.adapter = adapter;
        this.team = team;
        this.call = call;
    }

    @Override
    public void onClick(View v) {
        adapter.searchPopup.dismissOnOutsideTouch = false;
        adapter.searchPopup.dismiss();
        if (null != team) {
            TeamContactFragment.launch(team.confUin, team.name, team.ownerUin, team.headId,
                    (MainActivity) adapter.context, 0);
        } else {
            QCallUtils.openRecentCall((MainActivity) adapter.context, call);
        }
    }
}

/*
 * Opens the TeamContactFragment for a team search row after closing the popup. The team comes from
 * the lookup done during binding and may be null, in which case the tap only dismisses the popup
 * and opens nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.TeamContactFragment;
import com.tencent.lightalk.data.Team;

class TeamClickListener implements View.OnClickListener {
    final ContactsSearchResultAdapter adapter;
    final Team team;

    TeamClickListener(ContactsSearchResultAdapter adapter, Team team) {
        this.adapter = adapter;
        this.team = team;
    }

    @Override
    public void onClick(View v) {
        adapter.searchPopup.dismissOnOutsideTouch = false;
        adapter.searchPopup.dismiss();
        if (null != team) {
            TeamContactFragment.launch(team.confUin, team.name, team.ownerUin, team.headId,
                    (MainActivity) adapter.context, 0);
        }
    }
}

/*
 * Handles a tap on a team-member row of type 0. After closing the popup, it asks the TeamService
 * obtained as service 10 for the member, by team uin, member uin and type. This lookup happens at
 * click time, not at bind time. The member card is then opened with whatever the lookup returns.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.search.TeamMemberSearchItem;

class TeamMemberAvatarClickListener implements View.OnClickListener {
    final ContactsSearchResultAdapter adapter;
    final TeamMemberSearchItem member;

    TeamMemberAvatarClickListener(ContactsSearchResultAdapter adapter, TeamMemberSearchItem member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        adapter.searchPopup.dismissOnOutsideTouch = false;
        adapter.searchPopup.dismiss();
        QCallApplication application = QCallApplication.getInstance();
        TeamService teamService = (TeamService)application.getAppController().getService(10);

        CardUtils.openTeamMemberCard((MainActivity) adapter.context,
                teamService.getTeamMember(member.confUin, member.uin, member.type));
    }
}

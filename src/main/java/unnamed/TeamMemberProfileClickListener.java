/*
 * Handles a tap on a team-member row of type 1, the kind whose avatar the adapter builds from the
 * summary and label. After closing the popup it fetches the member from the TeamService obtained
 * as service 10, by team uin, member uin and type. It then opens the member card with the result.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.search.TeamMemberSearchItem;

class TeamMemberProfileClickListener implements View.OnClickListener {
    final ContactsSearchResultAdapter adapter;
    final TeamMemberSearchItem member;

    TeamMemberProfileClickListener(ContactsSearchResultAdapter adapter, TeamMemberSearchItem member) {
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

/*
 * Opens a profile card when a search result row is tapped. Results of type 5 are resolved to a
 * TeamMember through the team service and open a team member card; every other result opens a
 * search result card directly. Both paths cast the owning adapter's activity to MainActivity.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.search.SearchItem;

class ResultClickListener implements View.OnClickListener {

    final SearchResultAdapter owner;
    final SearchItem result;

    ResultClickListener(SearchResultAdapter owner, SearchItem result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        if (result.type == 5) {
            TeamService teamManager = (TeamService) QCallApplication.getInstance().getAppController()
                    .getService(10);
            TeamMember teamInfo = teamManager.getTeamMember(result.confUin, result.uin, result.memberType);
            // No card opens when the team service has no matching member.
            if (teamInfo != null) {
                CardUtils.openTeamMemberCard((MainActivity) owner.activity, teamInfo);
            }

        } else {
            CardUtils.openSearchResultCard((MainActivity) owner.activity, result, 9);
        }
    }
}

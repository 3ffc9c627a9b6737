/*
 * Orders Team objects by name through FriendSortUtils.compareSpellNames, and TeamListAdapter sorts
 * its loaded teams with it. As a raw Comparator, it throws ClassCastException on any element that
 * is not a Team.
 */
package unnamed;

import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

class TeamNameComparator implements Comparator {
    final TeamListAdapter adapter;

    TeamNameComparator(TeamListAdapter teamslistadapter) {
        adapter = teamslistadapter;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareTeams((Team) obj1, (Team) obj2);
    }

    public int compareTeams(Team team1, Team team2) {
        return FriendSortUtils.compareSpellNames(team1.name, team2.name);
    }
}

/*
 * Orders teams with new ones first, and by spelled name among teams of equal newness: a new team
 * named "Z" precedes an older team named "A".
 */
package unnamed;

import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

/**
 * Implementor of {@link Comparator} interface
 */
class TeamComparator implements java.util.Comparator<Team> {
    final ContactAllAdapter outer;

    TeamComparator(ContactAllAdapter adapter) {
        outer = adapter;
    }

    @Override
    public int compare(Team a, Team b) {
        return compareTeams(a, b);
    }

    public int compareTeams(Team a, Team b) {
        int result;
        if(a.isNew() == b.isNew()) {
            result = FriendSortUtils.compareSpellNames(a.name, b.name);
        } else {
            // Teams differ in newness here, so the new one sorts first regardless of name.
            result = a.isNew() ? -1 : 1;
        }
        return result;
    }
}

/*
 * Orders TeamJoinApprove entries by ascending mTime, returning the difference of the two times.
 * The raw Comparator casts both arguments, so any other element type throws ClassCastException.
 */
package unnamed;

import com.tencent.lightalk.data.TeamJoinApprove;

import java.util.Comparator;

class TeamJoinApproveComparator implements Comparator {
    final GroupContactAdapter adapter;
    
    TeamJoinApproveComparator(GroupContactAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public int compare(Object first, Object second) {
        return compareByTime((TeamJoinApprove) first, (TeamJoinApprove) second);
    }
    
    public int compareByTime(TeamJoinApprove first, TeamJoinApprove second) {
        return first.mTime - second.mTime;
    }
}

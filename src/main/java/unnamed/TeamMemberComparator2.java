/*
 * Orders team members by their card names, which ContactUtils resolves and
 * FriendSortUtils.compareSpellNames compares. The raw Comparator casts both arguments to
 * TeamMember, so any other element type throws ClassCastException.
 */
package unnamed;

import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.utils.FriendSortUtils;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.Comparator;

class TeamMemberComparator2 implements Comparator {
    final GroupContactAdapter adapter;
    
    TeamMemberComparator2(GroupContactAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public int compare(Object first, Object second) {
        return compareMembers((TeamMember) first, (TeamMember) second);
    }
    
    public int compareMembers(TeamMember first, TeamMember second) {
        return FriendSortUtils.compareSpellNames(ContactUtils.getTeamMemberCardName(first), ContactUtils.getTeamMemberCardName(second));
    }
}

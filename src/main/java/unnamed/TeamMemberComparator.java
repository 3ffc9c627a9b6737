/*
 * Orders TeamMember objects by the name ContactUtils.getTeamMemberCardName gives them, the same
 * name MemberListAdapter shows on each row, compared through FriendSortUtils.compareSpellNames.
 * Any other object type fails the cast in compare.
 */
package unnamed;

import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.utils.FriendSortUtils;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.Comparator;

class TeamMemberComparator implements Comparator {

    final MemberListAdapter owner;

    TeamMemberComparator(MemberListAdapter l)
    {
        super();
        owner = l;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareDisplayNames((TeamMember)obj, (TeamMember)obj1);
    }

    public int compareDisplayNames(TeamMember lhs, TeamMember rhs)
    {
        return FriendSortUtils.compareSpellNames(ContactUtils.getTeamMemberCardName(lhs), ContactUtils.getTeamMemberCardName(rhs));
    }
}

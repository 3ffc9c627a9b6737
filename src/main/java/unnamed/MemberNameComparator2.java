/*
 * Orders team members alphabetically by the name shown on their card. Each member is resolved to
 * that name through ContactUtils, and the two names are compared by
 * FriendSortUtils.compareSpellNames.
 */
package unnamed;

import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.utils.FriendSortUtils;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.Comparator;

class MemberNameComparator2 implements Comparator {

    final TeamDurationSingleAdapter owner;

    MemberNameComparator2(TeamDurationSingleAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so both arguments must be TeamMember or the cast throws
        // ClassCastException.
        return compareByName((TeamMember) lhs, (TeamMember) rhs);
    }

    public int compareByName(TeamMember lhs, TeamMember rhs) {
        String l, r;
        l = ContactUtils.getTeamMemberCardName(lhs);
        r = ContactUtils.getTeamMemberCardName(rhs);

        return FriendSortUtils.compareSpellNames(l, r);
    }

}

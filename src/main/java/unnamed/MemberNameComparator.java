/*
 * Orders TeamMember objects by name using FriendSortUtils.compareSpellNames; DeleteMemberAdapter
 * uses it to sort members before filtering them.
 */
package unnamed;

import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

class MemberNameComparator implements Comparator {

    final DeleteMemberAdapter owner;

    MemberNameComparator(DeleteMemberAdapter owner) {
        this.owner = owner;
    }

    /**
     * Both arguments must be TeamMember, otherwise the cast throws ClassCastException.
     */
    public int compare(Object o1, Object o2) {
        TeamMember member1 = (TeamMember) o1;
        TeamMember member2 = (TeamMember) o2;
        return compareByName(member1, member2);
    }

    public int compareByName(TeamMember o1, TeamMember o2) {
        return FriendSortUtils.compareSpellNames(o1.name, o2.name);
    }
}

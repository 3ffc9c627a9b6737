/*
 * Comparator for TeamMember objects that orders them by card name through
 * FriendSortUtils.compareSpellNames; TeamChatPie uses it to sort ordinary members in its chat
 * header.
 */
package unnamed;

import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.utils.FriendSortUtils;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.Comparator;

class TeamMemberComparator3 implements Comparator {

	final TeamChatPie teamChatPie;

	TeamMemberComparator3(TeamChatPie groupInfo) {
		teamChatPie = groupInfo;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
            // An argument that is not a TeamMember throws ClassCastException on the cast.
            return compareByDisplayName((TeamMember) obj1, (TeamMember) obj2);
	}

	public int compareByDisplayName(TeamMember m1, TeamMember m2) {

		return FriendSortUtils.compareSpellNames(ContactUtils.getTeamMemberCardName(m1), ContactUtils.getTeamMemberCardName(m2));

	}
}

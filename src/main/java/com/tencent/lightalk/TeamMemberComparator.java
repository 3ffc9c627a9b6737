/*
 * Orders team members by comparing their names with FriendSortUtils.compareSpellNames.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

/**
 * member comparator
 * 
 * 
 */

class TeamMemberComparator implements Comparator {

    final DeleteMemberFragment fragment;

    TeamMemberComparator(DeleteMemberFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public int compare(Object object1, Object object2) {

	// Both arguments must be TeamMember instances; anything else throws ClassCastException.
	return compareByName((TeamMember) object1, (TeamMember) object2);
    }

    public int compareByName(TeamMember member1, TeamMember member2) {
	return FriendSortUtils.compareSpellNames(member1.name, member2.name);
    }

}

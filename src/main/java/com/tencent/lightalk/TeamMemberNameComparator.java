/*
 * Orders team members by name using FriendSortUtils.compareSpellNames. The raw compare casts both
 * arguments to TeamMember, so sorting a list holding other types throws ClassCastException.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

class TeamMemberNameComparator implements Comparator {

    final GroupContactSettingFragment fragment;

    TeamMemberNameComparator(GroupContactSettingFragment fragment) {
        this.fragment =  fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareMembers((TeamMember) o1, (TeamMember) o2);
    }

    public int compareMembers(TeamMember member1, TeamMember member2) {
        return FriendSortUtils.compareSpellNames(member1.name, member2.name);
    }
}

package com.tencent.lightalk.utils;

import com.tencent.lightalk.data.DiscussionMember;

import java.util.Comparator;

/**
 * Orders discussion members by the pinyin of their nicknames, as FriendSortUtils.compareSpellNames
 * does (letters, then other characters, then digits).
 */
class NameComparator implements Comparator<DiscussionMember> {

    @Override
    public int compare(DiscussionMember lhs, DiscussionMember rhs) {
        return FriendSortUtils.compareSpellNames(lhs.membernickname, rhs.membernickname);
    }
}

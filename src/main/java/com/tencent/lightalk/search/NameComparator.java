/*
 * Orders friend search results by the getFriendRank of each item's friend, lower rank first, and
 * by match score within the same rank. Example: ranks 1 and 4 give -3, so the first item sorts
 * ahead. Both items must be QFriendSearchItem, or the cast throws.
 */
package com.tencent.lightalk.search;

import java.util.Comparator;

class NameComparator implements Comparator {
    final FriendSearchDialog dialog;

    NameComparator(FriendSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((BaseSearchItem) lhs, (BaseSearchItem) rhs);
    }

    public int compareByName(BaseSearchItem lhs, BaseSearchItem rhs) {
        final QFriendSearchItem lFriend = ((QFriendSearchItem) lhs);
        final QFriendSearchItem rFriend = ((QFriendSearchItem) rhs);
        final int lType = dialog.getFriendRank(lFriend.getFriend());
        final int rType = dialog.getFriendRank(rFriend.getFriend());
        return lType == rType ? lhs.score - rhs.score : lType - rType;
    }

}

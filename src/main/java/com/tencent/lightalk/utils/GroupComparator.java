/*
 * Orders groups by ascending sortId via FriendSortUtils; a null on either side counts as equal,
 * and non-QGroup arguments fail the cast.
 */
package com.tencent.lightalk.utils;

import com.tencent.lightalk.data.QGroup;

import java.util.Comparator;

final class GroupComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareGroups((QGroup) lhs, (QGroup) rhs);
    }

    public int compareGroups(QGroup lhs, QGroup rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }
        return FriendSortUtils.compareGroupSortId(lhs, rhs);
    }
}

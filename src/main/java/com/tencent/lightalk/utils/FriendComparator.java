/*
 * Orders friends by the class key and spelling that FriendSortUtils.prepareSortKey stored, without
 * computing them; both arguments must be QFriend, or the casts throw.
 */
package com.tencent.lightalk.utils;

import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.persistence.BaseEntity;

import java.util.Comparator;

final class FriendComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareFriends((BaseEntity) lhs, (BaseEntity) rhs);
    }

    public int compareFriends(BaseEntity lhs, BaseEntity rhs) {
        QFriend l = (QFriend) lhs;
        QFriend r = (QFriend) rhs;
        return FriendSortUtils.compareSortKeys(l.comparePartInt, l.compareSpell, r.comparePartInt,
                r.compareSpell);
    }
}

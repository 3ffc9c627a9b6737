/*
 * Orders RecommendQCallFriend elements by uin string; other element types fail the cast with
 * ClassCastException.
 */
package com.tencent.lightalk.data;

import com.tencent.datasync.Element;

import java.util.Comparator;

public class RecommendQCallFriendUinComparator
        implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByUin((Element)lhs, (Element)rhs);
    }

    public int compareByUin(Element lhs, Element rhs) {
        RecommendQCallFriend f1 = (RecommendQCallFriend) lhs;
        RecommendQCallFriend f2 = (RecommendQCallFriend) rhs;

        // The order is lexicographic: "20" sorts after "100" because '2' is greater than '1'. A
        // null uin throws NullPointerException.
        return f1.uin.compareTo(f2.uin);
    }

}

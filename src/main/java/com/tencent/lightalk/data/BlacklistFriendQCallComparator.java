/*
 * Orders BlacklistFriend elements by qcallUin for use as a plain Comparator; compare casts each
 * argument to Element and then to BlacklistFriend.
 */
package com.tencent.lightalk.data;

import com.tencent.datasync.Element;

import java.util.Comparator;

public class BlacklistFriendQCallComparator
        implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByQcallUin((Element)lhs, (Element)rhs);
    }

    public int compareByQcallUin(Element lhs, Element rhs) {
        BlacklistFriend f1 = (BlacklistFriend) lhs;
        BlacklistFriend f2 = (BlacklistFriend) rhs;

        // String order compares character by character, so "100" sorts before "99"; a null
        // qcallUin throws NullPointerException.
        return f1.qcallUin.compareTo(f2.qcallUin);
    }

}

/*
 * Orders Friend elements by display name. ContactUtils picks each friend's name, and
 * FriendSortUtils compares the two strings.
 */
package com.tencent.lightalk.data;

import com.tencent.datasync.Element;
import com.tencent.lightalk.utils.FriendSortUtils;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.Comparator;

public class FriendPinyinComparator
        implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be Friend instances; anything else fails one of the casts with
        // ClassCastException.
        return compareByPinyin((Element)lhs, (Element)rhs);
    }

    public int compareByPinyin(Element lhs, Element rhs) {
        Friend f1 = (Friend) lhs;
        Friend f2 = (Friend) rhs;

        return FriendSortUtils.compareSpellNames(ContactUtils.getFriendDisplayName(f1)
                , ContactUtils.getFriendDisplayName(f2));
    }
}

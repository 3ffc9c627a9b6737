/*
 * Orders Friend objects for the new-friends list so that the most recently added come first; ties
 * on newAddTime are broken by comparing display names through FriendSortUtils.
 */
package unnamed;

import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.utils.FriendSortUtils;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.Comparator;

class NewFriendComparator implements Comparator {
    final NewFriendHelper helper;

    NewFriendComparator(NewFriendHelper helper) {
        this.helper = helper;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareFriends((Friend) lhs, (Friend) rhs);
    }

    public int compareFriends(Friend lhs, Friend rhs) {
        // The long difference is reduced to 1 or -1 instead of being cast to int, so a large time
        // gap cannot overflow the result.
        long diff = rhs.newAddTime - lhs.newAddTime;
        if (diff > 0) {
            return 1;
        }
        if (diff < 0) {
            return -1;
        }
        return FriendSortUtils.compareSpellNames(ContactUtils.getFriendDisplayName(lhs), ContactUtils.getFriendDisplayName(rhs));
    }
}

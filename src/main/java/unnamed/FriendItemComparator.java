/*
 * Comparator for FriendListAdapter.FriendItem values. Items whose states are 1 or 3, or that share
 * a state, are ordered through FriendSortUtils.compareFriends on their friends; all other pairs
 * are ordered by state number. FriendListAdapter uses it to sort each state bucket.
 */
package unnamed;

import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

class FriendItemComparator implements Comparator {

    final FriendListAdapter owner;

    FriendItemComparator(FriendListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareFriendItems((FriendListAdapter.FriendItem) object1, (FriendListAdapter.FriendItem) object2);
    }

    // states 1 and 3 sort together by name; otherwise items are ordered by state
    public int compareFriendItems(FriendListAdapter.FriendItem item1, FriendListAdapter.FriendItem item2) {
        // With states 2 and 4 the result is 2 - 4 = -2, so the state-2 item comes first. A 1 and a
        // 3 skip the subtraction and compare by friend.
        return (item1.state == 1
                        || item1.state == 3)
                && (item2.state == 1
                        || item2.state == 3)
                || item1.state == item2.state
                ? FriendSortUtils.compareFriends(item1.friend, item2.friend) : item1.state - item2.state;
    }
}

/*
 * Orders Friend entities by comparing their display names through
 * FriendSortUtils.compareSpellNames. ContactChooserAdapter2 uses it to sort all friends before
 * grouping them by letter, and each element is cast to Friend, so an array holding any other
 * BaseEntity type throws ClassCastException.
 */
package unnamed;

import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.utils.FriendSortUtils;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.Comparator;

class FriendNameComparator implements Comparator {

    final ContactChooserAdapter2 owner;

    FriendNameComparator(ContactChooserAdapter2 owner) {
        this.owner = owner;
    }

    public int compare(Object object1, Object object2) {
        return compareFriends((BaseEntity) object1, (BaseEntity) object2);
    }

    public int compareFriends(BaseEntity friend1, BaseEntity friend2) {
        return FriendSortUtils.compareSpellNames(getDisplayName(friend1), getDisplayName(friend2));
    }

    private String getDisplayName(BaseEntity baseEntity) {
        return ContactUtils.getFriendDisplayName((Friend) baseEntity);
    }
}

/*
 * Orders recommended friends by the display name the owning adapter returns for each one, then
 * compares those names with FriendSortUtils.compareSpellNames.
 */
package unnamed;

import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

class NicknameComparator implements Comparator {
    final RecommendFriendAdapter2 adapter;

    NicknameComparator(RecommendFriendAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * Both arguments are cast to RecommendQCallFriend, so sorting a list that holds any other type
     * throws ClassCastException.
     */
    public int compare(Object object, Object object2) {
        return compareNames((RecommendQCallFriend) object, (RecommendQCallFriend) object2);
    }

    private String getName(RecommendQCallFriend item) {
        return adapter.getDisplayName(item);
    }

    public int compareNames(RecommendQCallFriend c0, RecommendQCallFriend c1) {
        String s0 = getName(c0);
        String s1 = getName(c1);
        return FriendSortUtils.compareSpellNames(s0, s1);
    }
}

/*
 * Sorts recommended friends by timeStamp, newest (largest) first.
 */
package unnamed;

import com.tencent.lightalk.data.RecommendQCallFriend;

import java.util.Comparator;

class TimeStampComparator implements Comparator {
    final RecommendFriendAdapter2 adapter;

    TimeStampComparator(RecommendFriendAdapter2 adapter) {
        this.adapter = adapter;
    }

    public int compare(Object object, Object object2) {
        return compareTimeStamp((RecommendQCallFriend) object, (RecommendQCallFriend) object2);
    }

    public int compareTimeStamp(RecommendQCallFriend c0, RecommendQCallFriend c1) {
        long s0 = c0.timeStamp;
        long s1 = c1.timeStamp;

        // Reversed order: 200 against 100 gives -1, so 200 sorts first; equal stamps give 0.
        return s0 > s1 ? -1 : (s0 < s1 ? 1 : 0);
    }
}

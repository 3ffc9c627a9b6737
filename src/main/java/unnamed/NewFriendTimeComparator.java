/*
 * Orders recommended friends by timeStamp, newest first; NewFriendRecommendAdapter.setData uses it
 * to sort its unread and read lists before grouping them.
 */
package unnamed;

import com.tencent.lightalk.data.RecommendQCallFriend;

import java.util.Comparator;

/**
 * <p>标题: 新通讯录内部好友时间比较器</p>
 */
class NewFriendTimeComparator implements Comparator {

    final NewFriendRecommendAdapter adapter;

    public int compare(Object first, Object second) {
        return compareByTime((RecommendQCallFriend) first,
                (RecommendQCallFriend) second);
    }

    /**
     * A larger first stamp returns -1, so 300 sorts ahead of 50. Ties return 0, and the stable
     * sort keeps them in input order.
     */
    public int compareByTime(RecommendQCallFriend first,
            RecommendQCallFriend second) {
        int ret = 0;
        long time1 = first.timeStamp;
        long time2 = second.timeStamp;

        if (time1 > time2) {
            ret = -1;  // later time first
        } else if (time1 < time2) {
            ret = 1;
        } else {
            ret = 0;
        }

        return ret;
    }

    NewFriendTimeComparator(NewFriendRecommendAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}

/*
 * Orders blacklisted friends by the name the adapter displays, passing both display names to
 * FriendSortUtils.compareSpellNames.
 */
package unnamed;

import com.tencent.lightalk.data.BlacklistFriend;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

class BlacklistComparator implements Comparator
{
    final BlacklistAdapter adapter;

    BlacklistComparator(BlacklistAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object object1, Object object2)
    {
        // Both arguments must be BlacklistFriend objects; anything else throws ClassCastException
        // here.
        return compareByName(((BlacklistFriend) object1), ((BlacklistFriend) object2));
    }
    
    /**
     * to get the name for compare
     */
    private String getName(BlacklistFriend friend)
    {
        // Using the adapter's rule keeps the sort order in step with the row labels, so a friend
        // with a remark sorts by that remark.
        return adapter.getDisplayName(friend);
    }
    
    public int compareByName(BlacklistFriend k, BlacklistFriend m)
    {
        String name1 = getName(k);
        String name2 = getName(m);
        return FriendSortUtils.compareSpellNames(name1, name2);
    }

}

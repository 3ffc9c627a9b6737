/*
 * Orders DiscussionMember objects by nickname through FriendSortUtils.compareSpellNames.
 * MemberListAdapter sorts its member groups with it, and any other object type fails the cast in
 * compare.
 */
package unnamed;

import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

class DiscussionMemberComparator implements Comparator {

    final MemberListAdapter owner;

    DiscussionMemberComparator(MemberListAdapter l)
    {
        owner = l;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareNicknames((DiscussionMember)obj, (DiscussionMember)obj1);
    }

    public int compareNicknames(DiscussionMember lhs, DiscussionMember rhs)
    {
        return FriendSortUtils.compareSpellNames(lhs.membernickname, rhs.membernickname);
    }
}

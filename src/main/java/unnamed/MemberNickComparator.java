/*
 * Orders DiscussionMember objects by nickname through FriendSortUtils.compareSpellNames.
 * DiscussChatPie uses it to sort non-owner members for its header. As a raw Comparator, it throws
 * ClassCastException on any element that is not a DiscussionMember.
 */
package unnamed;

import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

class MemberNickComparator implements Comparator {
    final DiscussChatPie discussPie;

    MemberNickComparator(DiscussChatPie discusschatpie) {
        discussPie = discusschatpie;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareNicks((DiscussionMember) obj, (DiscussionMember) obj1);
    }

    public int compareNicks(DiscussionMember discussionmember, DiscussionMember discussionmember1) {
        return FriendSortUtils.compareSpellNames(discussionmember.membernickname, discussionmember1.membernickname);
    }
}

/*
 * Gives callers one entry point for discussions. Reads go either to the DiscussionCache, fetched
 * from the app controller as manager 17 on each call, or to the DiscussionMultiChatManager4QCall
 * that QCallDataCenter returns as manager 15. Requests that change or refresh discussions are
 * handed to the FriendHandler fetched as handler 1. No discussion data is kept here; each call
 * goes to the manager or handler at that moment.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.InitCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiscussionFacade implements InitCallback {
    public static final String TAG = "DiscussionFacade";
    private QCallApplication app;
    private DiscussionCache discussionManager;

    public DiscussionFacade(QCallApplication application) {
        this.app = application;
        this.discussionManager = (DiscussionCache)this.app.getAppController().getManager(17);
    }

    /**
     * Returns right after handing the request to FriendHandler; the cache is not touched here.
     */
    public void refreshDiscussions() {
        ((FriendHandler) this.app.getAppController().getHandler(1)).requestDiscussionCache();
    }

    public long[] getMemberUins(String discussionUin) {
        return ((DiscussionCache)this.app.getAppController().getManager(17)).getMemberUins(discussionUin);
    }

    public List getAllDiscussions() {
        return ((DiscussionCache)this.app.getAppController().getManager(17)).getAllDiscussions();
    }

    @Deprecated
    public String getDiscussionName(Discussion discussion, String myUin, boolean flag) {
        return ((DiscussionCache)this.app.getAppController().getManager(17)).getDiscussionName(discussion, flag);
    }

    /** The cached discussion, else the one the data center keeps (as getDiscussionMembers reads). */
    public Discussion getDiscussion(String discussionUin) {
        Discussion discussion = ((DiscussionCache)this.app.getAppController().getManager(17)).getDiscussion(discussionUin);
        return discussion != null ? discussion : getCachedDiscussion(discussionUin);
    }

    /**
     * The source is chosen by the cached discussion's discussiontype. Type 1 reads members from
     * DiscussionCache. A discussion missing from the cache, or of type 0, reads the data center
     * list. Any other type returns null. Each member is logged only at color level.
     */
    public List getDiscussionMembers(String discussionUin) {
        List memberList = null;
        DiscussionCache discussionManager = (DiscussionCache)this.app.getAppController().getManager(17);
        Discussion discussion = discussionManager.getDiscussion(discussionUin);
        if (discussion != null && discussion.discussiontype == 1) {
            memberList = discussionManager.getMembers(discussionUin);
        } else if (discussion == null || discussion.discussiontype == 0) {
            memberList = getDiscussionMemberList(discussionUin);
            if (memberList != null) {
                Iterator iterator = memberList.iterator();
                while (iterator.hasNext()) {
                    DiscussionMember member = (DiscussionMember) iterator.next();
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "DiscussionFacade getDiscussionMember | " + member.toString() + "\n memlist.size = " + memberList.size());
                    }
                }
            }
        }
        return memberList;
    }

    /**
     * A null or empty uin, or a data center without manager 15, gives an empty list; otherwise the
     * manager's own member list is returned.
     */
    public List getDiscussionMemberList(String discussionUin) {
        if (TextUtils.isEmpty(discussionUin)) {
            return new ArrayList();
        }
        List<DiscussionMember> members = new ArrayList();
        DiscussionMultiChatManager4QCall multiChatManager = (DiscussionMultiChatManager4QCall) QCallDataCenter.getInstance().getManager(15);
        if (multiChatManager != null) {
            members = multiChatManager.getMembers(discussionUin);
        }
        return members;
    }

    public Discussion getCachedDiscussion(String discussionUin) {
        return ((DiscussionMultiChatManager4QCall) QCallDataCenter.getInstance().getManager(15)).getDiscussion(discussionUin);
    }

    public DiscussionMember getDiscussionMemberFromCenter(String discussionUin, String memberUin, int teamChatTime) {
        return ((DiscussionMultiChatManager4QCall) QCallDataCenter.getInstance().getManager(15)).getMember(discussionUin, memberUin, teamChatTime);
    }

    public List getAllCachedMembers() {
        return ((DiscussionMultiChatManager4QCall) QCallDataCenter.getInstance().getManager(15)).getDiscussions();
    }

    /**
     * Delegates to the data center manager's hasOtherMembers for this id.
     */
    public boolean isDiscussionLoaded(String id) {
        return ((DiscussionMultiChatManager4QCall) QCallDataCenter.getInstance().getManager(15)).hasOtherMembers(id);
    }

    public int getMemberCount(String discussionUin) {
        return ((DiscussionCache)this.app.getAppController().getManager(17)).getMemberCount(discussionUin);
    }

    public DiscussionMember getDiscussionMember(String discussionUin, String memberUin) {
        return ((DiscussionCache)this.app.getAppController().getManager(17)).getMember(discussionUin, memberUin);
    }

    /**
     * Passes the members to FriendHandler.createDiscussion; nothing is stored here.
     */
    public void saveMembers(List members) {
        ((FriendHandler)this.app.getAppController().getHandler(1)).createDiscussion(members);
    }

    /**
     * A null or empty uin sends nothing; otherwise the string uin is parsed to a long with
     * AccountUtil.parseUin.
     */
    public void requestDiscussion(String discussionUin) {
        if (!TextUtils.isEmpty(discussionUin)) {
            ((FriendHandler)this.app.getAppController().getHandler(1)).getDiscussionInfo(AccountUtil.parseUin(discussionUin));
        }
    }

    /**
     * Forwards the uin and member list unchanged to FriendHandler.inviteDiscussionMembers with the
     * fixed argument 10.
     */
    public void addMembersToDiscussion(String discussionUin, List members) {
        ((FriendHandler) this.app.getAppController().getHandler(1)).inviteDiscussionMembers(discussionUin, members, 10);
    }

    /** Asks the server to rename the discussion (the discussion name operation, type 7). */
    public void changeDiscussionName(String discussionUin, String name) {
        // Both the uin and the new name must be non-empty, or nothing is sent.
        if (!TextUtils.isEmpty(discussionUin) && !TextUtils.isEmpty(name)) {
            ((FriendHandler)this.app.getAppController().getHandler(1)).requestTeamOperation(7, discussionUin, "", name, "", "", "", false, false);
        }
    }

    public void quitDiscussion(String discussionUin) {
        if (discussionUin != null && !TextUtils.isEmpty(discussionUin)) {
            ((FriendHandler) this.app.getAppController().getHandler(1)).quitDiscussion(discussionUin);
        }
    }

    public void sendDiscussionInvite(String discussionUin, String toUin) {
        // Sends nothing unless both uins are non-empty. The request is team operation 7, with
        // toUin in the slot where changeDiscussionName passes the name.
        if (discussionUin != null && !TextUtils.isEmpty(discussionUin) && toUin != null && !TextUtils.isEmpty(toUin)) {
            ((FriendHandler) this.app.getAppController().getHandler(1)).requestTeamOperation(7, discussionUin, "", toUin, "", "", "", false, false);
        }
    }

    @Override
    public void execute() {
    }
}

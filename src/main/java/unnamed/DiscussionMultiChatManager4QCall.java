/*
 * Gives read access to the discussion and member lists that another component publishes to the
 * data center. onSyncableReplaced takes each list as it is published under its key and moves this
 * listener onto the new discussion list. Until then the getters return null or an empty list.
 * onDataChanged changes no state and only logs, and start() detaches from the discussion list and
 * empties both lists.
 */
package unnamed;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableGroupList;
import com.tencent.datasync.SyncableList;
import com.tencent.datasync.SyncableListMap;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DiscussionMultiChatManager4QCall implements SyncableObserver, DataChangeListener {

    private static final String TAG = "DiscussionMultiChatManager4QCall";
    /**
     * Both fields stay null until onSyncableReplaced delivers a value under the matching key.
     */
    private SyncableListMap discussionList;
    private SyncableGroupList memberList;

    @Override
    public void onSyncableReplaced(String rootKey, Syncable oldValue, Syncable value) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, String.format("DiscussionMultiChatManager4QCall onRootDataChanged|rootKey=%s,oldValue=%s,value=%s", rootKey, oldValue, value));
        }
        if ("key_discission_list".equals(rootKey)) {
            if (value instanceof SyncableList) {
                // The listener is removed from the replaced list, so events from the old list no
                // longer arrive here.
                if (this.discussionList != null) {
                    this.discussionList.removeDataChangeListener(this);
                }
                this.discussionList = (SyncableListMap) value;
                this.discussionList.addDataChangeListener(this);
            }
        } else if ("key_discission_member".equals(rootKey)) {
            if (value instanceof SyncableGroupList) {
                // No listener is attached to the member list; only the reference is replaced.
                this.memberList = (SyncableGroupList) value;
            }
        }
    }

    @Override
    public void stop() {
    }

    /**
     * Run as the data center is destroyed: stops listening and clears the adopted lists in place,
     * if they have been received.
     */
    @Override
    public void start() {
        if (discussionList != null) {
            discussionList.removeDataChangeListener(this);
            discussionList.clear();
        }
        if (memberList != null) {
            memberList.bumpVersion();
        }
    }

    /**
     * Logs only for discussion-list events of types 2, 3, 7 and 15; every other event is ignored,
     * and nothing changes state.
     */
    @Override
    public void onDataChanged(DataChangeEvent dataChangeEvent) {
        Syncable source;
        switch (dataChangeEvent.getType()) {
            case 2:
            case 3:
            case 7:
            case 15:
                source = dataChangeEvent.getSource();
                if ("key_discission_list".equals(source != null ? source.getName() : "")) {
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "DiscussionMultiChatManager4QCall onDataChanged");
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    public Discussion getDiscussion(String discussionUin) {
        return discussionList != null ? (Discussion) discussionList.findByKey(discussionUin) : null;
    }

    public List getMembers(String discussionUin) {
        List<DiscussionMember> list = new ArrayList();
        DiscussionMember[] discussionMembers = null;
        if (this.memberList != null) {
            discussionMembers = (DiscussionMember[]) this.memberList.getElementsOfGroup(
                    AccountUtil.parseUin(discussionUin), DiscussionMember.class);
        }
        return discussionMembers != null ? Arrays.asList(discussionMembers) : list;
    }

    /**
     * Returns true at the first member with type 0 whose uin differs from the current account;
     * members of other types never count. Example: [me type 0, X type 1] gives false, and [me type
     * 0, Y type 0] gives true.
     */
    public boolean hasOtherMembers(String discussionUin) {
        List<DiscussionMember> memberInfoList = getMembers(discussionUin);
        String myUin = QCallApplication.getInstance().getAccountId();
        boolean hasOtherLTMembers = false;
        if (memberInfoList != null && memberInfoList.size() > 0) {
            Iterator it = memberInfoList.iterator();
            while (it.hasNext()) {
                DiscussionMember discussionMemberInfo = (DiscussionMember) it.next();
                DebugLog.log(TAG, "DiscussionMultiChatManager4QCall discussionUin : " + discussionMemberInfo.discussionuin
                        + ", memberUin : " + discussionMemberInfo.memberuin + ", type : " + discussionMemberInfo.type, new Object[0]);
                if (discussionMemberInfo.type == 0 && !discussionMemberInfo.memberuin.equals(myUin)) {
                    hasOtherLTMembers = true;
                    break;
                }
            }
        }
        DebugLog.log(TAG, "DiscussionMultiChatManager4QCall discussionUin : "
                + discussionUin + ", hasOtherLTMembers : " + hasOtherLTMembers, new Object[0]);
        return hasOtherLTMembers;
    }

    /**
     * Returns null until the member list has been received; the key is the same discussionUin +
     * memberUin + type concatenation.
     */
    DiscussionMember getMember(String discussionUin, String memberUin, int type) {
        return memberList != null ? (DiscussionMember) memberList.getElementByKey(
                discussionUin + memberUin + type) : null;
    }

    /**
     * Returns a fixed-size list over a typed array of the discussions, or a new empty ArrayList
     * before the list has been received.
     */
    public List getDiscussions() {
        List<Discussion> discussionInfos = new ArrayList();
        return discussionList != null ? Arrays.asList((Discussion[]) this.discussionList.toTypedArray(Discussion.class)) : discussionInfos;
    }
}

/*
 * Shows friend groups from FriendFacade as expandable groups whose children are FriendItem rows,
 * each with an action button matching its state. refresh rebuilds the groups, the child lists
 * keyed by groupId and the group names, giving each friend a state and ordering each group as
 * states 1 and 3 first, then 2, then 4. markFriendPending adds a qcId to updatingIds so that row
 * shows as in progress without a rebuild, and unmarkFriendPending removes it and rebuilds. Group
 * rows toggle expansion through this adapter's own onClick, while child rows and their buttons use
 * the listener passed in.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.QGroup;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ExpandableListView;
import com.tencent.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class FriendListAdapter extends PinnedHeaderExpandableListView.PinnedHeaderAdapter implements View.OnClickListener {

    private static final String TAG = "QFriendListAdapter";

    private Context context;

    private View.OnClickListener clickListener;

    private FriendFacade friendManager;

    private ExpandableListView listView = null;

    private FriendAvatarScrollListener avatarScrollListener;

    /**
     * Group positions index into this list, in the order getQFriendGroups returned.
     */
    private final List groups = new ArrayList();

    /**
     * Maps groupId to that group's ordered FriendItem list. getChildrenOfGroup hands out a new
     * list holding the same items.
     */
    private final SparseArray friendsByGroup = new SparseArray();

    private final SparseArray groupNames = new SparseArray();

    /**
     * qcIds with a request in progress. They survive rebuilds until unmarkFriendPending removes
     * them, so updateFriendState keeps giving state 3.
     */
    private final HashSet updatingIds = new HashSet();

    private Comparator comparator = new FriendItemComparator(this);

    public FriendListAdapter(Context context, ExpandableListView listView, View.OnClickListener clickListener) {
        this.context = context;
        this.listView = listView;
        this.clickListener = clickListener;
        friendManager = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);

        avatarScrollListener = new FriendAvatarScrollListener();
        avatarScrollListener.setImageType(1);
        this.listView.setOnScrollListener(avatarScrollListener);
    }

    public void refresh() {
        rebuildGroups();
        notifyDataSetChanged();
    }

    private void rebuildGroups() {
        List qGroups = friendManager.getQFriendGroups();
        // A null or empty result returns before clearing, so the previous groups stay shown.
        if (qGroups == null || qGroups.size() < 1) {
            return;
        }

        groups.clear();
        friendsByGroup.clear();
        groupNames.clear();

        groups.addAll(qGroups);
        for (QGroup qGroup : (List<QGroup>) groups) {
            ArrayList qFriends = friendManager.getGroupFriends(qGroup.groupId, false);

            // Friends are split into buckets by state, and each bucket is sorted on its own before
            // the buckets are joined.
            List<FriendItem> inviteFriends = new ArrayList<FriendItem>(qFriends.size());
            List<FriendItem> addableFriends = new ArrayList<FriendItem>(qFriends.size());
            List<FriendItem> alreadyFriends = new ArrayList<FriendItem>(qFriends.size());

            for (QFriend qFriend : (ArrayList<QFriend>) qFriends) {
                FriendItem item = new FriendItem(qFriend);
                updateFriendState(item);
                if (item.state == 2) {
                    inviteFriends.add(item);
                } else if (item.state == 1 || item.state == 3) {
                    addableFriends.add(item);
                } else if (item.state == 4) {
                    alreadyFriends.add(item);
                }

            }

            Collections.sort(inviteFriends, comparator);
            Collections.sort(addableFriends, comparator);
            Collections.sort(alreadyFriends, comparator);

            ArrayList list = new ArrayList(qFriends.size());

            // Final order is addable or in progress, then invite, then already a friend.
            list.addAll(addableFriends);
            list.addAll(inviteFriends);
            list.addAll(alreadyFriends);


            friendsByGroup.put(qGroup.groupId, list);
            groupNames.put(qGroup.groupId, qGroup.groupName);

            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "rebuildQGroupFriendMap:groupId = " + qGroup.groupId + "groupName=" + qGroup.groupName);
            }
        }
    }

    /**
     * State 1: can be added, 2: no valid qc id (invite), 3: adding in progress, 4: already a friend.
     */
    private void updateFriendState(FriendItem item) {
        String qcId = "";
        if (item.friend != null) {
            qcId = item.friend.qcId;
        }

        // Checks run in this order, so a friend without a valid qc id is state 2 even when
        // pending, and an existing friend is 4 even if its id is still in updatingIds.
        if (!ContactUtils.hasValidQcId(item.friend)) {
            item.state = 2;
        } else if (friendManager.isFriend(qcId)) {
            item.state = 4;
        } else if (updatingIds.contains(qcId)) {
            item.state = 3;
        } else {
            item.state = 1;
        }
    }

    /**
     * Re-evaluates only the first matching item in that group. An unknown groupId gives an empty
     * list, so only updatingIds changes before the redraw.
     */
    public void markFriendPending(int groupId, String qcId) {
        if (TextUtils.isEmpty(qcId)) {
            return;
        }

        updatingIds.add(qcId);

        List<FriendItem> items = (List<FriendItem>) friendsByGroup.get(groupId, new ArrayList(0));
        for (FriendItem item : items) {
            if (qcId.equals(item.friend.qcId)) {
                updateFriendState(item);
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Full rebuild, so every item's state is recomputed from fresh service data.
     */
    public void unmarkFriendPending(String qcId) {
        updatingIds.remove(qcId);
        refresh();
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.qq_friend_list_group_item;
    }

    @Override
    public void configurePinnedHeader(View view, int groupPosition) {
        // The pinned header keeps its own GroupHolder, built on first use, and that is also when
        // its fake indicator is made visible.
        GroupHolder holder = (GroupHolder) view.getTag();
        if (holder == null) {
            holder = new GroupHolder();
            View ivIndicator = view.findViewById(R.id.iv_fake_indicator);
            ivIndicator.setVisibility(View.VISIBLE);
            holder.nameText = (TextView) view.findViewById(R.id.group_name);
            view.setTag(holder);
        }
        QGroup qGroup = (QGroup) getGroup(groupPosition);
        if (qGroup != null) {
            holder.nameText.setText(qGroup.groupName);
            holder.groupPosition = groupPosition;
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildrenOfGroup(groupPosition) == null ? 0 : getChildrenOfGroup(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition < 0 || groupPosition >= getGroupCount() ? null : groups.get(groupPosition);
    }

    /**
     * Returns a new list, empty when the position is out of range, so changing the result never
     * alters the adapter's data.
     */
    public List getChildrenOfGroup(int groupPosition) {
        Object group = getGroup(groupPosition);
        ArrayList result = new ArrayList();
        if (!(group instanceof QGroup)) {
            return result;
        }
        int groupId = ((QGroup) group).groupId;
        result.addAll((List) friendsByGroup.get(groupId));
        return result;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List children = getChildrenOfGroup(groupPosition);
        return childPosition < 0 || childPosition >= children.size() ? null : children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        Object group = getGroup(groupPosition);
        return (group instanceof QGroup) ? ((QGroup) group).groupId : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Object child = getChild(groupPosition, childPosition);
        if (child instanceof FriendItem) {
            QFriend friend = ((FriendItem) child).friend;

            try {
                // The child id is the friend's uin parsed as a long. A uin that does not parse is
                // logged, and 0 is returned.
                return Long.parseLong(friend.uin);
            } catch (Throwable e) {
                QLog.d(TAG, 2, Log.getStackTraceString(e));
            }
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public long getCombinedChildId(long groupId, long childId) {
        // ORs 0x7000000000000000, the groupId's low 31 bits shifted up 32, and the childId's low
        // 32 bits. For example, groupId 5 and childId 9 give 0x7000000500000009.
        return (0x7000000000000000L | (0x7fffffffL & groupId) << 32 | 0xffffffffL & childId);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qq_friend_list_group_item, parent, false);
            holder = new GroupHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
            // Group rows use this adapter's onClick, which reads the GroupHolder tag to toggle
            // expansion.
            convertView.setOnClickListener(this);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        QGroup qGroup = (QGroup) getGroup(groupPosition);
        if (qGroup != null) {
            holder.nameText.setText(qGroup.groupName);
            holder.groupPosition = groupPosition;
        }
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return groups.size() == 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        FriendInviteHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qq_friend_invite_list_item, parent, false);
            holder = new FriendInviteHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameText = (TextView) convertView.findViewById(android.R.id.text1);
            holder.actionButton = (TextView) convertView.findViewById(R.id.qq_frd_add_btn);
            holder.progress = convertView.findViewById(R.id.qq_frd_add_progress);
            // Row and button share the caller's listener. The button's tag carries the FriendItem,
            // and the row's tag is the FriendInviteHolder.
            if (clickListener != null) {
                holder.actionButton.setOnClickListener(clickListener);
                convertView.setOnClickListener(clickListener);
            }
            convertView.setTag(holder);
        }

        // bindFriendView reads the holder from the view's tag, which only the inflate branch above
        // sets, so convertView must come from this method.
        FriendItem item = (FriendItem) getChild(groupPosition, childPosition);
        if (item != null) {
            bindFriendView(convertView, item);
        }
        return convertView;
    }

    private void bindFriendView(View view, FriendItem item) {

        QFriend friend = item.friend;
        FriendInviteHolder holder = (FriendInviteHolder) view.getTag();
        holder.uin = friend.uin;
        holder.item = item;

        holder.actionButton.setTag(item);

        String displayName = ContactUtils.getQFriendDisplayName(friend);
        holder.nameText.setText(displayName);

        holder.avatar.setBackgroundDrawable(avatarScrollListener.loadAvatar(friend.uin));

        // States as set by updateFriendState: 1 shows the add label, and 2 shows the invite label
        // with the same styling.
        switch (item.state) {
            case 1:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
                holder.actionButton.setText(context.getString(R.string.recommend_btn_add));
                holder.actionButton.setTextColor(
                        context.getResources().getColorStateList(R.color.skin_color_button_greenlight));
                holder.actionButton.setBackgroundResource(R.drawable.qq_friend_invite_btn_bg);
                holder.actionButton.setEnabled(true);
                break;
            case 2:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
                holder.actionButton.setText(context.getString(R.string.button_invite));
                holder.actionButton.setTextColor(
                        context.getResources().getColorStateList(R.color.skin_color_button_greenlight));
                holder.actionButton.setBackgroundResource(R.drawable.qq_friend_invite_btn_bg);
                holder.actionButton.setEnabled(true);
                break;
            // In progress: the button is hidden and the progress view is shown in its place.
            case 3:
                holder.actionButton.setVisibility(View.GONE);
                holder.progress.setVisibility(View.VISIBLE);
                break;
            // Already a friend: the button stays visible and enabled but shows the added label,
            // with grey text on a transparent background.
            case 4:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
                holder.actionButton.setText(context.getString(R.string.recommend_btn_added));
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.color_hei_50));
                holder.actionButton.setBackgroundResource(R.drawable.trans);
                holder.actionButton.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only group rows are given this listener, so the tag is a GroupHolder whose groupPosition
        // was set during binding.
        GroupHolder holder = (GroupHolder) v.getTag();
        if (listView.isGroupExpanded(holder.groupPosition)) {
            listView.collapseGroup(holder.groupPosition);
        } else {
            listView.expandGroup(holder.groupPosition);
        }
    }

    /**
     * Only cancels pending avatar loads; it does not bind any row.
     */
    public void refreshAvatars() {
        if (avatarScrollListener != null) {
            avatarScrollListener.cancelLoading();
        }

    }

    private class FriendAvatarScrollListener extends AvatarScrollListener {

        @Override
        protected void onScrollIdle() {
            // Walks the visible children and reloads avatars only for rows tagged with a
            // FriendInviteHolder; group rows carry a GroupHolder and are skipped.
            int count = listView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = listView.getChildAt(i);
                Object tag = view.getTag();
                if (tag instanceof FriendInviteHolder) {
                    FriendInviteHolder holder = (FriendInviteHolder) tag;
                    holder.avatar.setBackgroundDrawable(avatarScrollListener.loadAvatar(holder.uin));
                }
            }
        }
    }

    public static class FriendItem {
        /**
         * Stays 0 until updateFriendState assigns 1 to 4.
         */
        public int state;
        public final QFriend friend;

        public FriendItem(QFriend friend) {
            this.friend = friend;
        }
    }

    protected static class GroupHolder {
        public TextView nameText;
        public int groupPosition;
    }

    public static class FriendInviteHolder {
        public ImageView avatar;
        public TextView nameText;
        public TextView actionButton;
        public View progress;
        public FriendItem item;
        public String uin;
    }

}

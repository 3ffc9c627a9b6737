/*
 * Lists friends for a multi-choice chooser, each with a check state. The constructor copies the
 * given friends and wraps each in a CheckedFriend whose state the hosting QCChooserActivity
 * decides (1 selected, 2 not selectable, 0 otherwise); updateCheckedStates later re-marks them
 * from a selection list. getView shows state 1 as checked, disables state 2 rows and attaches
 * click listeners only to enabled rows. ChooserScrollRefresher reloads visible avatars when
 * scrolling stops.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.multi.chooser.CheckedFriend;
import com.tencent.lightalk.multi.chooser.QCChooserActivity;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人选择的适配器
 */
public class ContactChooseAdapter extends BaseAdapter {
    private static final String TAG = "ContactChooseAdapter";

    private Context context;
    private XListView listView;
    /**
     * The adapter's own list of the caller's friends; later changes to the passed list don't reach
     * it.
     */
    private List friends = new ArrayList<Friend>();
    /**
     * Parallel to friends and in the same order; adapter positions index this list.
     */
    private List checkedFriends = new ArrayList<CheckedFriend>();
    private ChooserScrollRefresher scrollRefresher;
    private SelectedContactAdapter3 listener;

    public ContactChooseAdapter(Context context, XListView listView, List friends, SelectedContactAdapter3 listener) {
        this.context = context;
        this.listView = listView;
        // Filled before buildCheckedList runs, so the check list matches this snapshot.
        this.friends.addAll(friends);
        this.listener = listener;
        this.scrollRefresher = new ChooserScrollRefresher();
        this.listView.setOnScrollListener(scrollRefresher);
        buildCheckedList();
    }

    private void buildCheckedList() {
        // The context must be a QCChooserActivity, or this cast throws.
        QCChooserActivity chooser = (QCChooserActivity) context;
        for (Object f : friends) {
            CheckedFriend cf;
            Friend friend = (Friend) f;
            // Selection is tested first, so a friend that is both selected and unselectable gets
            // state 1.
            if (chooser.isSelected(friend)) {
                cf = new CheckedFriend(1, friend);
            } else if (chooser.isCantSelected(friend)) {
                cf = new CheckedFriend(2, friend);
            } else {
                cf = new CheckedFriend(0, friend);
            }
            checkedFriends.add(cf);
        }
    }

    /**
     * 更新选中状态
     * @param selectedFriends 选中的好友
     */
    public void updateCheckedStates(List selectedFriends) {
        for (Object item : checkedFriends) {
            CheckedFriend checkItem = (CheckedFriend) item;
            // Membership is decided by the list's contains, so Friend equality applies; the list
            // is redrawn afterwards.
            if (selectedFriends.contains(checkItem.getFriend())) {
                checkItem.setChecked(true);
            } else {
                checkItem.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return checkedFriends.size();
    }

    @Override
    public Object getItem(int position) {
        return checkedFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooserHolder holder;
        View view = convertView;
        if (view == null) {
            // The row is inflated without a parent, and its holder is cached in the tag for reuse.
            view = LayoutInflater.from(context).inflate(R.layout.contact_chooser_item, null);
            holder = new ChooserHolder();
            holder.checkBox = (CheckBox) view.findViewById(R.id.cc_cb);
            holder.avatarView = (ImageView) view.findViewById(R.id.cc_avatar_iv);
            holder.nameView = (TextView) view.findViewById(R.id.cc_name_tv);
            holder.divider = view.findViewById(R.id.cc_divider);
            view.setTag(holder);
        } else {
            holder = (ChooserHolder) view.getTag();
        }

        CheckedFriend item = (CheckedFriend) getItem(position);
        Friend friend = item.getFriend();
        holder.nameView.setText(ContactUtils.getFriendDisplayName(friend));
        holder.friendUin = friend.qcallUin;
        holder.avatarView.setBackgroundDrawable(scrollRefresher.loadAvatar(friend.qcallUin));
        // State 1 checks the box and state 2 disables it.
        holder.checkBox.setChecked(item.getCheckedState() == 1 ? true : false);
        holder.checkBox.setEnabled(item.getCheckedState() == 2 ? false : true);
        // Disabled rows drop listeners left over from a recycled view, so they ignore clicks.
        if (holder.checkBox.isEnabled()) {
            view.setOnClickListener(new ChooserItemClickListener(this));
            holder.checkBox.setOnClickListener(new ChooserCheckClickListener(this));
        } else {
            view.setOnClickListener(null);
            holder.checkBox.setOnClickListener(null);
        }
        return view;
    }

    public static class ChooserHolder {
        public String friendUin;
        public CheckBox checkBox;
        public ImageView avatarView;
        public TextView nameView;
        public View divider;
    }

    public void refreshAvatars() {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i ++) {
            View v = listView.getChildAt(i);
            Object tag = v.getTag();
            if (tag instanceof ChooserHolder) {
                ChooserHolder holder = (ChooserHolder) tag;
                // Reloads each visible row's avatar using the uin saved when it was bound.
                holder.avatarView.setBackgroundDrawable(scrollRefresher.loadAvatar(holder.friendUin));
            }
        }
    }

    private class ChooserScrollRefresher extends AvatarScrollListener {
        @Override
        protected void onScrollIdle() {
            refreshAvatars();
        }
    }

}

package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.SlideDetectListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * List adapter for recommended friends. Unread entries come first, and each group is ordered by
 * display name. Each row has an add control whose look follows friendStatus.
 */
public class RecommendFriendAdapter2 extends BaseAdapter {
    private MainActivity activity;
    private OnLongClickListener longClickListener;
    private OnClickListener clickListener;
    private AvatarScrollListener avatarLoader;
    // data and states
    private ArrayList friends = new ArrayList();
    /**
     * Uins of friends passed in as unread by setFriends. getView checks this set to pick the row
     * background.
     */
    private HashSet unreadUins = new HashSet();
    private FriendFacade friendManager;
    private SlideDetectListView listView = null;
    private Comparator timeComparator = new TimeStampComparator(this);
    private Comparator nameComparator = new NicknameComparator(this);

    public RecommendFriendAdapter2(MainActivity activity, SlideDetectListView listView, OnClickListener clickListener, OnLongClickListener longClickListener) {
        this.activity = activity;
        this.listView = listView;
        avatarLoader = new AvatarRefreshTask();
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.friendManager = (FriendFacade) QCallApplication.getInstance().getAppController()
                .getService(2);
    }

    /**
     * Replaces the shown list. A null argument leaves the list empty but still notifies, so the
     * view clears. Each element must be a RecommendQCallFriend, or the cast throws
     * ClassCastException.
     */
    public void setFriends(List friends) {
        this.friends.clear();
        unreadUins.clear();
        if (friends != null) {
            ArrayList unread = new ArrayList(); // unread friends go before read ones
            ArrayList read = new ArrayList();
            Iterator iter = friends.iterator();
            while (iter.hasNext()) {
                RecommendQCallFriend friend = (RecommendQCallFriend) iter.next();
                if (!friend.isRead) {
                    unreadUins.add(friend.uin);
                    unread.add(friend);
                } else {
                    read.add(friend);
                }
            }
            // Sorting the two groups separately keeps every unread friend above every read one,
            // whatever their names.
            Collections.sort(unread, nameComparator);
            Collections.sort(read, nameComparator);
            this.friends.addAll(unread);
            this.friends.addAll(read);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return friends.size();
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    public RecommendQCallFriend getFriend(int position) {

        return (RecommendQCallFriend) friends.get(position);
    }

    @Override
    public Object getItem(int position) {

        return getFriend(position);
    }

    /**
     * Rows are recycled, so every per-row property set here must be set on every pass.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.recommend_friend_list_item, null);
            holder = new ViewHolder();
            holder.nicknameView = (TextView) convertView.findViewById(R.id.qcall_friend_nickname);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.qcall_friend_face);
            holder.addButton = (Button) convertView.findViewById(R.id.qcall_add_frined_btn);
            holder.addStatusText = (TextView) convertView.findViewById(R.id.qcall_add_frined_txt);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.qcall_add_frined_progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecommendQCallFriend friend = getFriend(position);
        // Stored so AvatarRefreshTask can find the friend behind each visible row.
        holder.friend = friend;

        // The friend rides on the button's tag, so the shared clickListener can read it from the
        // view it receives.
        holder.addButton.setTag(friend);
        holder.addButton.setOnClickListener(clickListener);
        holder.nicknameView.setText(getDisplayName(friend));
        Drawable avatar = avatarLoader
                .loadImage(16, friend.uin);
        holder.avatarView.setBackgroundDrawable(avatar);

        // Cases 0 to 3 each set all three status views, because a recycled row still shows the
        // previous friend's state. Any other status leaves that state unchanged.
        switch (friend.friendStatus) {
            case 0:
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addStatusText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.addButton.setBackgroundResource(R.drawable.find_add_btn_bg);
                holder.addButton.setEnabled(true);
                holder.addButton.setText(R.string.recommend_btn_add);
                break;
            case 1:
                holder.addButton.setVisibility(View.GONE);
                holder.addStatusText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.addButton.setVisibility(View.GONE);
                holder.addStatusText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.addStatusText.setText(R.string.recommend_btn_added);
                break;
            case 3:
                holder.addButton.setVisibility(View.GONE);
                holder.addStatusText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.addStatusText.setText(R.string.recommend_btn_outdate);
                break;
            default:
                break;
        }
        // Both branches set a background, so a recycled unread row does not keep its highlight.
        if (unreadUins.contains(friend.uin))
            convertView.setBackgroundResource(R.drawable.common_list_item_unread_background);
        else
            convertView.setBackgroundResource(R.drawable.common_list_item_bg);

        // The row and its add button share clickListener. The handler tells them apart by the view
        // passed in.
        convertView.setOnClickListener(clickListener);
        convertView.setOnLongClickListener(longClickListener);
        return convertView;
    }

    /**
     * When scrolling goes idle, reloads avatars for the rows currently attached to the list, not
     * for the whole data set.
     */
    private class AvatarRefreshTask extends AvatarScrollListener {
        @Override
        protected void onScrollIdle() {
            int count = listView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = listView.getChildAt(i);
                Object tag = view.getTag();
                // Child views whose tag is not a ViewHolder are skipped.
                if (tag instanceof ViewHolder) {
                    ViewHolder holder = (ViewHolder) tag;
                    RecommendQCallFriend item = (RecommendQCallFriend) holder.friend;
                    if (item != null) {
                        Drawable avatar = avatarLoader.loadImage(
                                1, item.qqUin);
                        holder.avatarView.setBackgroundDrawable(avatar);
                    }
                }
            }
        }
    }

    public static class ViewHolder {
        public Object friend;

        TextView nicknameView;
        ImageView avatarView;
        Button addButton;
        TextView addStatusText;
        ProgressBar progressBar;

    }

    public void refreshAvatars() {
        if (avatarLoader != null) {
            avatarLoader.cancelLoading();
        }
    }

    /**
     * Returns an empty string when qqUin is not a valid uin or no QFriend is found.
     * NicknameComparator sorts on this value too.
     */
    String getDisplayName(RecommendQCallFriend rf) {
        String qqUin = rf.qqUin;
        String name = "";
        if (StringUtils.isValidUin(qqUin)) {
            QFriend friendInfo = friendManager.getQFriend(qqUin);
            if (friendInfo != null)
                name = ContactUtils.getRemarkOrName(friendInfo);
        }
        return name;
    }

}

/*
 * Backs a SlideDetectListView with a flat list of recommended friends, unread ones first and each
 * half newest first. setData rebuilds that list and the set of unread uins, then notifies the
 * list. getView binds one row per friend from those two collections, showing the add state and an
 * unread background. Each row view carries a RecommendViewHolder in its tag, which
 * IconScrollListener reads to reload the avatars of visible rows when scrolling stops.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * <p>标题: 推荐列表适配器</p>
 */
public class RecommendFriendAdapter extends BaseAdapter {
    private static final String TAG = "RecommendFriendAdapter";

    private MainActivity activity;

    /**
     * Friends in display order, rebuilt by each setData call.
     */
    private ArrayList friends;

    private SlideDetectListView listView;

    private Comparator timeComparator;

    /**
     * Created in the constructor; getView takes avatars from it, and IconScrollListener refreshes
     * visible rows through it.
     */
    private AvatarScrollListener scrollListener;

    /**
     * 保存未读req_uin的HashSet
     */
    private HashSet unreadUins;

    private View.OnClickListener clickListener;

    private View.OnLongClickListener longClickListener;

    /**
     * View Holder类：用于View复用
     *
     */
    public static class RecommendViewHolder {
        /**
         * Child views of one row, found once in getView and kept in the row's tag.
         */
        TextView nicknameView;

        ImageView faceView;

        Button addButton;

        TextView addTextView;

        ProgressBar progressBar;

        /**
         * The friend bound to the row, read back when scrolling stops to reload its avatar.
         */
        public Object friend;
    }

    private class IconScrollListener extends AvatarScrollListener {

        @Override
        protected void onScrollIdle() {
            // Reloads the avatar of each attached row whose tag holds a holder with a friend;
            // other children are skipped.
            int count = listView.getChildCount();

            for (int i = 0; i < count; i++) {
                View view = listView.getChildAt(i);
                Object obj = view.getTag();
                if (obj instanceof RecommendViewHolder) {
                    RecommendViewHolder holder = (RecommendViewHolder) obj;
                    RecommendQCallFriend item = (RecommendQCallFriend) holder.friend;
                    if (item != null) {
                        holder.faceView.setBackgroundDrawable(scrollListener.loadAvatar(item.uin));
                    }
                }
            }

        }

    }

    @Override
    public Object getItem(int position) {
        // Same as getFriend, so an out-of-range position throws just as ArrayList.get does.
        return getFriend(position);
    }

    /**
     * constructor
     */
    public RecommendFriendAdapter(MainActivity activity,SlideDetectListView listView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        // All containers exist before setData, so getCount is 0 until data arrives.
        friends = new ArrayList();
        unreadUins = new HashSet();
        timeComparator = new FriendTimeComparator(this);
        this.listView = null;
        this.activity = activity;
        this.listView = listView;
        scrollListener = new IconScrollListener();

        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * 本方法负责对列表数据进行更新，并通知列表更新显示
     * @param result 推荐好友数据
     */
    public void setData(List result) {
        // 彻底清掉以前的分组
        friends.clear();
        unreadUins.clear();

        List unread = null;
        List read = null;

        // A null result leaves the list empty, and an empty result ends the same way after sorting
        // two empty halves.
        if (null != result) {
            unread = new ArrayList();
            read = new ArrayList();

            for (Iterator iterator = result.iterator(); iterator.hasNext();) {
                RecommendQCallFriend aRecommendQCallFriend = (RecommendQCallFriend) iterator.next();
                // Unread uins are kept so getView can give those rows the unread background.
                if (!aRecommendQCallFriend.isRead) {
                    unreadUins.add(aRecommendQCallFriend.uin);
                    unread.add(aRecommendQCallFriend);
                } else {
                    read.add(aRecommendQCallFriend);
                }
            }

            // 未读排在上面，已读排在下面
            Collections.sort(unread, timeComparator);
            // Both halves are sorted newest first, then joined unread before read. Unread stamps 5
            // and 9 with a read stamp of 7 give the order 9, 5, 7.
            Collections.sort(read, timeComparator);

            friends.addAll(unread);
            friends.addAll(read);
            dumpInfoList();
        }
        // Called for null input too, so the list redraws empty.
        notifyDataSetChanged();
    }

    private void dumpInfoList() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "DumpInfoList begin=============================");
            RecommendQCallFriend item = null;
            for (Iterator iterator = friends.iterator(); iterator.hasNext();) {
                item = (RecommendQCallFriend) iterator.next();
                QLog.d(TAG, 2, "DumpInfoList:" + item.toString());
            }
            QLog.d(TAG, 2, "DumpInfoList end  =============================");
        }
    }

    /**
     * 取列表项的个数
     */
    public int getCount() {
        return friends.size();
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * 取得第几项的数据
     * @param position
     * @return
     */
    public RecommendQCallFriend getFriend(int position) {
        // Positions map straight onto friends, since this list has no divider rows.
        return (RecommendQCallFriend) friends.get(position);
    }

    /**
     * 取得列表的View
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder = null;

        if (convertView == null) {
            // Inflated with no parent, and its child views are cached in a holder in the tag. A
            // recycled view is assumed to carry that holder.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_friend_list_item, null);

            holder = new RecommendViewHolder();
            holder.nicknameView = (TextView) convertView.findViewById(R.id.qcall_friend_nickname);
            holder.faceView= (ImageView) convertView.findViewById(R.id.qcall_friend_face);
            holder.addButton = (Button) convertView.findViewById(R.id.qcall_add_frined_btn);
            holder.addTextView = (TextView) convertView.findViewById(R.id.qcall_add_frined_txt);
            holder.progressBar= (ProgressBar) convertView.findViewById(R.id.qcall_add_frined_progress);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        RecommendQCallFriend aRecommendQCallFriend = getFriend(position);
        holder.friend = aRecommendQCallFriend;
        // The friend is put on the add button's tag, which the shared clickListener receives as
        // the clicked view.
        holder.addButton.setTag(aRecommendQCallFriend);
        holder.addButton.setOnClickListener(clickListener);

        holder.nicknameView.setText(aRecommendQCallFriend.name);
        //loading face
        holder.faceView.setBackgroundDrawable(scrollListener.loadAvatar(aRecommendQCallFriend.uin));

        // 手Q好友状态
        // 0-未添加，1-添加中，2-已添加，3-超时
        switch (aRecommendQCallFriend.friendStatus) {
            // Status 0 shows an enabled add button labelled for adding, and 1 shows a progress
            // bar. Statuses 2 and 3 show the added or timeout text in a muted colour. Other values
            // leave the recycled row's views unchanged.
            case 0:
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addTextView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);

                holder.addButton.setBackgroundResource(R.drawable.find_add_btn_bg);
                holder.addButton.setEnabled(true);
                holder.addButton.setText(R.string.recommend_btn_add);
                break;
            case 1:
                holder.addButton.setVisibility(View.GONE);
                holder.addTextView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.addButton.setVisibility(View.GONE);
                holder.addTextView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);

                holder.addTextView.setText(R.string.recommend_btn_added);
                holder.addTextView.setTextColor(activity.getResources().getColor(R.color.color_hei_50));
                break;
            case 3:
                holder.addButton.setVisibility(View.GONE);
                holder.addTextView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);

                holder.addTextView.setText(R.string.recommend_btn_outdate);
                holder.addTextView.setTextColor(activity.getResources().getColor(R.color.color_hei_50));
                break;
            default:
                break;
        }

        // The background is set on every bind, so a recycled row never keeps another friend's
        // unread highlight.
        if (unreadUins.contains(aRecommendQCallFriend.uin)) {
            convertView.setBackgroundResource(R.drawable.common_list_item_unread_background);
        } else {
            convertView.setBackgroundResource(R.drawable.common_list_item_bg);
        }

        convertView.setOnClickListener(clickListener);
        convertView.setOnLongClickListener(longClickListener);

        return convertView;
    }

    /**
     * 释放 IconLoader 资源
     */
    public void cancelIconLoading() {
        if(scrollListener != null){
            scrollListener.cancelLoading();
        }
    }

}

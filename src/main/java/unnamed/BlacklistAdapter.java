/*
 * Lists blacklisted friends in a SlideDetectListView, sorted by the name each row shows. setData
 * copies the given friends into the adapter's own list and sorts them with BlacklistComparator,
 * which calls back into getDisplayName, so order and labels follow the same rule. getView binds
 * each row through a BlacklistViewHolder that also keeps the row's friend. The nested refresher is
 * installed as the list's scroll listener, and in onScrollIdle it walks the list's current child
 * rows and reloads each avatar from that stored friend.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.BlacklistFriend;
import com.tencent.mobileqq.widget.SlideDetectListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BlacklistAdapter extends BaseAdapter
{
    private SlideDetectListView listView;
    
    /**
     * Serves as both the scroll listener on listView and the avatar loader used by getView and
     * onScrollIdle.
     */
    private AvatarScrollListener refreshTask;
    
    private ArrayList blacklist = new ArrayList();
    
    private MainActivity activity;
    
    private View.OnClickListener clickListener;
    
    private View.OnLongClickListener longClickListener;
    
    private Comparator comparator = new BlacklistComparator(this);
    
    private FriendFacade friendStore;
    
    public BlacklistAdapter(MainActivity activity, SlideDetectListView listView,
            View.OnClickListener clickListener, View.OnLongClickListener longClickListener)
    {
        this.activity = activity;
        this.listView = listView;
        refreshTask = new BlacklistAvatarRefresher();
        // Registers the refresher as this list's scroll listener; its onScrollIdle scans the
        // children of this same listView.
        listView.setOnScrollListener(refreshTask);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.friendStore = (FriendFacade) QCallApplication.getInstance()
                .getAppController().getService(2);
    }
    
    public void setData(List blacklistNow)
    {
        // Clears first, so null input leaves an empty list rather than the old rows; the entries
        // are copied into the adapter's own list, so later changes to the caller's list are not
        // seen until setData runs again.
        blacklist.clear();
        if (blacklistNow != null)
        {
            blacklist.addAll(blacklistNow);
            // Sort example: a friend with remark "Bob" and a friend with no remark but nickname
            // "Amy" are compared as "Bob" and "Amy", the strings getDisplayName returns.
            Collections.sort(blacklist, comparator);
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return blacklist.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return getFriend(position);
    }
    
    public BlacklistFriend getFriend(int position)
    {
        return (BlacklistFriend) blacklist.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        BlacklistViewHolder holder;
        // A row is inflated only when there is no view to reuse; the holder is stored as the tag
        // so that reuse and onScrollIdle reach the child views without findViewById.
        if (null == convertView)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.blacklist_friend_list_item, null);
            holder = new BlacklistViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.blacklist_friend_nickname);
            holder.avatarView = (ImageView) view.findViewById(R.id.blacklist_friend_face);
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (BlacklistViewHolder) view.getTag();
        }
        
        BlacklistFriend friend = getFriend(position);
        // Stored on the holder so onScrollIdle knows which friend the row shows now, even after
        // the view has been reused for another position.
        holder.friend = friend;
        holder.nameView.setText(getDisplayName(friend));
        Drawable avatar = refreshTask.loadImage(16, friend.qcallUin);
        holder.avatarView.setBackgroundDrawable(avatar);
        // The same two listener instances go on every row; each receives the clicked row view,
        // whose tag is the holder carrying its friend.
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);
        
        return view;
    }
    
    /**
     * get the name for display
     */
    public String getDisplayName(BlacklistFriend friend)
    {
        // The remark wins over the nickname, and null and "" are treated alike. Example: remark ""
        // with nickname "Ann" gives "Ann"; remark "Boss" gives "Boss" whatever the nickname; a
        // null friend, or both fields empty, gives "".
        String name = "";
        if (friend == null)
        {
            return "";
        }
        if (friend.remark == null || "".equals(friend.remark))
        {
            if (friend.nickName == null || "".equals(friend.nickName))
            {
                // neither remark nor nickname
                name = "";
            }
            else
            {
                name = friend.nickName; // if no remark, use nickname
            }
        }
        else
        {
            name = friend.remark; // remark if exist, priority order highest
        }
        
        return name;
    }
    
    private class BlacklistAvatarRefresher extends AvatarScrollListener
    {
        
        @Override
        protected void onScrollIdle()
        {
            int count = listView.getChildCount();
            for (int i = 0; i < count; i++)
            {
                View view = listView.getChildAt(i);
                Object tag = view.getTag();
                // Children without a BlacklistViewHolder tag are skipped, so other views in the
                // list cause no cast error.
                if (tag instanceof BlacklistAdapter.BlacklistViewHolder)
                {
                    BlacklistViewHolder holder = (BlacklistViewHolder) tag;
                    BlacklistFriend friend = (BlacklistFriend) holder.friend;
                    if (friend != null)
                    {
                        holder.avatarView.setBackgroundDrawable(refreshTask.loadImage(
                                16, friend.qcallUin));
                    }
                }
                
            }
        }
    }
    
    public void refreshAvatars()
    {
        if (refreshTask != null)
        {
            refreshTask.cancelLoading();
        }
    }
    
    public static class BlacklistViewHolder
    {
        /**
         * Typed as Object and cast to BlacklistFriend in onScrollIdle; it is null until the row is
         * first bound.
         */
        public Object friend;
        
        TextView nameView;
        
        ImageView avatarView;
    }
}

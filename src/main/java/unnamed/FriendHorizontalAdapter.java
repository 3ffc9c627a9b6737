/*
 * Feeds a horizontal list of friends, each row showing a display name and an avatar. setFriends
 * replaces the backing list. getView binds each row, showing a cached avatar if there is one, or
 * else the default face while it asks the FaceDecoder for the real one. The decoder reports back
 * through onHeadLoaded, which finds the visible row by the uin kept in its holder and swaps in the
 * bitmap. Rows that are not visible then pick up the avatar from the cache on their next bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.data.Friend;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.hlv.HListView;

import java.util.ArrayList;
import java.util.List;

public class FriendHorizontalAdapter extends BaseAdapter 
                implements FaceDecoder.HeadCallback {
    
    private Context context;
    private List friends;
    private View.OnClickListener itemClickListener;
    private FaceDecoder avatarLoader;
    private HListView listView;

    public FriendHorizontalAdapter(Context context, HListView listView, View.OnClickListener listener) {
        this.listView = listView;
        this.context = context;
        itemClickListener = listener;
        friends = new ArrayList();
        avatarLoader = new FaceDecoder();
        // Registering this adapter as the callback is what routes finished avatar loads to
        // onHeadLoaded.
        avatarLoader.addCallback(this);
    }
    
    public void setFriends(List list) {
        // A null list is ignored and leaves the current rows as they are, while an empty list
        // clears them.
        if (list != null) {
            this.friends.clear();
            this.friends.addAll(list);
            notifyDataSetChanged();
        }
    }
    
    public int getCount() {
        return friends.size();
    }
    
    public Object getItem(int position) {
        // Out-of-range positions yield null, and getView then binds nothing into the row.
        return (position < 0 || position >= friends.size()) ? null : friends.get(position);
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, final ViewGroup parent) {
        FriendViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.contact_new_friend_item, null);
            holder = new FriendViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name= (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
            // The listener is attached only when a row is first inflated, and recycled rows keep
            // it.
            if (itemClickListener != null)  {
                convertView.setOnClickListener(itemClickListener);
            }
        }
        else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        final Object obj = getItem(position);
        if (obj instanceof Friend) {
            Friend f = (Friend) obj;
            // Storing the uin in the holder is what lets onHeadLoaded match a loaded avatar to its
            // visible row.
            holder.uin = f.qcallUin;
            holder.name.setText(ContactUtils.getFriendDisplayName(f));
            Bitmap cachedHead = avatarLoader.getCachedBitmap(16, f.qcallUin);
            // On a cache miss, the default face is shown at once and a load is requested; the
            // loaded bitmap arrives later through onHeadLoaded.
            if (cachedHead == null) {
                cachedHead = ImageUtil.getDefaultFaceBitmap();
                avatarLoader.requestHead(f.qcallUin, 16);
            }
            holder.avatar.setBackgroundDrawable(new BitmapDrawable(context.getResources(), cachedHead));
        }
        return convertView;
    }
    
    public static class FriendViewHolder {
        public String uin;
        public ImageView avatar;
        public TextView name;
    }

    @Override
    public void onHeadLoaded(String uin, int uinType, byte bDwnSucc, Bitmap head) {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = listView.getChildAt(i);
            Object tag = v.getTag();
            if (tag instanceof FriendViewHolder) {
                FriendViewHolder holder = (FriendViewHolder) tag;
                // Only the first visible row whose uin matches is updated, and the loop stops
                // there.
                if (uin.equals(holder.uin)) {
                    holder.avatar.setBackgroundDrawable(
                            new BitmapDrawable(context.getResources(), head));
                    break;
                }
            }
        }
    }

}

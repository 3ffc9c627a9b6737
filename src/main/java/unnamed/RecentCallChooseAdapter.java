/*
 * Shows the recent calls of a multi-contact chooser as rows with a checkbox, an avatar and a name.
 * Rows come from the shared ChooserDataManager's recentCalls list, both at construction and after
 * setItems. Each bind resolves the call to a friend where possible for the name and avatar. It
 * marks the call checked if the SelectedContactAdapter already holds it. On enabled rows it
 * attaches a RecentCallClickListener, which adds or removes the call through that same selection
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.multi.chooser.CheckedRecentCall;
import com.tencent.lightalk.multi.chooser.ChooserDataManager;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentCallChooseAdapter extends BaseAdapter
{
    
    private static final String TAG = "AllRecentChooseAdapter";
    
    /**
     * CheckedRecentCalls
     */
    private List items;
    
    /* 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    
    private Context context;
    
    /**
     * Package-visible so RecentCallClickListener can reach it when a checkbox is tapped; getView
     * also asks it whether each item is selected.
     */
    SelectedContactAdapter selectionAdapter;
    
    private FriendFacade friendStore;
    
    public RecentCallChooseAdapter(Context context, SelectedContactAdapter adapter)
    {
        super();
        this.items = new ArrayList();
        this.context = context;
        
        this.friendStore = (FriendFacade) QCallApplication.getInstance()
                .getAppController().getService(2);
        selectionAdapter = adapter;
        // Items are loaded once here, so the list reflects the manager's recentCalls as they stand
        // at that moment until setItems runs.
        loadItems();
    }
    
    private void loadItems()
    {
        items.addAll(ChooserDataManager.getInstance(context).recentCalls);
    }

    public void setItems(List items)
    {
        // The argument is handed to checkRecentCalls, and the rows are then rebuilt from the
        // manager's recentCalls rather than from the argument.
        ChooserDataManager.getInstance(context).checkRecentCalls(items);
        this.items.clear();
        this.items.addAll(ChooserDataManager.getInstance(context).recentCalls);
        notifyDataSetChanged();
    }
    
    /* 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        return this.items.size();
    }
    
    /* 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    /* 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View cur;
        RecentViewHolder holder;
        if (null == convertView)
        {
            cur = LayoutInflater.from(context).inflate(R.layout.contact_chooser_item_2, null);
            holder = new RecentViewHolder();
            holder.checkBox = (CheckBox) cur.findViewById(R.id.cc_cb);
            holder.avatarView = (ImageView) cur.findViewById(R.id.cc_avatar_iv);
            holder.nameView = (TextView) cur.findViewById(R.id.cc_name_tv);
            holder.divider = cur.findViewById(R.id.cc_divider);
            holder.rootView = (ViewGroup) cur.findViewById(R.id.cc_root);
            cur.setTag(holder);
        }
        else
        {
            cur = convertView;
            holder = (RecentViewHolder) cur.getTag();
            // A reused row is reset because the binding below does not overwrite everything:
            // bindAvatar sets nothing for other call types, and the checkbox is only ever disabled
            // here, never re-enabled.
            resetViewHolder(holder);
        }
        
        CheckedRecentCall item = (CheckedRecentCall) getItem(position);

        RecentCall wrappedData = item.getWrappedData();
        // The name and avatar come from the resolved copy, while the checked state is read from
        // and written to the wrapper item.
        RecentCall recentCall = toResolvedCall(wrappedData, friendStore);

        holder.nameView.setText(ContactUtils.getNicknameByRecentCall(recentCall));

        bindAvatar(recentCall, holder.avatarView);
        
        // Marks the wrapper checked when the selection adapter already holds it; an unselected
        // item is not unchecked here, so its state comes from the wrapper itself.
        if (selectionAdapter.isSelected(item))
        {
            item.setChecked(true);
        }
        
        // state 2: disabled, 1: checked, 0: unchecked
        if (item.getCheckedState() == 2)
        {
            holder.checkBox.setEnabled(false);
        }
        else
        {
            holder.checkBox.setChecked(item.getCheckedState() == 1 ? true
                    : false);
        }
        
        // Disabled rows get no new listener; enabled rows get a fresh RecentCallClickListener for
        // the current item on every bind.
        if (item.getCheckedState() != 2)
        {
            // set the item's click listener
            holder.checkBox.setOnClickListener(new RecentCallClickListener(this, item));
        }

        return cur;
    }
    
    private void bindAvatar(RecentCall recentCall, ImageView avatarView)
    {
        FaceDecoder avatarFactory = new FaceDecoder();
        // Only types 10000 and 10003 set an avatar; for any other type the view keeps whatever
        // background it already had, which on a reused row is the default set by resetViewHolder.
        switch (recentCall.type)
        {
            case 10000:
                Drawable avatar = avatarFactory.getDrawable(16, recentCall.uin);
                avatarView.setBackgroundDrawable(avatar);
                break;
            case 10003:
                FaceItem item = new FaceItem(recentCall.uin, recentCall.displayName, 0,
                        R.drawable.avatar_circle_2x);
                Drawable icon = item.loadFaceDrawable();
                avatarView.setBackgroundDrawable(icon);
                break;
        }
    }
    
    private RecentCall toResolvedCall(RecentCall wrappedData, FriendFacade facade)
    {
        // The type and uin changes below go onto the clone() result, so no field of wrappedData is
        // assigned here.
        RecentCall clone = (RecentCall) wrappedData.clone();
        
        if (wrappedData.type == 10003)
        {
            // transform to contact type
            Friend friend = facade.getFriendByUin(wrappedData.uin);
            // Example: a type 10003 call whose uin matches a friend comes back as type 10000 with
            // the friend's qcallUin; with no match it stays type 10003 with its own uin.
            if (friend != null)
            {
                clone.type = 10000;
                clone.uin = friend.qcallUin;
            }
        }
        
        return clone;
    }
    
    public static class RecentViewHolder
    {
        public ViewGroup rootView;
        
        public ImageView avatarView;
        
        public TextView nameView;
        
        public CheckBox checkBox;
        
        public View divider;
    }
    
    private void resetViewHolder(RecentViewHolder holder)
    {
        // Returns a reused row to unchecked and enabled, with the default avatar and an empty
        // name, before getView binds the new item.
        holder.checkBox.setChecked(false);
        holder.checkBox.setEnabled(true);
        
        holder.avatarView.setBackgroundResource(R.drawable.common_default_avatar);
        holder.nameView.setText( "");
    }
    
}

/*
 * Holds the ordered list of items picked in a contact chooser and shows each one as an avatar in a
 * horizontal HListView. Chooser lists call toggleSelection, removeSelection or their WithButton
 * variants. Each of these changes selectedItems and then asks the hosting AllContactChooser,
 * through isSelectionFull, whether the result is allowed. It either rolls back with a toast, or it
 * notifies the list, scrolls it to the last item and tells the SelectionListener. Several paths
 * also cast the context to AllContactChooser to refresh its done button and search layout, so they
 * need that context type; the WithButton variants update a button passed in instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.multi.chooser.AllContactChooser;
import com.tencent.lightalk.multi.chooser.CheckedContactItem;
import com.tencent.lightalk.multi.chooser.CheckedObject;
import com.tencent.lightalk.multi.chooser.CheckedRecentCall;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.hlv.HListView;

import java.util.ArrayList;
import java.util.List;

public class SelectedContactAdapter extends BaseAdapter
{
    private static final String TAG = "AllContactSelectedAdapter";
    /**
     * Kept in selection order; selecting an item again moves it to the end instead of duplicating
     * it, and the strip is scrolled to that end.
     */
    private ArrayList selectedItems;
    private Context context;
    
    /**
     * Package-visible for ScrollToEndTask, which calls setSelection on it.
     */
    HListView listView;
    
    private int itemMode;
    
    /**
     * Optional; each path that calls it checks it for null first.
     */
    private SelectionListener selectionListener;
    
    private int maxSelectCount = 9;
    
    private FriendFacade friendStore;
    
    private FaceDecoder avatarFactory;
    
    public SelectedContactAdapter(Context context, HListView listView, int selectMode)
    {
        this.context = context;
        this.selectedItems = new ArrayList();
        this.avatarFactory = new FaceDecoder();
        this.friendStore = (FriendFacade) QCallApplication.getInstance()
                .getAppController().getService(2);
        this.listView = listView;
        this.itemMode = selectMode;
    }
    
    public void setMaxSelectCount(int max)
    {
        this.maxSelectCount = max;
    }
    
    public void setSelectionListener(SelectionListener listener)
    {
        this.selectionListener = listener;
    }
    
    @Override
    public int getCount()
    {
        return this.selectedItems.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return getCheckedObject(position);
    }
    
    public CheckedObject getCheckedObject(int position)
    {
        return (CheckedObject) this.selectedItems.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View cur;
        SelectedViewHolder holder;
        // The holder keeps the avatar and mask views so a reused row skips findViewById; uin is
        // set only when a contact item is bound.
        if (null == convertView)
        {
            cur = LayoutInflater.from(context).inflate(
                    R.layout.contact_chooser_selected_item_2, null);
            holder = new SelectedViewHolder();
            holder.avatarView = (ImageView) cur.findViewById(R.id.ccs_avatar_iv);
            holder.maskView = cur.findViewById(R.id.ccs_avatar_mask);
            cur.setTag(holder);
        }
        else
        {
            cur = convertView;
            holder = (SelectedViewHolder) cur.getTag();
        }
        
        CheckedObject checkedItem = getCheckedObject(position);
        // bind avatar
        if (checkedItem instanceof CheckedContactItem)
        {
            // Contact items take their avatar from the wrapped ContactItem: type 10000 goes
            // through avatarFactory and type 10003 uses its contactImage.
            ContactItem contactItem = ((CheckedContactItem) checkedItem).getWrappedData();
            holder.uin = contactItem.uin;
            if (contactItem.type == 10000)
            {
                Drawable avatar = avatarFactory.getDrawable(16, contactItem.uin);
                holder.avatarView.setBackgroundDrawable(avatar);
            }
            else if (contactItem.type == 10003)
            {
                holder.avatarView.setBackgroundDrawable(contactItem.contactImage.loadFaceDrawable());
            }
        }
        else if (checkedItem instanceof CheckedRecentCall)
        {
            RecentCall call = ((CheckedRecentCall) checkedItem).getWrappedData();
            // Recent calls are resolved first, so a 10003 call that matches a friend is drawn like
            // a 10000 one, using the friend's qcallUin.
            RecentCall resolvedCall = toResolvedCall(call, friendStore);
            if (resolvedCall.type == 10000)
            {
                Drawable avatar = avatarFactory.getDrawable(16, resolvedCall.uin);
                
                holder.avatarView.setBackgroundDrawable(avatar);
            }
            else if (resolvedCall.type == 10003)
            {
                FaceItem item = new FaceItem(resolvedCall.uin, resolvedCall.displayName, 0,
                        R.drawable.avatar_circle_2x);
                Drawable icon = item.loadFaceDrawable();
                holder.avatarView.setBackgroundDrawable(icon);
            }
        }
        
        // show the mask only for dimmed avatars
        if (checkedItem.avatarAlpha == 0)
        {
            // toggleSelection sets avatarAlpha to 0 on each item it handles, so such an item is
            // shown with its mask hidden.
            holder.maskView.setVisibility(View.GONE);
        }
        else
        {
            holder.maskView.setVisibility(View.VISIBLE);
        }
        
        return cur;
    }
    
    /**
     * Rebinds every avatar without changing the list.
     */
    public void refreshView()
    {
        notifyDataSetChanged();
    }
    
    /**
     * Replaces the whole selection without a limit check or a listener call, then refreshes the
     * strip and the chooser's done button and search layout.
     */
    public void setItems(List items)
    {
        this.selectedItems.clear();
        this.selectedItems.addAll(items);
        this.notifyDataSetChanged();
        this.scrollToBottom();
        this.updateChooserCount();
        this.notifyChooserRefresh();
    }
    
    /**
     * Replaces the selection and enables doneBtn when it is non-empty; an empty list leaves the
     * button as it was, and the chooser is not told.
     */
    public void replaceItemsAndEnable(List items, Button doneBtn)
    {
        this.selectedItems.clear();
        this.selectedItems.addAll(items);
        this.notifyDataSetChanged();
        this.scrollToBottom();
        
        if (items.size() > 0)
        {
            doneBtn.setEnabled(true);
        }
    }
    
    public boolean toggleSelection(CheckedObject item)
    {
        boolean success = true;
        
            // Cleared before the limit check, so the item keeps 0 even when it is rejected.
            item.avatarAlpha = 0;
        
        // Example: with [A, B, C], toggling B gives [A, C, B] and toggling D gives [A, B, C, D];
        // this method never deselects.
        if (this.selectedItems.contains(item))
        {
            this.selectedItems.remove(item);
            this.selectedItems.add(item);
        }
        else
        {
            this.selectedItems.add(item);
        }
        
        // The hosting AllContactChooser is asked only after the item has been added; on rejection
        // the item is removed again and false is returned, without calling the listener or the
        // chooser.
        if (isSelectionLimitReached())
        {
            showMaxNumberToast();
            this.selectedItems.remove(item);
            this.notifyDataSetChanged();
            success = false;
        }
        else
        {
            if (null != this.selectionListener)
            {
                // The listener receives the live selectedItems list itself.
                this.selectionListener.onSelectionChanged(this.selectedItems);
            }
            this.notifyDataSetChanged();
            this.scrollToBottom();
            this.updateChooserCount();
            this.notifyChooserRefresh();
        }
        
        return success;
        
    }
    
    /**
     * Adds the item and updates the state and text of the done button here.
     */
    public boolean toggleSelectionWithButton(CheckedObject item, Button doneBtn)
    {
        // Runs the same add-or-move and limit check as toggleSelection, but avatarAlpha is left
        // alone and doneBtn is updated here instead of the chooser's own done button.
        boolean success = true;
        
        if (this.selectedItems.contains(item))
        {
            this.selectedItems.remove(item);
            this.selectedItems.add(item);
        }
        else
        {
            this.selectedItems.add(item);
        }
        
        if (isSelectionLimitReached())
        {
            showMaxNumberToast();
            this.selectedItems.remove(item);
            this.notifyDataSetChanged();
            success = false;
        }
        else
        {
            if (null != this.selectionListener)
            {
                this.selectionListener.onSelectionChanged(this.selectedItems);
            }
            
            this.notifyDataSetChanged();
            this.scrollToBottom();
            // update button
            doneBtn.setEnabled(true);
            // Example: with 3 items the label is the done string followed by "( 3 )"; with 1 item
            // it is the done string alone.
            if (selectedItems.size() > 1)
            {
                doneBtn.setText(context.getResources().getString(R.string.qcall_me_done) + "( "
                        + selectedItems.size() + " )");
            }
            else
            {
                doneBtn.setText(context.getResources().getString(R.string.qcall_me_done));
            }
        }
        
        return success;
    }
    
    /**
     * Removes the item, then asks the chooser whether the selection is still full; if it is, the
     * toast is shown and the item is appended back at the end, without calling the listener or
     * refreshing the chooser. RecentCallClickListener's own refresh then shows the call checked
     * again through isSelected.
     */
    public void removeSelection(CheckedObject item)
    {
        if (this.selectedItems.contains(item))
        {
            this.selectedItems.remove(item);
        }
        
        if (isSelectionLimitReached())
        {
            showMaxNumberToast();
            this.selectedItems.add(item);
        }
        else
        {
            this.notifyDataSetChanged();
            this.scrollToBottom();
            this.updateChooserCount();
            this.notifyChooserRefresh();
            
            if (null != this.selectionListener)
            {
                this.selectionListener.onSelectionChanged(this.selectedItems);
            }
        }
        
    }
    
    /**
     * Removes the item and updates the state and text of the done button here.
     */
    public void removeSelectionWithButton(CheckedObject item, Button doneBtn)
    {
        if (this.selectedItems.contains(item))
        {
            this.selectedItems.remove(item);
        }
        
        if (isSelectionLimitReached())
        {
            showMaxNumberToast();
            this.selectedItems.add(item);
        }
        else
        {
            this.notifyDataSetChanged();
            this.scrollToBottom();
            // doneBtn is disabled only when the list is empty; the count is written without
            // spaces, so two items give the done string followed by "(2)".
            if (selectedItems.size() == 0)
            {
                doneBtn.setEnabled(false);
            }
            if (selectedItems.size() > 1)
            {
                doneBtn.setText(context.getResources().getString(R.string.qcall_me_done) + "("
                        + selectedItems.size() + ")");
            }
            else
            {
                doneBtn.setText(context.getResources().getString(R.string.qcall_me_done));
            }

            if (null != this.selectionListener)
            {
                this.selectionListener.onSelectionChanged(this.selectedItems);
            }
        }
    }
    
    private void showMaxNumberToast()
    {
        // The toast is shifted down by the title bar height, read in pixels from resources.
        int offSetY = context.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        CustomToast.makeToastRes(context, R.string.over_max_num, Toast.LENGTH_LONG).showToastAndGet(offSetY);
    }
    
    private boolean isSelectionLimitReached()
    {
        // Only an AllContactChooser context can report the selection as full; with any other
        // context this always returns false.
        if (context instanceof AllContactChooser)
        {
            return ((AllContactChooser) context).isSelectionFull();
        }
        
        return false;
    }
    
    /**
     * A plain toggle: present items are removed and absent ones appended, with no limit check, no
     * listener call and no avatarAlpha change.
     */
    public void toggleSelectionSimple(CheckedObject item)
    {
        if (this.selectedItems.contains(item))
        {
            this.selectedItems.remove(item);
        }
        else
        {
            this.selectedItems.add(item);
        }
        
        this.notifyDataSetChanged();
        this.scrollToBottom();
        this.updateChooserCount();
        this.notifyChooserRefresh();
    }
    
    public static class SelectedViewHolder
    {
        public ImageView avatarView;
        
        public View maskView;
        
        /**
         * Assigned from ContactItem.uin when a contact item is bound; recent-call binds do not
         * assign it.
         */
        public String uin;
    }
    
    public interface SelectionListener
    {
        void onSelectionChanged(ArrayList items);
    }
    
    /**
     * Uses the same resolution as RecentCallChooseAdapter: a 10003 call with a matching friend
     * comes back as type 10000 under the friend's qcallUin, set on the clone() result.
     */
    private RecentCall toResolvedCall(RecentCall wrappedData, FriendFacade facade)
    {
        RecentCall clone = (RecentCall) wrappedData.clone();
        
        if (wrappedData.type == 10003)
        {
            // transform to contact type
            Friend friend = facade.getFriendByUin(wrappedData.uin);
            if (friend != null)
            {
                clone.type = 10000;
                clone.uin = friend.qcallUin;
            }
        }
        
        return clone;
    }
    
    public ArrayList getSelectedItems()
    {
        // Returns the live list; changes made through it bypass notifyDataSetChanged and the
        // chooser updates.
        return selectedItems;
    }
    
    private void updateChooserCount()
    {
        // Needs an AllContactChooser context, since the cast throws ClassCastException otherwise;
        // the flag passed is false only for an empty selection.
        AllContactChooser chooser = (AllContactChooser) this.context;
        if (selectedItems.size() == 0)
        {
            chooser.updateDoneButton(false, selectedItems.size());
        }
        else
        {
            chooser.updateDoneButton(true, selectedItems.size());
        }
    }
    
    private void notifyChooserRefresh()
    {
        ((AllContactChooser) this.context).updateSearchLayout();
    }
    
    private void scrollToBottom()
    {
        // Posted to the list's queue, so setSelection runs after the current call returns;
        // getCount is read when the task runs, so it uses the count at that time.
        listView.post(new ScrollToEndTask(this));
    }

    public boolean isSelected(CheckedObject item)
    {
        // Matching uses the items' equals, the same test that contains and remove rely on
        // throughout this class.
        return selectedItems.contains(item);
    }
}

/*
 * Holds the ordered list of checked contacts and recent calls behind a horizontal strip of
 * avatars, and keeps a done button in step with it. Callers change the list through
 * setSelectedItems, toggleSelection or selectItem; their normal paths notify the list view, post a
 * scroll to the last row and relabel the button, and only selectItem reports to the selection
 * listener. getView picks each avatar source from the wrapped item's type. getSelectedItems and
 * the listener both receive the adapter's own list object, not a copy.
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
import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.multi.chooser.CheckedContactItem;
import com.tencent.lightalk.multi.chooser.CheckedObject;
import com.tencent.lightalk.multi.chooser.CheckedRecentCall;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.hlv.HListView;

import java.util.ArrayList;
import java.util.List;

public class SelectedContactAdapter3 extends BaseAdapter {
    private static final String TAG = "SearchChooserSelectedAdapter";
    private Context context;
    /**
     * Backing list in display order; a newly added or re-toggled entry goes last, which is why
     * scrollToEnd targets the final row.
     */
    private ArrayList selectedItems;
    private int maxCount = 50;
    private FaceDecoder faceFactory;
    /**
     * Package-visible so ScrollToEndTask2 can reach it.
     */
    HListView listView;
    private Button doneButton;
    private OnSelectionChangedListener listener;

    public SelectedContactAdapter3(Context context, HListView listView,
                                   Button doneButton) {
        this.context = context;
        selectedItems = new ArrayList();
        faceFactory = new FaceDecoder();
        this.listView = listView;
        this.doneButton = doneButton;
    }

    public void setMaxCount(int max) {
        maxCount = max;
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {

        return selectedItems.size();
    }

    @Override
    public Object getItem(int position) {

        return getSelected(position);
    }

    public CheckedObject getSelected(int position) {
        return (CheckedObject) selectedItems.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectedViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.contact_chooser_selected_item, null);
            holder = new SelectedViewHolder();
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.ccs_avatar_iv);
            convertView.setTag(holder);
        } else {
            holder = (SelectedViewHolder) convertView.getTag();
        }

        CheckedObject selectable = getSelected(position);
        ContactItem contactInfo = null;
        FaceItem f=null;
        // Only CheckedContactItem and CheckedRecentCall are drawn. Type 10000 entries take a
        // decoded face by uin, type 10003 entries a loaded face drawable, and other cases set no
        // avatar here.
        if (selectable instanceof CheckedContactItem) {
            contactInfo = ((CheckedContactItem) selectable).getWrappedData();
            holder.uin = contactInfo.uin;
            if (contactInfo.type == 10000) {
                Drawable avatar = faceFactory.getDrawable(
                        16, contactInfo.uin);
                holder.avatarView.setBackgroundDrawable(avatar);
            } else if (contactInfo.type == 10003) {
                Drawable avatar = contactInfo.contactImage.loadFaceDrawable();
                holder.avatarView.setBackgroundDrawable(avatar);
            }
        } else if (selectable instanceof CheckedRecentCall) {
            final RecentCall recentCallInfo = ((CheckedRecentCall) selectable)
                    .getWrappedData();
            if (recentCallInfo.type == 10000) {
                Drawable avatar = faceFactory.getDrawable(
                        16, recentCallInfo.uin);
                holder.avatarView.setBackgroundDrawable(avatar);
            } else if (recentCallInfo.type == 10003) {

                // Recent calls carry no contact image, so a FaceItem is built from the uin and
                // display name with the circular avatar resource.
                f = new FaceItem(recentCallInfo.uin, recentCallInfo.displayName,
                        0,
                        R.drawable.avatar_circle_2x);

                Drawable avatar = f.loadFaceDrawable();

                holder.avatarView.setBackgroundDrawable(avatar);
            }
        }

        return convertView;
    }

    public static class SelectedViewHolder {
        public ImageView avatarView;
        public String uin;
    }

    /**
     * Replaces the whole selection with a shallow copy of the given list, so later changes to the
     * caller's list do not show here; the listener is not called.
     */
    public void setSelectedItems(List selectedItems) {
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
        this.notifyDataSetChanged();
        scrollToEnd();
        updateDoneButton(doneButton);
    }

    /**
     * Appends an unselected item, or moves an already selected one to the end instead of removing
     * it; for example [A,B,C] with B gives [A,C,B]. When isOverMax reports true the item is taken
     * out again, a toast is shown and false is returned; otherwise rows, scroll and button are
     * refreshed and true is returned.
     */
    public boolean toggleSelection(CheckedObject o) {

        boolean added = true;
        if (selectedItems.contains(o)) {
            selectedItems.remove(o);
            selectedItems.add(o);
        } else {
            selectedItems.add(o);
        }

        if (isOverMax()) {
            showOverMaxToast();
            selectedItems.remove(o);
            notifyDataSetChanged();
            added = false;
        } else {
            notifyDataSetChanged();
            scrollToEnd();
            updateDoneButton(doneButton);
        }

        return added;
    }

    /**
     * Removes the item if present and never appends a new one; the listener then receives the
     * updated live list. In the over-max branch the item is put back at the end and nothing is
     * refreshed.
     */
    public void selectItem(CheckedObject checkedItem) {
        if (selectedItems.contains(checkedItem)) {
            selectedItems.remove(checkedItem);
        }

        if (isOverMax()) {
            showOverMaxToast();
            selectedItems.add(checkedItem);
        } else {
            notifyDataSetChanged();
            scrollToEnd();
            updateDoneButton(doneButton);
            if (listener != null) {
                listener.onSelectionChanged(selectedItems);
            }
        }
    }

    private void showOverMaxToast() {
        System.out.println("showOverMaxToast");
        int height = context.getResources().getDimensionPixelSize(
                R.dimen.title_bar_height);
        CustomToast.makeToastResource(context, 1, R.string.over_max_num,
                Toast.LENGTH_SHORT).showToastAndGet(height);
    }

    private boolean isOverMax() {
        return false;
    }

    /**
     * Enabled only when at least one item is selected; the count is appended only above one. For
     * example, three items show the done text followed by (3), while one item shows the plain
     * text.
     */
    private void updateDoneButton(Button doneButton) {
        if (selectedItems.size() == 0) {
            doneButton.setEnabled(false);
        } else {
            doneButton.setEnabled(true);
        }

        if (selectedItems.size() > 1) {
            doneButton.setText(context.getResources().getString(
                    R.string.qcall_me_done)
                    + "(" + selectedItems.size() + ")");
        } else {
            doneButton.setText(context.getResources().getString(
                    R.string.qcall_me_done));
        }
    }

    /**
     * Posted rather than run directly, so the selection is applied on a later pass of the view's
     * message queue, after the data change has reached the list. The task reads getCount when it
     * runs.
     */
    private void scrollToEnd() {
        listView.post(new ScrollToEndTask2(this));
    }

    public static interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList selectedItems);
    }

    /**
     * Returns the internal list itself, so edits by the caller change what the adapter shows
     * without a notification.
     */
    public ArrayList getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelected(CheckedObject item) {

        return selectedItems.contains(item);
    }
}

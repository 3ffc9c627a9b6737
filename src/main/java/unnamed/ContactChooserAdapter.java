/*
 * Backs a pinned-divider contact chooser list whose rows are letter dividers, each followed by the
 * contacts filed under that letter. The constructor's loadSections has ChooserDataManager build
 * its index, then reads its contact map, its divider positions and the matching letters. Every
 * position lookup binary-searches the divider positions: a hit is a divider, and a miss yields the
 * section whose contacts follow it. Without section data, a single empty row fills the list.
 * setSelectedContacts pushes a selection into the data manager and the SelectedContactAdapter, and
 * each contact row asks that adapter whether it is selected when it binds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.multi.chooser.ChooserDataManager;
import com.tencent.lightalk.multi.chooser.CheckedContactItem;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.widget.AbsListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactChooserAdapter extends PinnedDividerListView.DividerAdapter {

    private static final String TAG = ContactChooserAdapter.class.getSimpleName();

    /**
     * Receives the selected list from setSelectedContacts and answers isSelected for each contact
     * row as it binds.
     */
    private SelectedContactAdapter selectionListener;

    private Context context;
    /**
     * List position of each section's divider row, index-aligned with sectionLetters. binarySearch
     * needs it in ascending order, and null or length zero makes the adapter empty.
     */
    private int[] sectionPositions = null;
    /**
     * Letter of each section, shown on its divider and used as the key into sectionContacts.
     */
    private char[] sectionLetters = null;
    /** 存储通讯录列表 */
    private LinkedHashMap sectionContacts;

    /**
     * VIEW_TYPE_COUNT must match the three type values, because getViewTypeCount reports it and
     * the list recycles views per type.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_DIVIDER = 1;
    private static final int VIEW_TYPE_EMPTY = 2;
    private static final int VIEW_TYPE_COUNT = 3;

    /**
     * The same list object is cleared, refilled and handed to the listener on every
     * setSelectedContacts call.
     */
    private ArrayList selectedContacts = new ArrayList();

    public ContactChooserAdapter(Context ctx, SelectedContactAdapter selectedAdapter) {
        super();
        this.context = ctx;
        selectionListener = selectedAdapter;
        // Data is loaded in the constructor so counts and positions are ready before the list
        // first queries the adapter.
        loadSections();
    }

    /**
     * 已选中的联系人
     * @param items 选中的联系人
     */
    public void setSelectedContacts(List items) {
        // Marks the items in the shared data manager first, then mirrors them locally and in the
        // listener, then notifies so visible checkboxes rebind. The argument must not be
        // selectedContacts itself, or clear() would empty it before addAll.
        ChooserDataManager.getInstance(context).markCheckedContacts(items);
        selectedContacts.clear();
        selectedContacts.addAll(items);
        selectionListener.setItems(selectedContacts);
        notifyDataSetChanged();
    }

    /**
     * 加载联系人列表
     */
    private void loadSections() {
        // The index must be built before the three fields below are read from the manager.
        ChooserDataManager.getInstance(context).buildIndexedContacts();
        sectionContacts = ChooserDataManager.getInstance(context).indexedItems;
        sectionPositions = ChooserDataManager.getInstance(context).sectionPositions;
        sectionLetters = ChooserDataManager.getInstance(context).sectionLetters;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with sectionPositions {0, 4, 9}: position 4 is found at index 1 and is a
        // divider, while position 6 gives a negative result and is a contact. When the adapter is
        // empty, every position is the empty type.
        return isEmpty() ? VIEW_TYPE_EMPTY :
            Arrays.binarySearch(sectionPositions, position) >= 0 ? VIEW_TYPE_DIVIDER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getDividerLayoutId() {
        // getDividerView also inflates this layout for in-list divider rows.
        return R.layout.all_contact_chooser_divider;
    }

    @Override
    public boolean isDividerPosition(int position) {
        // Always false while there is no section data.
        return !isEmpty() && Arrays.binarySearch(sectionPositions, position) >= 0;
    }

    @Override
    public void bindDivider(View view, int position) {
        // Does nothing until both arrays are loaded.
        if (!(sectionPositions == null || sectionLetters == null)) {
            int sectionIndex = Arrays.binarySearch(sectionPositions, position);
            // A contact position is not found, so its insertion point minus one is its section.
            // Example with {0, 4, 9}: position 6 returns -3, and -(-3 + 1) - 1 = 1, the section
            // starting at 4.
            if (sectionIndex < 0) {
                // 不是分组标题时取所在分组的下标
                sectionIndex = -(sectionIndex + 1) - 1;
            }
            DividerViewHolder viewHolder;
            // Reuses the holder cached in the view's tag; otherwise it looks up the views once and
            // caches them.
            Object holder = view.getTag();
            if (holder instanceof DividerViewHolder) {
                viewHolder = (DividerViewHolder) holder;
            } else {
                viewHolder = new DividerViewHolder();
                viewHolder.letterView = (TextView) view.findViewById(R.id.tv_index);
                viewHolder.dividerView = view.findViewById(R.id.accd_divider);
                view.setTag(viewHolder);
            }
            viewHolder.letterView.setText("" + sectionLetters[sectionIndex]);
            // The first section has no separator line above its letter.
            if (sectionIndex == 0) {
                viewHolder.dividerView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getCount() {
        // The last position of sectionPositions is the last position of the last letter collection
        int count = 1;
        // Total rows are the last divider position plus one plus the size of the last section.
        // Example: dividers {0, 4, 9} with three contacts under the last letter give 9 + 1 + 3 =
        // 13. When the adapter is empty, or the last letter has no list, the count stays 1 for the
        // single empty row.
        if (!isEmpty() && sectionContacts.get(sectionLetters[sectionLetters.length - 1]) != null) {
            count = sectionPositions[sectionPositions.length - 1] + 1 +
                    ((List) sectionContacts.get(sectionLetters[sectionLetters.length - 1])).size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (isEmpty()) {
            return 0;
        }
        // A direct hit is a divider row, which has no contact item.
        int sectionIndex = Arrays.binarySearch(sectionPositions, position);
        if (sectionIndex >= 0) {
            return null;
        }
        // 取所在分组的下标
        sectionIndex = -(sectionIndex + 1) - 1;
        List list = (List) sectionContacts.get(sectionLetters[sectionIndex]);
        // The offset inside the section skips the divider row itself. Example: position 6 in the
        // section starting at 4 gives 6 - 4 - 1 = 1, the section's second contact.
        return (CheckedContactItem) list.get(position - sectionPositions[sectionIndex] - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view passed in matches the type, so each helper can assume its own layout
        // and holder.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ITEM) {
            convertView = getContactView(position, convertView);
        } else if (viewType == VIEW_TYPE_DIVIDER) {
            convertView = getDividerView(position, convertView);
        } else {
            convertView = getEmptyView(convertView, parent);
        }
        return convertView;
    }

    /**
     * 加载联系人视图
     */
    private View getContactView(int position, View convertView) {
        ContactViewHolder holder;
        // Fresh rows inflate and cache their views. Recycled rows are reset first because the
        // binding below sets the phone line, the avatar and the checkbox-enabled state only in
        // some cases.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.all_contact_chooser_item, null);
            holder = new ContactViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.acc_cb);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.acc_avatar_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.acc_name_tv);
            holder.phoneView = (TextView) convertView.findViewById(R.id.acc_phone_tv);
            holder.dividerView = convertView.findViewById(R.id.acc_divider);
            // The checkbox only displays state; making it non-clickable keeps it from consuming
            // taps itself.
            holder.checkBox.setClickable(false);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
            resetContactView(holder);
        }
        // Hides the bottom separator on the last row and on any row directly above a divider.
        // Example: with a divider at 9, the contact at 8 gets no separator.
        if (position >= getCount() - 1 || getItemViewType(position + 1) == VIEW_TYPE_DIVIDER) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        CheckedContactItem checkedContactItem = (CheckedContactItem) getItem(position);
        ContactItem contact = checkedContactItem.item;
        // Selection held by the listener marks the item checked before its checkedState is read
        // below.
        if (selectionListener.isSelected(checkedContactItem)) {
            checkedContactItem.setChecked(true);
        }
        // State 2 disables the checkbox and leaves the reset checked value; 0 shows it unchecked;
        // any other value shows it checked.
        if (checkedContactItem.checkedState == 2) {
            holder.checkBox.setEnabled(false);
        } else if (checkedContactItem.checkedState == 0) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
        holder.contact = contact;
        holder.nameView.setText(contact.name);
        // The phone line stays hidden, as reset leaves it, unless the item asks to show it.
        if (checkedContactItem.isShowPhone) {
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.phoneView.setText(PhoneUtils.formatPhoneNumber(checkedContactItem.phone));
        }
        holder.uin = contact.uin;
        // Contact type 10000 gets a FaceDecoder drawable for its uin, and type 10003 gets its
        // contact image face. Any other type keeps the avatar from the layout or from
        // resetContactView.
        if (contact.type == 10000) {
            FaceDecoder decoder = new FaceDecoder();
            holder.avatarView.setBackgroundDrawable(
                    decoder.getDrawable(16, contact.uin));
        } else if (contact.type == 10003) {
            holder.avatarView.setBackgroundDrawable(contact.contactImage.loadFaceDrawable());
        }
        return convertView;
    }

    private View getDividerView(int position, View convertView) {
        if (convertView == null) {
            // Dividers keep no state beyond bindDivider's holder, so a recycled view is simply
            // rebound.
            convertView = LayoutInflater.from(context).inflate(getDividerLayoutId(), null);
        }
        bindDivider(convertView, position);
        return convertView;
    }

    private View getEmptyView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The empty layout is inflated once, and its text is hidden on every bind.
            convertView = View.inflate(context, R.layout.contact_list_empty_view, null);
            convertView.findViewById(R.id.contact_list_empty_text);
        }
        convertView.findViewById(R.id.contact_list_empty_text).setVisibility(View.GONE);
        // The row takes the parent's current height so the empty view fills the list, and -1 is
        // MATCH_PARENT width. Before layout, that height can be 0.
        int viewHeight = parent.getHeight();
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, -1);
        lp.width = -1;
        lp.height = viewHeight;
        convertView.setLayoutParams(lp);
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        // Empty means no usable section data, which getCount turns into a single row.
        return sectionPositions == null || sectionLetters == null || sectionPositions.length == 0;
    }

    /**
     * Scans linearly for the first matching letter and returns that section's divider position. It
     * returns -1 when letters are missing, the letter is absent, or its index lies beyond
     * sectionPositions.
     */
    public int positionForLetter(char letter) {
        if (sectionLetters == null || sectionLetters.length == 0) {
            return -1;
        }
        int sectionIndex = -1;
        for (int i = 0; i < sectionLetters.length; i++) {
            if (letter == sectionLetters[i]) {
                sectionIndex = i;
                break;
            }
        }
        int position;
        if (sectionIndex < 0 || sectionIndex >= sectionPositions.length) position = -1; else {
            position = sectionPositions[sectionIndex];
        }
        return position;
    }

    /**
     * 重设联系人item，清空数据
     */
    private void resetContactView(ContactViewHolder holder) {
        // Clears everything the binding may set only conditionally, so a recycled row shows no
        // leftover contact.
        holder.uin = null;
        holder.checkBox.setChecked(false);
        holder.checkBox.setEnabled(true);
        holder.avatarView.setBackgroundResource(R.drawable.common_default_avatar);
        holder.nameView.setText("");
        holder.phoneView.setVisibility(View.GONE);
        holder.contact = null;
    }

    /**
     * Cached in the divider view's tag by bindDivider.
     */
    private static class DividerViewHolder {
        /** 字母索引*/
        public TextView letterView;
        public View dividerView;
    }

    /**
     * Cached in a contact row's tag; contact and uin record what the row currently shows.
     */
    public static class ContactViewHolder {
        /** 选择联系人 */
        public CheckBox checkBox;
        /** 头像 */
        public ImageView avatarView;
        /** 名称 */
        public TextView nameView;
        /** 手机号码 */
        public TextView phoneView;
        public View dividerView;
        /** 联系人数据 */
        public ContactItem contact;
        /** 联系人uin */
        public String uin;
    }

}

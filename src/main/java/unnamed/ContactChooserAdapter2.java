/*
 * Backs a pinned-divider list for choosing friends. refresh takes every friend from the
 * FriendFacade service, sorts the friends by display name and groups them by the upper-cased first
 * character of each name's full pinyin, using '#' for anything else. Positions are flat: each
 * group adds one divider row followed by its members, and groupOffsets holds each divider's
 * position, so a binarySearch separates dividers from contacts and finds a contact's group. With
 * no groups, a single empty row is shown. setSelectedFriends re-marks the rows, and a scroll
 * listener reloads avatars on visible rows when scrolling goes idle.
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
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.multi.chooser.CheckedFriend;
import com.tencent.lightalk.multi.chooser.QCChooserActivity;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.PinyinUtils;
import com.tencent.widget.AbsListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactChooserAdapter2 extends PinnedDividerListView.DividerAdapter {

    /**
     * Group keys come from this string: its last character '#' collects names whose first pinyin
     * character is empty or is not an English letter.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private static final int VIEW_TYPE_CONTACT = 0;

    private static final int VIEW_TYPE_DIVIDER = 1;

    private static final int VIEW_TYPE_EMPTY = 2;

    /**
     * Not a row type: its value 3 is returned by getViewTypeCount as the number of types 0 to 2.
     */
    private static final int VIEW_TYPE_UNUSED = 3;


    private static final String TAG = "QCContactChooserAdapter";

    private Context context;

    private PinnedDividerListView listView = null;

    /**
     * Fetched as service 2 from the application controller, and read for the full friend array on
     * every rebuild.
     */
    private FriendFacade friendManager;

    private ContactScrollListener scrollListener;

    private SelectedContactAdapter3 dataSource;

    // 用于跟踪字母分组
    private LinkedHashMap groupMap = new LinkedHashMap();

    // 用于快速定位Position
    private int[] groupOffsets = null;
    /**
     * Parallel to groupOffsets: groupLetters[i] labels the divider at position groupOffsets[i].
     * Key order is the order in which each letter is first met among the sorted friends.
     */
    private char[] groupLetters = null;

    /**
     * Replaced wholesale by setSelectedFriends, and returned as this same list object by
     * getSelectedFriends.
     */
    private ArrayList selectedFriends = new ArrayList<Friend>();

    private Comparator nameComparator = new FriendNameComparator(this);

    /**
     * Section index header view holder
     */
    private static class IndexHolder {
        public TextView indexText;
    }

    /**
     * Normal contact view holder
     */
    public static class ContactViewHolder {
        public Friend friend;
        public CheckBox checkBox;
        public ImageView avatar;
        public TextView nameText;
        public View divider;
        public String uin;
    }

    /**
     * Sets its own scroll listener on the list, replacing any earlier one. The context must be a
     * QCChooserActivity because rebuildGroups casts it.
     */
    public ContactChooserAdapter2(Context context, PinnedDividerListView listView, SelectedContactAdapter3 ds) {
        super();
        this.context = context;
        this.listView = listView;
        this.dataSource = ds;

        friendManager = (FriendFacade)BaseApplicationImp.getInstance().getAppController().getService(2);

        scrollListener = new ContactScrollListener();
        this.listView.setOnScrollListener(scrollListener);
    }

    /**
     * Every CheckedFriend in every group is first unchecked, then checked again if any friend in
     * updateFriends equals its friend. Cost is the total row count times the list size.
     */
    public void setSelectedFriends(List updateFriends) {
        Iterator entries = groupMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            List friends = (List) entry.getValue();
            for (int j = 0; j < friends.size(); j++) {
                CheckedFriend cf = (CheckedFriend) friends.get(j);

                cf.setChecked(false);
                for (Friend f : (List<Friend>) updateFriends) {
                    if (f.equals(cf.getFriend())) {
                        cf.setChecked(true);
                    }
                }
            }
        }

        // The elements are copied, so later changes to the caller's list do not reach
        // selectedFriends.
        selectedFriends.clear();
        selectedFriends.addAll(updateFriends);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row for the empty view. Otherwise the count is the last divider's position plus that
        // group's size plus the divider itself, e.g. offsets [0,4,7] with a last group of 1 give
        // 7+1+1 = 9.
        if (isEmpty()) {
            return 1;
        } else {
            return groupOffsets[groupOffsets.length - 1] + ((List) groupMap.get(groupLetters[groupLetters.length - 1])).size() + 1;
        }
    }

    public Object getItem(int position) {
        if (isEmpty()) {
            return 0;
        }

        // A hit means the position is a divider, which has no item. A miss returns
        // -(insertionPoint)-1.
        int searchStatus = Arrays.binarySearch(groupOffsets, position);
        if (searchStatus >= 0) {
            return null;
        } else {
            // Insertion point minus one is the group above. With offsets [0,4,7], position 5 gives
            // -3, so realPos is 1 and offset 5-4-1 = 0, the first member of the second group.
            int realPos = -(searchStatus + 1) - 1;
            int offset = position - groupOffsets[realPos] - 1;
            return ((List) groupMap.get(groupLetters[realPos])).get(offset);
        }
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_UNUSED;
    }

    public int getItemViewType(int position) {
        if (isEmpty()) {
            return VIEW_TYPE_EMPTY;
        } else {
            // Exact matches in groupOffsets are dividers, and every other position is a contact.
            int status = Arrays.binarySearch(groupOffsets, position);
            return status >= 0 ? VIEW_TYPE_DIVIDER : VIEW_TYPE_CONTACT;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == VIEW_TYPE_CONTACT) {
            return getContactView(position, convertView);
        } else if (itemViewType == VIEW_TYPE_DIVIDER) {
            return getSectionView(position, convertView);
        } else {
            return getEmptyView(convertView, parent);
        }
    }

    private View getContactView(int position, View convertView) {
        ContactViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_chooser_item, null);
            holder = new ContactViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cc_cb);
            holder.avatar = (ImageView) convertView.findViewById(R.id.cc_avatar_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.cc_name_tv);
            holder.divider = convertView.findViewById(R.id.cc_divider);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // The row's bottom line shows only when the next row is another contact. It is hidden on
        // the last row and before a divider.
        if (position < getCount() - 1 && getItemViewType(position + 1) != VIEW_TYPE_DIVIDER) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.INVISIBLE);
        }

        // getView calls this only for contact positions, so getItem returns a CheckedFriend here.
        CheckedFriend cf = (CheckedFriend) getItem(position);
        Friend friend = cf.getFriend();
        holder.friend = friend;
        holder.nameText.setText(ContactUtils.getFriendDisplayName(friend));
        holder.uin = friend.qcallUin;
        holder.avatar.setBackgroundDrawable(scrollListener.loadAvatar(friend.qcallUin));
        // checked state 1 is checked, 2 cannot be selected
        holder.checkBox.setChecked(cf.getCheckedState() == 1);
        holder.checkBox.setEnabled(cf.getCheckedState() != 2);
        // Friends in state 2 get no row handler. A recycled row also has its earlier listener
        // cleared.
        if (holder.checkBox.isEnabled()) {
            convertView.setOnClickListener(new unnamed.ContactChooserClickListener(this));
        } else {
            convertView.setOnClickListener(null);
        }
        // The checkbox ignores taps, so the whole row acts as the click target.
        holder.checkBox.setClickable(false);

        return convertView;
    }

    private View getSectionView(int position, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getDividerLayoutId(), null);
        }
        bindDivider(convertView, position);
        return convertView;
    }

    private View getEmptyView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.contact_list_empty_view, null);
            convertView.findViewById(R.id.contact_list_empty_text);
        }
        View et = convertView.findViewById(R.id.contact_list_empty_text);
        et.setVisibility(View.GONE);
        // The empty view takes the parent's current height so it fills the list, and its text is
        // hidden.
        int h = parent.getHeight();
        AbsListView.LayoutParams params =
            new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = h;
        convertView.setLayoutParams(params);
        return convertView;
    }

    @Override
    public int getDividerLayoutId() {
        return R.layout.qc_contact_chooser_divider;
    }

    @Override
    public boolean isDividerPosition(int position) {
        if (isEmpty()) {
            return false;
        }

        int status = Arrays.binarySearch(groupOffsets, position);
        return status >= 0;
    }

    @Override
    public void bindDivider(View view, int itemPostition) {
        if (isEmpty()) {
            return;
        }

        // For a divider the hit index is the group. For any other position the group above is
        // found as in getItem, so the letter of that row's section is shown.
        int searchStatus = Arrays.binarySearch(groupOffsets, itemPostition);
        int realPos;
        if (searchStatus >= 0) {
            realPos = searchStatus;
        } else {
            realPos = -(searchStatus + 1) - 1;
        }

        // A freshly inflated divider has no tag, so its IndexHolder is built on first bind and
        // then reused.
        Object obj = view.getTag();
        IndexHolder holder;
        if (obj instanceof IndexHolder) {
            holder = (IndexHolder) obj;
        } else {
            holder = new IndexHolder();
            holder.indexText = (TextView) view.findViewById(R.id.tv_index);
            view.setTag(holder);
        }
        holder.indexText.setText(groupLetters[realPos] + "");
    }

    public void refresh() {
        rebuildGroups();
        notifyDataSetChanged();
    }

    private void rebuildGroups() {
        Friend[] fs = friendManager.getAllFriends();
        QCChooserActivity chooser = ((QCChooserActivity) context);

        groupMap.clear();

        // Sorting first means each group's list, and the order in which letters first appear,
        // follow display-name order.
        Arrays.sort(fs, nameComparator);

        for (Friend f : fs) {
            String qcFriendDisplayName = ContactUtils.getFriendDisplayName(f).trim();
            qcFriendDisplayName = PinyinUtils.toPinyin(qcFriendDisplayName, PinyinUtils.TYPE_FULL, false);
            // For example, a name whose pinyin starts with "zhang" is keyed 'Z', and an empty name
            // or one starting with a non-letter is keyed '#'.
            char lastName = qcFriendDisplayName.length() > 0 ?
                    qcFriendDisplayName.charAt(0) :
                    LETTERS.charAt(LETTERS.length() - 1);

            if (!StringUtils.isEnglishLetter(lastName)) {
                lastName = LETTERS.charAt(LETTERS.length() - 1);
            } else {
                lastName = Character.toUpperCase(lastName);
            }

            // A letter's list is created the first time a friend maps to it.
            if (groupMap.get(lastName) == null) {
                groupMap.put(lastName, new ArrayList());
            }

            // checked state: 1 selected, 2 cannot be selected, 0 unchecked
            if (chooser.isSelected(f)) {
                ((List) groupMap.get(lastName)).add(new CheckedFriend(1, f));
            } else if (chooser.isCantSelected(f)) {
                ((List) groupMap.get(lastName)).add(new CheckedFriend(2, f));
            } else {
                ((List) groupMap.get(lastName)).add(new CheckedFriend(0, f));
            }
        }
        Set letters = groupMap.keySet();
        groupOffsets = new int[letters.size()];
        // With no friends there are no offsets; isEmpty then reports true and getCount returns 1.
        if (groupOffsets.length == 0) {
            return;
        }

        groupLetters = new char[letters.size()];

        Iterator itr = groupMap.keySet().iterator();
        // Each offset is the previous divider's position plus that group's size plus one for its
        // divider: sizes 3, 2, 1 give [0,4,7]. The iterator stays one key behind i, so it reads
        // the previous group's size.
        groupOffsets[0] = 0;
        for (int i = 1; i < groupOffsets.length; i++) {
            groupOffsets[i] = groupOffsets[i] + groupOffsets[i - 1] + ((List) groupMap.get(itr.next())).size() + 1;
            QLog.d(TAG, 4, "mGroupItemCount->" + groupOffsets[i]);
        }

        int i = 0;
        itr = groupMap.keySet().iterator();
        while (itr.hasNext()) {
            // Filled in the same key order as the offsets, which keeps the two arrays parallel.
            groupLetters[i] = (Character) itr.next();
            i++;
        }

    }

    @Override
    public boolean isEmpty() {
        return groupOffsets == null || groupLetters == null || groupOffsets.length == 0;
    }

    public ArrayList getSelectedFriends() {
        return selectedFriends;
    }

    /**
     * Linear scan for an exact char match, so callers must pass an upper-case letter or '#'. The
     * result is the group's divider position, or -1 when the letter has no group or nothing is
     * loaded.
     */
    public int getPositionForLetter(char letter) {
        if (groupLetters == null || groupLetters.length == 0) {
            return -1;
        }

        int groupIndex = -1;
        for (int i = 0; i < groupLetters.length; i++) {
            if (letter == groupLetters[i]) {
                groupIndex = i;
                break;
            }
        }

        if (groupIndex < 0 || groupIndex >= groupOffsets.length) {
            return -1;
        }

        return groupOffsets[groupIndex];
    }

    /**
     * Only visible rows tagged with a ContactViewHolder are refreshed. Divider and empty rows are
     * skipped.
     */
    public void refreshAvatars() {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = listView.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof ContactViewHolder) {
                ContactViewHolder holder = (ContactViewHolder) tag;
                holder.avatar.setBackgroundDrawable(scrollListener.loadAvatar(holder.uin));
            }
        }
    }

    /**
     * the contact scroll listener
     */
    private class ContactScrollListener extends AvatarScrollListener {

        /**
         * Reloads visible avatars once scrolling stops.
         */
        @Override
        protected void onScrollIdle() {
            refreshAvatars();
        }

    }
}

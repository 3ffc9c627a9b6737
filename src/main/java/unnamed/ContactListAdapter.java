/*
 * Shows the friend list in lettered sections, with a divider row before each group, or a single
 * empty-state row when there are no sections. refresh() rebuilds sectionMap from all friends,
 * keyed by the first letter of each display name's pinyin or '#'. It then derives sectionOffsets
 * and sectionKeys, which every position lookup binary-searches. Row touches go through
 * ContactItemTouchListener into the shared touchHandler, and ContactTouchHandler relays them to
 * the caller's ContactTouchCallback. Avatars come from the scroll listener and are reapplied to
 * visible rows when scrolling goes idle or when one uin changes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.config.ShareConfigManager4QCall;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.persistence.BaseEntity;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.util.PinyinUtils;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ViewGestureDetector;
import com.tencent.widget.ViewGestureListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ContactListAdapter extends PinnedDividerListView.DividerAdapter {
    private static final String TAG = "ContactAdapter";
    /**
     * Only the last character, '#', is read here; it collects names whose pinyin is empty or does
     * not start with an English letter.
     */
    private static final String INDEX_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    /**
     * View types returned by getItemViewType; each must stay below the value getViewTypeCount()
     * reports.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_UNUSED = 3;
    private Context context;
    private PinnedDividerListView listView = null;
    ViewGestureDetector touchHandler;
    private FriendFacade contactManager;
    private NewFriendHelper newFriendManager;
    /**
     * Maps a section key (an uppercase letter or '#') to its list of Friend. Insertion order
     * follows the order keys first appear in getAllFriends(), and that order becomes the on-screen
     * section order.
     */
    private LinkedHashMap sectionMap = new LinkedHashMap();
    /**
     * Position of each section's divider row, in ascending order: entry i+1 is entry i plus 1 plus
     * the size of section i. For example, A with 2 friends and B with 3 give {0, 3}, so friends
     * sit at 1-2 and 4-6.
     */
    private int[] sectionOffsets = null;
    /**
     * Parallel to sectionOffsets: index i of each array describes the same section.
     */
    private char[] sectionKeys = null;
    private View.OnClickListener clickListener;
    private ContactTouchCallback touchCallback;
    private ContactScrollListener scrollListener;
    /**
     * Read when an empty row is first inflated, and subtracted from the list height to size that
     * row.
     */
    private int searchBoxHeight = 0;
    private int headerHeight = 0;
    /**
     * Cached child views of a divider row, kept as the view's tag.
     */
    private static class IndexViewHolder {
        public TextView indexView;
        public TextView titleView;
        public TextView countView;
    }

    /**
     * Per-row state kept in the row's tag; updateAvatar and refreshAvatars find visible rows
     * through it.
     */
    public static class ContactViewHolder {
        public View container;
        public ImageView avatarView;
        public TextView nameView;
        public ImageView networkTypeView;
        public ImageView freeIconView;
        public TextView freeView;
        public View dividerView;
        public Object item;
        public boolean newFriend;
        public String uin; // 添加uin记录,方便更新头像时获取uin对应的view而加的
    }

    public static interface ContactTouchCallback {
        void onTouchDown(View view);
        void onTouchMove(View view);
        void onTouchUp(View view);
    }

    /**
     * Reports each gesture phase with the row that ContactItemTouchListener last set on
     * touchHandler.
     */
    private class ContactTouchHandler extends ViewGestureListener {
        @Override
        public void onTouchDown(MotionEvent e) {
            if (touchCallback != null) {
                touchCallback.onTouchDown(touchHandler.getView());
            }
        }

        @Override
        public void onTouchMove(MotionEvent e) {
            if (touchCallback != null) {
                touchCallback.onTouchMove(touchHandler.getView());
            }
        }

        @Override
        public void onTouchUp(MotionEvent e) {
            if (touchCallback != null) {
                touchCallback.onTouchUp(touchHandler.getView());
            }
        }
    }

    /**
     * The section arrays stay null until refresh() runs, so the list first shows the empty row.
     */
    public ContactListAdapter(Context context,
                              PinnedDividerListView listView,
                              View.OnClickListener clickListener,
                              ContactTouchCallback callback) {

        this.context = context;
        this.listView = listView;
        QCallApplication app = QCallApplication.getInstance();
        this.contactManager = (FriendFacade)app.getAppController().getService(2);
        this.newFriendManager = ((QCallRuntime) app.getAppController()).getNewFriendHelper();
        this.clickListener = clickListener;
        this.touchCallback = callback;
        touchHandler = new ViewGestureDetector(context, new ContactTouchHandler());
        scrollListener = new ContactScrollListener();
        this.listView.setOnScrollListener(scrollListener);
    }

    @Override
    public int getDividerLayoutId() {
        return R.layout.contact_list_divider;
    }

    @Override
    public boolean isDividerPosition(int pos) {
        // A position is a divider exactly when it equals one of the entries in sectionOffsets.
        return !isEmpty() && Arrays.binarySearch(sectionOffsets, pos) >= 0;
    }

    @Override
    public void bindDivider(View view, int position) {
        int sec = Arrays.binarySearch(sectionOffsets, position);
        if (sec < 0) {
            // On a miss, binarySearch returns -(insertion point)-1, so this gives the last section
            // starting before position. For example, offsets {0,3} and position 5 give -3, then
            // 2-1 = 1.
            sec = -(sec + 1) - 1;
        }
        // A position before the first offset, or arrays that do not cover sec, leave the view
        // unchanged.
        if (sectionKeys == null || sec < 0 || sec >= sectionKeys.length) {
            return;
        }

        IndexViewHolder h = null;
        Object tag = view.getTag();
        if (tag instanceof IndexViewHolder) {
            h = (IndexViewHolder)tag;
        } else {
            h = new IndexViewHolder();
            h.indexView = (TextView)view.findViewById(R.id.tv_index);
            h.titleView = (TextView)view.findViewById(R.id.tv_new_frd_title);
            h.countView = (TextView)view.findViewById(R.id.tv_new_frd_count);
            view.setTag(h);
        }


        // This divider layout also has new-friend title and count views; here they are always
        // hidden, and only the index letter is shown.
        h.indexView.setVisibility(View.VISIBLE);
        h.indexView.setText(sectionKeys[sec] + "");
        h.titleView.setVisibility(View.GONE);
        h.countView.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        // Last divider position, plus 1 for that divider, plus the last section's size: offsets
        // {0,3} with 3 friends in B give 7. An empty adapter still has one row, the empty-state
        // view.
        return isEmpty() ? 1 : 1 + sectionOffsets[sectionOffsets.length - 1] + ((List)sectionMap.get(sectionKeys[sectionKeys.length - 1])).size();
    }

    @Override
    public Object getItem(int position) {
        if (isEmpty()) {
            return 0;
        }

        int sec = Arrays.binarySearch(sectionOffsets, position);
        // Divider positions carry no item.
        if (sec >= 0) {
            return null;
        }
        sec = -(sec + 1) - 1;

        // Subtract the section start, then 1 for its divider: position 5 with offsets {0,3} gives
        // index 1 in B.
        int pos = position - sectionOffsets[sec] - 1;
        List friends = (List) sectionMap.get(sectionKeys[sec]);
        return (BaseEntity) friends.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return TYPE_EMPTY;
        } else {
            int sec = Arrays.binarySearch(sectionOffsets, position);
            if (sec < 0) {
                return TYPE_ITEM;
            } else {
                return TYPE_DIVIDER;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);

        if (viewType == TYPE_ITEM) {
            return getContactView(position, convertView);
        } else if (viewType == TYPE_DIVIDER) {
            return getDividerView(position, convertView);
        } else {
            return getEmptyView(convertView, parent);
        }
    }

    /**
     * Inflates and wires a new row or clears a recycled one, then binds the Friend at position.
     */
    private View getContactView(int position, View convertView) {
        ContactViewHolder h = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item, listView, false);
            h = new ContactViewHolder();
            h.container = convertView.findViewById(R.id.list_item_container);
            h.avatarView = (ImageView) convertView.findViewById(R.id.iv_head_image);
            h.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            h.networkTypeView = (ImageView) convertView.findViewById(R.id.iv_network_type);
            h.freeIconView = (ImageView) convertView.findViewById(R.id.iv_isfree);
            h.freeView = (TextView) convertView.findViewById(R.id.tv_free);
            h.dividerView = convertView.findViewById(R.id.divider);

            // Each inflated row gets a listener bound to that row, so touches report the right
            // view after recycling too.
            convertView.setOnTouchListener(new ContactItemTouchListener(this,
                    convertView));
            convertView.setTag(h);
        } else {
            h = (ContactViewHolder) convertView.getTag();
            // A recycled row is cleared first so nothing from the friend it showed before stays on
            // it.
            h.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            resetContactView(h);
        }

        // The bottom separator is hidden before a divider or on the last row, where something else
        // already closes the group.
        if (position < getCount() - 1) {
            if (getItemViewType(position + 1) != TYPE_DIVIDER) {
                h.dividerView.setVisibility(View.VISIBLE);
            } else {
                h.dividerView.setVisibility(View.INVISIBLE);
            }
        } else {
            h.dividerView.setVisibility(View.INVISIBLE);
        }

        // The cast relies on this method only being reached for TYPE_ITEM positions, which map to
        // entries in sectionMap.
        Friend frd = (Friend) getItem(position);
        h.item = frd;
        h.uin = frd.qcallUin;
        // refreshAvatars and updateAvatar later reapply the avatar by matching h.uin.
        h.avatarView.setBackgroundDrawable(scrollListener.loadAvatar(frd.qcallUin));
        h.nameView.setText(ContactUtils.getFriendDisplayName(frd));

        if (newFriendManager.isNewFriend(frd.qcallUin)) {
            h.container.setBackgroundResource(R.drawable.contact_new_friend_list_item_bg);
            // h.newFriend is true only when the row also lies in a section keyed '@'.
            h.newFriend = isNewFriendItem(position);
        } else {
            h.container.setBackgroundResource(R.drawable.common_list_item_bg);
        }
        // This pair is set the same way for every friend and undoes the reset state.
        h.freeIconView.setVisibility(View.VISIBLE);
        h.freeView.setVisibility(View.GONE);

        return convertView;
    }

    private View getDividerView(int position, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    getDividerLayoutId(), null);
        }
        // Uses the same binding as the pinned header, so the header and the in-list divider look
        // alike.
        bindDivider(convertView, position);
        return convertView;
    }

    private View getEmptyView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.contact_list_empty_layout, null);
            TextView btnView = (TextView)convertView.findViewById(R.id.import_contacts_txt);
            // The tag tells clickListener which action the button means; it is rewritten on every
            // bind below.
            btnView.setTag(0);
            btnView.setOnClickListener(clickListener);
            searchBoxHeight = context.getResources().getDimensionPixelSize(R.dimen.search_box_height);
            headerHeight = context.getResources().getDimensionPixelSize(R.dimen.contact_header_qq_friends_height);
        }


        boolean binded = QCallApplication.getInstance().isBinded();
        // Contacts count only for a bound account, so an unbound one always gets a prompt.
        boolean hasContacts = binded && contactManager.getAllFriends().length > 0;

        TextView infoView = (TextView) convertView.findViewById(R.id.contact_list_empty_text);
        TextView importBtn = (TextView) convertView.findViewById(R.id.import_contacts_txt);
        if (hasContacts) {
            infoView.setVisibility(View.GONE);
            importBtn.setVisibility(View.GONE);
        } else {
            PhoneContactManager phoneManager = (PhoneContactManager)QCallApplication.getInstance().getAppController().getService(9);
            // 有通讯录
            if (phoneManager.getContactList().size() > 0) {
                infoView.setText(R.string.add_contact_friend_hint);
                importBtn.setText(R.string.guide_share_invite_friend);

                // When the shared config has a non-empty title, that title replaces the default
                // invite text.
                ShareConfigManager4QCall confMgr = (ShareConfigManager4QCall) QCallDataCenter.getInstance().getManager(11);
                if (confMgr != null) {
                    if (confMgr.getShare4CommonConf() != null) {
                        String title = confMgr.getShare4CommonConf().title;
                        if (title != null && !TextUtils.isEmpty(title)) {
                            importBtn.setText(title);
                            importBtn.setText(title);
                        }
                    }
                }
                // Tag 1 marks the invite action and tag 0 the import action, for clickListener.
                importBtn.setTag(1);
            } else { // 无通讯录
                infoView.setText(R.string.add_contact_friend_hint);
                importBtn.setText(R.string.add_phone_contact_friend_btn);
                importBtn.setTag(0);
            }

            infoView.setVisibility(View.VISIBLE);
            importBtn.setVisibility(View.VISIBLE);
        }

        // For example, a list 1000 high with a search box of 100 and a header of 150 gives 750
        // when bound and 900 otherwise.
        int listHeight = parent.getHeight();
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        params.width = AbsListView.LayoutParams.MATCH_PARENT;
        if (binded) {
            params.height = listHeight - searchBoxHeight - headerHeight;
        } else {
            params.height = listHeight - searchBoxHeight;
        }
        convertView.setLayoutParams(params);
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        // True before the first refresh() and after a refresh that found no friend with a
        // non-empty name.
        return sectionOffsets == null ||
                sectionKeys == null ||
                sectionOffsets.length == 0;
    }

    /**
     * Needs the section arrays to be built; divider positions return false.
     */
    public boolean isNewFriendItem(int position) {
        int sec = Arrays.binarySearch(sectionOffsets, position);
        if (sec < 0) {
            sec = -(sec + 1) - 1;
            return '@' == sectionKeys[sec];
        }
        return false;
    }

    /**
     * Searches the keys in order and returns the divider position of the matching section. For
     * example, 'B' with offsets {0,3} gives 3. Returns -1 when there are no sections or no section
     * has that key.
     */
    public int getPositionForSection(char indexKey) {
        if (sectionKeys == null || sectionKeys.length == 0) {
            return -1;
        }

        int pos = -1;

        for (int i = 0; i < sectionKeys.length; ++i) {
            if (indexKey == sectionKeys[i]) {
                pos = i;
                break;
            }
        }

        if (pos >= 0 && pos < sectionOffsets.length) {
            return sectionOffsets[pos];
        }

        return -1;
    }

    /**
     * The rebuild must finish before the notification so that redrawn rows read the new arrays.
     */
    public void refresh() {
        rebuildSections();
        notifyDataSetChanged();
    }

    private void rebuildSections() {
        sectionMap.clear();
        Friend[] arr = contactManager.getAllFriends();
        for (Friend frd : arr) {
            // Friends whose trimmed display name is empty are skipped and appear in no section.
            String name = ContactUtils.getFriendDisplayName(frd).trim();
            if (!TextUtils.isEmpty(name)) {
                name = PinyinUtils.toPinyin(name, PinyinUtils.TYPE_FULL, false);
                char key = 0;
                if (name.length() > 0) {
                    key = name.charAt(0);
                } else {
                    key = INDEX_CHARS.charAt(INDEX_CHARS.length() - 1);
                }
                // Lowercase first letters are uppercased, so "a" and "A" share one section.
                if (!StringUtils.isEnglishLetter(key)) {
                    key = INDEX_CHARS.charAt(INDEX_CHARS.length() - 1);
                } else {
                    key = Character.toUpperCase(key);
                }
                List list = (List) sectionMap.get(key);
                if (list == null) {
                    list = new ArrayList();
                    sectionMap.put(key, list);
                }
                list.add(frd);
            }
        }

        Set keys = sectionMap.keySet();
        sectionOffsets = new int[keys.size()];
        // With no qualifying friend, the offsets become empty, and that alone makes isEmpty()
        // true.
        if (sectionOffsets.length == 0) {
            return;
        }

        sectionKeys = new char[keys.size()];
        Iterator iter = sectionMap.keySet().iterator();
        // The iterator runs one section behind i, so offset i adds section i-1's divider and
        // friends. The last section's size is not used here; getCount adds it.
        sectionOffsets[0] = 0;
        int i = 1;
        while (i < sectionOffsets.length) {
            sectionOffsets[i] = 1 + sectionOffsets[i - 1] + ((List) sectionMap.get(iter.next())).size();
            ++i;
        }

        // A second pass over the same key set fills sectionKeys in the same order as the offsets.
        iter = sectionMap.keySet().iterator();
        i = 0;
        while (iter.hasNext()) {
            sectionKeys[i] = (Character) iter.next();
            ++i;
        }
    }

    /**
     * Only visible child rows are updated; rows off screen get the avatar when they are bound
     * again.
     */
    public void updateAvatar(String uin) {
        if (TextUtils.isEmpty(uin)) {
            return;
        }

        ContactViewHolder h;
        for (int i = 0, n = listView.getChildCount(); i < n; ++i) {
            View v = listView.getChildAt(i);
            Object tag = v.getTag();

            if (tag instanceof ContactViewHolder) {
                h = (ContactViewHolder) tag;
                if (uin.equals(h.uin)) {
                    h.avatarView.setBackgroundDrawable(scrollListener.loadAvatar(uin));
                }
            }
        }
    }

    /**
     * Children without a ContactViewHolder tag, such as dividers or the empty row, are skipped.
     */
    public void refreshAvatars() {
        ContactViewHolder h = null;
        for (int i = 0, n = listView.getChildCount(); i < n; ++i) {
            View v = listView.getChildAt(i);
            Object tag = v.getTag();
            if (tag instanceof ContactViewHolder) {
                h = (ContactViewHolder)tag;
                h.avatarView.setBackgroundDrawable(scrollListener.loadAvatar(h.uin));
            }
        }
    }

    public void stopAvatarLoader() {
        if (scrollListener != null) {
            scrollListener.cancelLoading();
        }
    }

    /**
     * Returns a recycled row to neutral defaults so that the fresh bind starts from a known state.
     */
    private void resetContactView(ContactViewHolder h) {
        h.uin = "";
        h.container.setBackgroundResource(R.drawable.common_list_item_bg);
        h.avatarView.setBackgroundResource(R.drawable.common_default_avatar);
        h.nameView.setText("");
        h.networkTypeView.setBackgroundResource(0);
        h.freeIconView.setVisibility(View.VISIBLE);
        h.freeView.setVisibility(View.VISIBLE);
        h.dividerView.setVisibility(View.VISIBLE);
        h.item = null;
        h.newFriend = false;
    }

    /**
     * Once scrolling stops, avatars are reloaded for every visible row.
     */
    private class ContactScrollListener extends AvatarScrollListener {
        private ContactScrollListener() {
            super("Contact");
        }

        @Override
        protected void onScrollIdle() {
            refreshAvatars();
        }
    }
}

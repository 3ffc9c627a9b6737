/*
 * Builds a sectioned contact list. buildIndex groups every friend with a non-blank display name
 * under the uppercase first letter of its pinyin spelling, or under '#' when that character is not
 * an English letter, and records the row position of each section's divider. getCount, getItem,
 * getItemViewType and bindDivider map a flat list position onto those sections by binary search
 * over the offsets, so refresh must run before the list shows data; while the offsets are null or
 * empty the list shows one empty-state row. Touches on contact rows reach the action listener
 * through one shared gesture detector, and avatars of visible rows are reloaded when scrolling
 * stops.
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
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.util.PinyinUtils;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ViewGestureListener;
import com.tencent.widget.ViewGestureDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ContactAdapter extends PinnedDividerListView.DividerAdapter {
    private static final String TAG = "ContactAdapter";
    /**
     * The last character, '#', is the catch-all section for names whose spelling is empty or does
     * not start with an English letter.
     */
    private static final String INDEX_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    /**
     * View types returned by getItemViewType; TYPE_COUNT must stay equal to the number of distinct
     * types so the list keeps one recycle pool per type.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_COUNT = 3;

    public static class ContactHolder {
        public String uin;
        public View container;
        public ImageView headImage;
        public TextView nameView;
        public ImageView freeIcon;
        public TextView freeText;
        public View divider;
        public ImageView networkTypeIcon;
        /**
         * Holds the Friend bound to the row; it is cleared to null and selected to false whenever
         * the row is recycled.
         */
        public Object item;
        public boolean selected;
    }

    private static class IndexHolder {
        public TextView indexView;
        public TextView newFriendTitleView;
        public TextView newFriendCountView;
    }

    public static interface ContactActionListener {
        public void onPress(View view);

        public void onMove(View view);

        public void onRelease(View v);
    }

    private PinnedDividerListView listView = null;

    /**
     * Keys are Character section letters in the order they first appear while iterating
     * getAllFriends, and values are lists of Friend; sectionLetters[i] and sectionOffsets[i]
     * describe the same key.
     */
    private LinkedHashMap contactsByIndex = new LinkedHashMap();
    /**
     * Per section there is one divider row followed by its friends, e.g. sections A with 2 friends
     * and B with 3 give offsets [0, 3], dividers at 0 and 3, and friends at 1–2 and 4–6.
     */
    private int[] sectionOffsets = null;
    private char[] sectionLetters = null;

    /**
     * Pixel heights read when the empty view is first inflated and subtracted from the parent
     * height so the empty row fills the remaining space.
     */
    private int searchBoxHeight = 0;
    private int headerHeight = 0;

    private FriendFacade friendManager;
    private NewFriendHelper flagManager;
    private View.OnClickListener emptyClickListener;
    private Context context;

    private ContactActionListener actionListener;
    private ContactScrollListener scrollListener;

    /**
     * Shared by all rows: ContactItemTouchListener2 sets the touched row as its view before each
     * event, so the callbacks below report that row.
     */
    ViewGestureDetector touchHelper;

    private class ContactTouchCallback extends ViewGestureListener {
        @Override
        public void onTouchDown(MotionEvent event) {
            if (actionListener != null) {
                actionListener.onPress(touchHelper.getView());
            }
        }

        @Override
        public void onTouchMove(MotionEvent event) {
            if (actionListener != null) {
                actionListener.onMove(touchHelper.getView());
            }
        }

        @Override
        public void onTouchUp(MotionEvent event) {
            if (actionListener != null) {
                actionListener.onRelease(touchHelper.getView());
            }
        }
    }

    private class ContactScrollListener extends AvatarScrollListener {

        private ContactScrollListener() {
            super("Contact");
        }

        @Override
        protected void onScrollIdle() {
            refreshAllAvatars();
        }

    }

    @Override
    public int getDividerLayoutId() {
        return R.layout.contact_list_divider;
    }

    @Override
    public boolean isDividerPosition(int position) {
        // A position is a divider exactly when it equals one of the section offsets.
        return (!isEmpty()) && (Arrays.binarySearch(sectionOffsets, position) >= 0);
    }

    @Override
    public void bindDivider(View divider, int position) {
        // For a non-divider position binarySearch returns -(insertion point) - 1; converting back
        // and subtracting one gives the section that contains the row, e.g. position 5 with
        // offsets [0, 3] yields -3, then 2 - 1 = 1.
        int index = Arrays.binarySearch(sectionOffsets, position);
        if (index < 0) {
            index = -(index + 1) - 1;
        }
        // The bounds check covers a position that falls before the first offset and the case where
        // sectionLetters has not been built.
        if (sectionLetters != null && index >= 0 && index < sectionLetters.length) {
            IndexHolder indexHolder;
            Object holder = divider.getTag();
            // The IndexHolder cached in the divider's tag saves repeated findViewById calls when
            // the divider is rebound.
            if (holder instanceof IndexHolder) {
                indexHolder = (IndexHolder) holder;
            } else {
                indexHolder = new IndexHolder();
                indexHolder.indexView = (TextView) divider.findViewById(R.id.tv_index);
                indexHolder.newFriendTitleView = (TextView) divider
                        .findViewById(R.id.tv_new_frd_title);
                indexHolder.newFriendCountView = (TextView) divider
                        .findViewById(R.id.tv_new_frd_count);
                divider.setTag(indexHolder);
            }
            indexHolder.indexView.setVisibility(View.VISIBLE);
            indexHolder.indexView.setText("" + sectionLetters[index]);

            // The new-friend title and count are hidden on every bind; only the section letter is
            // shown.
            indexHolder.newFriendTitleView.setVisibility(View.GONE);
            indexHolder.newFriendCountView.setVisibility(View.GONE);

        }
    }

    public ContactAdapter(Context context, PinnedDividerListView listView,
            View.OnClickListener emptyClickListener, ContactActionListener actionListener) {
        this.context = context;
        this.listView = listView;
        QCallApplication app = QCallApplication.getInstance();
        // Service 2 is cast to FriendFacade; buildIndex and the empty view read friends from it.
        this.friendManager = (FriendFacade)app.getAppController().getService(2);
        this.flagManager = ((QCallRuntime) (app.getAppController())).getNewFriendHelper();
        this.emptyClickListener = emptyClickListener;
        this.actionListener = actionListener;

        this.touchHelper = new ViewGestureDetector(context, new ContactTouchCallback());

        // Registering this listener on the list is what triggers refreshAllAvatars when scrolling
        // goes idle.
        scrollListener = new ContactScrollListener();
        this.listView.setOnScrollListener(scrollListener);
    }

    public int getCount() {
        // An empty index still yields one row so the empty-state view can be shown.
        if (isEmpty()) {
            return 1;
        }

        // Total rows are the last divider's position plus that section's size plus its own divider
        // row; with offsets [0, 3] and 3 friends under the last letter this is 3 + 3 + 1 = 7.
        int lastDivider = sectionOffsets[sectionOffsets.length - 1];
        return lastDivider
                + ((List) contactsByIndex.get(sectionLetters[sectionLetters.length - 1])).size()
                + 1;
    }

    public Object getItem(int position) {
        if (isEmpty()) {
            // In the empty state the single row's item is the Integer 0, not a Friend.
            return 0;
        }

        int index = Arrays.binarySearch(sectionOffsets, position);
        if (index >= 0) {
            return null;
        }

        // The row's index inside its section is its distance past the divider minus one, e.g.
        // position 5 in section 1 at offset 3 is friend 5 - 3 - 1 = 1.
        index = -(index + 1) - 1;

        return ((List) contactsByIndex.get(sectionLetters[index]))
                .get(position - sectionOffsets[index] - 1);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    public int getItemViewType(int position) {
        if (isEmpty()) {
            return TYPE_EMPTY;
        }

        int index = Arrays.binarySearch(sectionOffsets, position);
        if (index >= 0) {
            return TYPE_DIVIDER;
        }

        return TYPE_ITEM;
    }

    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            return getContactView(position, view);
        } else if (type == TYPE_DIVIDER) {
            return getDividerView(position, view);
        }
        return getEmptyView(view, parent);
    }

    private View getContactView(int position, View view) {
        ContactHolder holder;
        Friend friend;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.contact_list_item, listView,
                    false);
            holder = new ContactHolder();
            holder.container = view.findViewById(R.id.list_item_container);
            holder.headImage = (ImageView) view.findViewById(R.id.iv_head_image);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.networkTypeIcon = (ImageView) view.findViewById(R.id.iv_network_type);
            holder.freeIcon = (ImageView) view.findViewById(R.id.iv_isfree);
            holder.freeText = (TextView) view.findViewById(R.id.tv_free);
            holder.divider = view.findViewById(R.id.divider);
            // The touch listener is attached once per inflated view and holds that view, so it
            // stays valid as the row is recycled for other friends.
            view.setOnTouchListener(new ContactItemTouchListener2(this, view));
            view.setTag(holder);
        } else {
            holder = (ContactHolder) view.getTag();
            // Recycled rows clear compound drawables and every holder field before rebinding, so
            // nothing from the previous friend carries over.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            resetHolder(holder);
        }

        // The thin separator is shown only when another contact row follows in the same section;
        // it is hidden on the last row and before a divider.
        if (position < (getCount() - 1) && getItemViewType(position + 1) != TYPE_DIVIDER) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.INVISIBLE);
        }

        holder.item = getItem(position);
        friend = (Friend) holder.item;
        holder.uin = friend.qcallUin;

        // The holder's uin set just above lets refreshAvatar find this row later and replace the
        // drawable.
        holder.headImage.setBackgroundDrawable(scrollListener.loadAvatar(friend.qcallUin));
        holder.nameView.setText(ContactUtils.getFriendDisplayName(friend));

        // For friends flagged as new, selected records whether the row lies in an '@' section.
        if (flagManager.isNewFriend(friend.qcallUin)) {
            holder.container.setBackgroundResource(R.drawable.common_list_item_bg);
            holder.selected = isAtSection(position);
        } else {
            holder.container.setBackgroundResource(R.drawable.common_list_item_bg);
        }

        // Contact rows always show the free icon and hide the free text.
        holder.freeIcon.setVisibility(View.VISIBLE);
        holder.freeText.setVisibility(View.GONE);

        return view;
    }

    private View getDividerView(int position, View view) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(getDividerLayoutId(), null);
        }
        bindDivider(view, position);
        return view;
    }

    private View getEmptyView(View view, ViewGroup parent) {
        // Click wiring and the two dimension reads happen only when the empty view is first
        // inflated; a recycled empty view keeps them.
        if (view == null) {
            view = View.inflate(context, R.layout.contact_list_empty_layout, null);
            TextView btn = (TextView) view.findViewById(R.id.import_contacts_txt);
            // The button's tag tells emptyClickListener which action it currently offers: 0 for
            // adding phone contacts, 1 for the invite text.
            btn.setTag(0);
            btn.setOnClickListener(emptyClickListener);

            searchBoxHeight = context.getResources().getDimensionPixelSize(
                    R.dimen.search_box_height);
            headerHeight = context.getResources().getDimensionPixelSize(
                    R.dimen.contact_header_qq_friends_height);
        }

        TextView emptyText = (TextView) view.findViewById(R.id.contact_list_empty_text);
        TextView btn = (TextView) view.findViewById(R.id.import_contacts_txt);

        boolean isLogin = QCallApplication.getInstance().isBinded();

        // When the account is bound and friends exist, the hint and button are hidden and the row
        // stays blank.
        if (isLogin && friendManager.getAllFriends().length > 0) {
            emptyText.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
        } else {
            // Service 9 holds the phone contact list; when it has entries the button invites
            // friends, otherwise it offers to add phone contacts.
            if (((PhoneContactManager) QCallApplication.getInstance().getAppController()
                    .getService(9)).getContactList().size() > 0) {
                emptyText.setText(R.string.add_contact_friend_hint);
                btn.setText(R.string.guide_share_invite_friend);

                // 替换为服务器数据
                ShareConfigManager4QCall shareConfigMgr = (ShareConfigManager4QCall) QCallDataCenter
                        .getInstance().getManager(11);
                // A non-empty title from share config manager 11 replaces the invite text; a
                // missing manager, config or title keeps the string resource.
                if (shareConfigMgr != null && shareConfigMgr.getShare4CommonConf() != null) {
                    String title = shareConfigMgr.getShare4CommonConf().title;
                    if (title != null && !TextUtils.isEmpty(title)) {
                        btn.setText(title);
                        btn.setText(title);
                    }
                }

                btn.setTag(1);
            } else {
                emptyText.setText(R.string.add_contact_friend_hint);
                btn.setText(R.string.add_phone_contact_friend_btn);
                btn.setTag(0);
            }
            emptyText.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);
        }

        // The row fills the parent minus the search box, and minus the header too when bound, e.g.
        // a 1000 px parent with a 100 px box and a 150 px header gives 750 px bound and 900 px
        // otherwise.
        int height = parent.getHeight();
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, -1);
        params.width = -1;
        if (isLogin) {
            params.height = height - searchBoxHeight - headerHeight;
        } else {
            params.height = height - searchBoxHeight;
        }
        view.setLayoutParams(params);

        return view;
    }

    public boolean isEmpty() {
        // True until buildIndex has produced at least one section.
        return sectionOffsets == null || sectionLetters == null || sectionOffsets.length == 0;
    }

    /**
     * Returns true only for a contact row whose section letter is '@'; divider rows return false,
     * and sectionOffsets must already be built.
     */
    public boolean isAtSection(int position) {
        int index = Arrays.binarySearch(sectionOffsets, position);
        if (index < 0) {
            if ('@' == sectionLetters[-(index + 1) - 1]) {
                return true;
            }
        }

        return false;
    }

    /**
     * Linear scan for the letter's section; returns that section's divider position, or -1 when
     * nothing is indexed or the letter has no section.
     */
    public int getPositionForLetter(char letter) {
        if (sectionLetters == null || sectionLetters.length == 0) {
            return -1;
        }

        int index = -1;
        for (int i = 0; i < sectionLetters.length; ++i) {
            if (letter == sectionLetters[i]) {
                index = i;
                break;
            }
        }

        return index >= 0 && index < sectionOffsets.length ? sectionOffsets[index] : -1;
    }

    public void refresh() {
        // Rebuilding before notifying keeps counts and offsets consistent when the list queries
        // them again.
        buildIndex();
        notifyDataSetChanged();
    }

    private void buildIndex() {
        contactsByIndex.clear();

        for (Friend friend : friendManager.getAllFriends()) {

            // Friends whose trimmed display name is empty are skipped and never appear in the
            // list.
            String name = ContactUtils.getFriendDisplayName(friend).trim();
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            // Sections use the first character of the full pinyin spelling, so Chinese names fall
            // under their pinyin initial.
            String spelling = PinyinUtils.toPinyin(name, PinyinUtils.TYPE_FULL, false);

            char first;
            if (spelling.length() > 0) {
                first = spelling.charAt(0);
            } else {
                first = INDEX_LETTERS.charAt(INDEX_LETTERS.length() - 1);
            }
            // names not starting with a letter go under the last index letter
            char index;
            if (!StringUtils.isEnglishLetter(first)) {
                index = INDEX_LETTERS.charAt(INDEX_LETTERS.length() - 1);
            } else {
                index = Character.toUpperCase(first);
            }
            // Keys are boxed Characters, so a char passed to get is autoboxed to the same key.
            if (contactsByIndex.get(index) == null) {
                contactsByIndex.put(Character.valueOf(index), new ArrayList());
            }
            ((List) contactsByIndex.get(index)).add(friend);
        }

        Set keys = contactsByIndex.keySet();
        sectionOffsets = new int[keys.size()];
        // With no sections the method returns here, leaving sectionOffsets empty so isEmpty
        // reports true.
        if (sectionOffsets.length == 0) {
            return;
        }
        sectionLetters = new char[keys.size()];

        Iterator it = contactsByIndex.keySet().iterator();
        int i = 0;

        // Each offset is the previous offset plus the previous section's size plus one for that
        // section's divider; the iterator stays one key behind i, so it supplies section i - 1.
        sectionOffsets[0] = 0;
        for (i = 1; i < sectionOffsets.length; ++i) {
            sectionOffsets[i] = sectionOffsets[i] + sectionOffsets[i - 1]
                    + ((List) contactsByIndex.get(it.next())).size() + 1;
        }

        // A second pass copies the keys in the same order, so sectionLetters[i] matches
        // sectionOffsets[i].
        it = contactsByIndex.keySet().iterator();
        i = 0;
        while (it.hasNext()) {
            sectionLetters[i] = ((Character) it.next()).charValue();
            ++i;
        }
    }

    /**
     * Only visible children are checked; an off-screen row gets its avatar when getContactView
     * binds it.
     */
    public void refreshAvatar(String uin) {
        if (TextUtils.isEmpty(uin)) {
            return;
        }
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            Object holder = listView.getChildAt(i).getTag();
            if (holder instanceof ContactHolder) {
                ContactHolder contactHolder = (ContactHolder) holder;
                if (uin.equals(contactHolder.uin)) {
                    contactHolder.headImage.setBackgroundDrawable(scrollListener
                            .loadAvatar(uin));
                }
            }
        }
    }

    public void refreshAllAvatars() {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            Object holder = listView.getChildAt(i).getTag();
            if (holder instanceof ContactHolder) {
                ContactHolder contactHolder = (ContactHolder) holder;
                contactHolder.headImage.setBackgroundDrawable(scrollListener
                        .loadAvatar(contactHolder.uin));
            }
        }
    }

    private void resetHolder(ContactHolder holder) {
        // An empty uin keeps refreshAvatar from matching the previous friend while the row is
        // being rebound.
        holder.uin = "";
        holder.container.setBackgroundResource(R.drawable.common_list_item_bg);
        holder.headImage.setBackgroundResource(R.drawable.common_default_avatar);
        holder.nameView.setText("");
        holder.networkTypeIcon.setBackgroundResource(0);
        holder.freeIcon.setVisibility(View.VISIBLE);
        holder.freeText.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
        holder.item = null;
        holder.selected = false;
    }

    public void resumeAvatarLoading() {
        if (scrollListener != null) scrollListener.cancelLoading();
    }

}

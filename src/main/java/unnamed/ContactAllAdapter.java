/*
 * Backs a pinned-divider list of teams, new friends and all contacts grouped by initial letter.
 * refresh rebuilds sectionMap from the team, new-friend and contact services, then derives
 * sectionOffsets (the row of each section's divider) and sectionLetters (each section's key, same
 * order). Every position lookup binary-searches sectionOffsets to turn a flat row index into a
 * divider or an item of a section. getView uses that lookup to pick a team, contact, divider or
 * empty layout, and row touch listeners feed one shared gesture detector whose callbacks reach the
 * ContactTouchCallback.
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

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.QCallRuntime;
import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamJoinApply;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.util.PinyinUtils;
import com.tencent.widget.AbsListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 所有联系人数据提供类
 */
public class ContactAllAdapter extends PinnedDividerListView.DividerAdapter {
    private static final String TAG = "ContactAllAdapter";

    // 索引值
    private static final char FIRST_INDEX_CHAR = '*';
    /**
     * '@' keys the new-friend section, whose divider shows a title and a pending count instead of
     * a letter; '*' keys the team section.
     */
    private static final char NEW_FRIEND_INDEX_CHAR = '@';
    /**
     * '_' keys an item-less section that is added only when the contact list is empty; its divider
     * row is drawn as the empty layout.
     */
    private static final char EMPTY_INDEX_CHAR = '_';
    /**
     * Contacts whose pinyin does not start with an English letter go under the last char here,
     * '#'.
     */
    private static final String SECTION_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "#";

    /**
     * View type ids returned by getItemViewType; they must stay below getViewTypeCount (4), and
     * TYPE_RESERVED is never returned.
     */
    private static final int TYPE_CONTACT = 0;
    private static final int TYPE_DIVIDER = 1;
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_TEAM = 3;
    private static final int TYPE_RESERVED = 4;

    private PinnedDividerListView listView = null;
    /**
     * Sections in insertion order: '*' if any teams or applications exist, then '@', then letter
     * sections in the order their first contact appears, then '_' if added; sectionOffsets and
     * sectionLetters follow this same order.
     */
    private LinkedHashMap<Character, List<ContactItem>> sectionMap = new LinkedHashMap<Character, List<ContactItem>>();
    /**
     * Row index of each section's divider in ascending order, which Arrays.binarySearch relies on;
     * null until the first rebuild.
     */
    private int[] sectionOffsets = null;
    /**
     * Section key at the same index as its entry in sectionOffsets.
     */
    private char[] sectionLetters = null;
    private TeamService teamManager;
    private Comparator<Team> teamComparator = new TeamComparator(this);
    private Comparator<ContactItem> contactComparator = new ContactComparator(this);
    private Context context = null;
    /**
     * Gesture detector shared by all rows; package-visible so the row touch listeners can set the
     * touched view and forward events to it.
     */
    com.tencent.widget.ViewGestureDetector touchHelper;
    private ContactScrollRefresher scrollRefresher;
    private ContactTouchCallback clickCallback;
    private ContactManager contactRepository;
    private FriendFacade friendListHelper;
    private NewFriendHelper friendManager;
    private View.OnClickListener importClickListener;
    /**
     * Pixel heights read in getEmptyView and subtracted from the list height there.
     */
    private int searchBoxHeight = 0, headerHeight = 0;

    @Override
    public Object getItem(int i) {
        // Divider rows and the empty state yield null.
        return getContactItem(i);
    }

    public ContactAllAdapter(Context context, PinnedDividerListView listView, 
                             View.OnClickListener onClickListener, ContactTouchCallback clickCallback) {
        this.context = context;
        this.listView = listView;
        QCallApplication app = QCallApplication.getInstance();
        // Collaborators are fetched from the application controller by fixed ids; each cast throws
        // if another object is registered under that id.
        contactRepository = (ContactManager) app.getAppController().getManager(21);
        teamManager = (TeamService) app.getAppController().getService(10);
        friendListHelper = (FriendFacade) app.getAppController().getService(2);
        friendManager = ((QCallRuntime) app.getAppController()).getNewFriendHelper();
        importClickListener = onClickListener;
        this.clickCallback = clickCallback;
        // Gestures on rows are reported through ContactTouchHandler to clickCallback.
        touchHelper = new com.tencent.widget.ViewGestureDetector(context, new ContactTouchHandler());
        scrollRefresher = new ContactScrollRefresher();
        // Replaces any scroll listener already set on the list view, so avatar loading follows
        // this list's scrolling.
        this.listView.setOnScrollListener(scrollRefresher);
    }

    public LinkedHashMap<Character, List<ContactItem>> getContactMap() {
        // Returns the live map, not a copy; it is cleared and refilled on every refresh.
        return sectionMap;
    }

    @Override
    public int getDividerLayoutId() {
        return R.layout.contact_list_divider;
    }

    @Override
    public boolean isDividerPosition(int position) {
        // An exact hit in sectionOffsets means the row is a section divider.
        return !isEmpty() && Arrays.binarySearch(sectionOffsets, position) >= 0;
    }

    @Override
    public void bindDivider(View v, int position) {
        // A miss returns -(insertion point)-1, so -2-index is the section just before the
        // insertion point, the one containing the row: with offsets [0,3,5], row 4 gives -3 and
        // then section 1.
        int index = Arrays.binarySearch(sectionOffsets, position);
        if (index < 0) {
            index = -2 - index;
        }
        // Skips binding when sections aren't built or the index falls outside them.
        if (sectionLetters == null
                || (index < 0 || index >= sectionLetters.length)) {
            return;
        }
        Object holder = v.getTag();
        DividerHolder vh = null;
        // Reuses the holder cached in the view's tag, otherwise looks up the three text views once
        // and caches them.
        if (holder instanceof DividerHolder) {
            vh = (DividerHolder) holder;
        } else {
            vh = new DividerHolder();
            vh.indexView = (TextView) v.findViewById(R.id.tv_index);
            vh.newFriendTitleView = (TextView) v.findViewById(R.id.tv_new_frd_title);
            vh.newFriendCountView = (TextView) v.findViewById(R.id.tv_new_frd_count);
            v.setTag(vh);
        }

        int newfriendcount = 0; 
        if (sectionLetters != null) {
            // The new-friend divider hides the letter, shows its title and shows a count only when
            // a prompt is pending and the count is positive; counts above 99 display as "99+".
            if (sectionLetters[index] == NEW_FRIEND_INDEX_CHAR) {
                
                vh.indexView.setVisibility(View.GONE);
                vh.newFriendTitleView.setVisibility(View.VISIBLE);
                
                newfriendcount = friendManager.getNewFriendCount();
                if (friendManager.hasPrompt() && newfriendcount > 0) {
                    vh.newFriendCountView.setVisibility(View.VISIBLE);
                    vh.newFriendCountView.setText(newfriendcount > 99 ? "99+" : "" + newfriendcount);
                } else {
                    vh.newFriendCountView.setVisibility(View.GONE);
                }
            } else if (sectionLetters[index] == FIRST_INDEX_CHAR) {
                // The team divider shows the team guide text, plus the team total when the team
                // service reports more than zero.
                vh.indexView.setVisibility(View.VISIBLE);
                vh.indexView.setText(context.getString(R.string.team_guide));
                vh.newFriendTitleView.setVisibility(View.GONE);
                if (teamManager != null && teamManager.getTeamTotal() > 0) {
                    newfriendcount = teamManager.getTeamTotal();
                    vh.newFriendCountView.setVisibility(View.VISIBLE);
                    vh.newFriendCountView.setText(newfriendcount > 99 ? "99+" : "" + newfriendcount);
                } else {
                    vh.newFriendCountView.setVisibility(View.GONE);
                }
            } else {
                // Letter sections show only their key character.
                vh.indexView.setVisibility(View.VISIBLE);
                vh.indexView.setText("" + sectionLetters[index]);
                vh.newFriendTitleView.setVisibility(View.GONE);
                vh.newFriendCountView.setVisibility(View.GONE);
            }
        }
    }

    public int getCount() {
        int count;
        // Before any rebuild, or when it produced no sections, one row is reported so the empty
        // layout can be shown.
        if (isEmpty()) {
            count = 1;
        } else {
            // Last divider's row, plus one for that divider, plus the last section's items:
            // offsets [0,3,5] with 3 items in the last section give 5+1+3 = 9 rows.
            int offset = sectionOffsets[sectionOffsets.length - 1];
            List<ContactItem> lastSection = sectionMap
                    .get(sectionLetters[sectionLetters.length - 1]);
            count = offset + 1 + lastSection.size();
        }
        return count;
    }

    public ContactItem getContactItem(int position) {
        ContactItem item = null;
        if (!isEmpty()) {
            int index = Arrays.binarySearch(sectionOffsets, position);
            if (index < 0) {
                // The item index is the distance from the section's divider minus one, so row 4 in
                // section 1 at offset 3 is item 0; position must be below getCount() or the list
                // lookup throws.
                int section = -2 - index;
                List<ContactItem> sectionItem = sectionMap
                        .get(sectionLetters[section]);
                item = sectionItem.get(position - sectionOffsets[section] - 1);
            }
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Four types cover TYPE_CONTACT through TYPE_TEAM; the list recycles views separately per
        // type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_CONTACT;
        if (isEmpty()) {
            type = TYPE_EMPTY;
        } else {
            // An exact offset hit is a divider; otherwise items inside the '*' section are team
            // rows and every other item is a contact row.
            int index = Arrays.binarySearch(sectionOffsets, position);
            if (index >= 0) {
                type = TYPE_DIVIDER;
            } else {
                int section = -2 - index;
                if (sectionLetters != null
                        && (section >= 0 && section < sectionLetters.length)
                        && FIRST_INDEX_CHAR == sectionLetters[section]) {
                    type = TYPE_TEAM;
                }
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        int itemType = getItemViewType(position);
        if (itemType == TYPE_CONTACT) {
            view = getContactView(position, convertView);
        } else if (itemType == TYPE_DIVIDER) {
            int index = Arrays.binarySearch(sectionOffsets, position);
            if (index < 0) {
                index = -2 - index;
            }
            // Dividers keyed '_' are drawn as the empty layout instead of a letter header.
            if (sectionLetters != null
                    && (index >= 0 && index < sectionLetters.length)
                    && sectionLetters[index] == EMPTY_INDEX_CHAR) {
                view = getEmptyView(convertView, parent);
            } else {
                view = getDividerView(position, convertView);
            }
        } else if (itemType == TYPE_TEAM) {
            view = getTeamView(position, convertView);
        } else {
            // TYPE_EMPTY, reported when no sections exist.
            view = getEmptyView(convertView, parent);
        }
        return view;
    }

    private View getTeamView(int position, View convertView) {
        View view = convertView;
        TeamHolder holder = null;
        // Only a fresh view gets a new holder and touch listener; a recycled view of this type is
        // expected to carry a TeamHolder tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.contact_list_team_item, listView, false);
            holder = new TeamHolder();
            holder.container = view.findViewById(R.id.list_item_container);
            holder.avatarView = (ImageView) view.findViewById(R.id.iv_team_avatar);
            holder.nameView = (TextView) view.findViewById(R.id.team_name);
            holder.memberNumView = (TextView) view.findViewById(R.id.team_mem_num);
            holder.unreadView = (TextView) view.findViewById(R.id.recomemd_unread_count);
            holder.joinWordingView = (TextView) view.findViewById(R.id.team_join_wording);
            holder.dividerView = view.findViewById(R.id.divider);
            view.setTag(holder);
            view.setOnTouchListener(new TeamItemTouchListener(this, view));
        } else {
            holder = (TeamHolder) view.getTag();
        }

        ContactItem item = getContactItem(position);
        holder.contactItem = item;
        // Only items of type 10004 and 10006 are bound by this method.
        if (10004 == item.type) {
            // Head ids 0 to 9 map to their own icon; any other id falls back to icon 0.
            if (item.mTeam.headId >= 0 && item.mTeam.headId < 10) {
                holder.avatarView.setImageResource(HeadIconResolver.getHeadResId(item.mTeam.headId));
            } else {
                holder.avatarView.setImageResource(HeadIconResolver.getHeadResId(0));
            }
            int approveNum = item.mTeam.approveNum;
            // New teams, or teams with pending approvals, get the highlighted background.
            if (item.mTeam.isNew() || approveNum > 0) {
                holder.container.setBackgroundResource(R.drawable.contact_new_friend_list_item_bg);
            } else {
                holder.container.setBackgroundResource(R.drawable.common_list_item_bg);
            }
            holder.joinWordingView.setVisibility(View.GONE);
            holder.memberNumView.setText("(" + item.teamMemberNum + ")");
            holder.nameView.setText(item.name);
            // The last row of the team section hides its divider.
            if (position >= getCount() - 1 || getItemViewType(position + 1) != TYPE_TEAM) {
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (10006 == item.type) {
            if (item.mTeam.headId >= 0 && item.mTeam.headId < 10) {
                holder.avatarView.setImageResource(HeadIconResolver.getHeadResId(item.mTeam.headId));
            } else {
                holder.avatarView.setImageResource(HeadIconResolver.getHeadResId(0));
            }
            holder.container.setBackgroundResource(R.drawable.common_list_item_bg);
            holder.joinWordingView.setVisibility(View.VISIBLE);
            // Status 0 and 1 choose the applying or rejected wording; other statuses set no text.
            if (item.status == 0) {
                holder.joinWordingView.setText(R.string.team_applying);
            } else if (item.status == 1) {
                holder.joinWordingView.setText(R.string.team_apply_reject);
            }
            holder.memberNumView.setText("(" + item.teamMemberNum + ")");
            holder.nameView.setText(item.name);
            if (position >= getCount() - 1 || getItemViewType(position + 1) != TYPE_TEAM) {
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    private View getContactView(int position, View convertView) {
        View view = convertView;
        ContactHolder holder = null;
        // Fresh views get a holder and a touch listener; recycled ones have the name's compound
        // drawables cleared.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.contact_list_item, listView, false);
            holder = new ContactHolder();
            holder.container = view.findViewById(R.id.list_item_container);
            holder.avatarView = (ImageView) view.findViewById(R.id.iv_head_image);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.networkTypeView = (ImageView) view.findViewById(R.id.iv_network_type);
            holder.freeIconView = (ImageView) view.findViewById(R.id.iv_isfree);
            holder.dividerView = view.findViewById(R.id.divider);
            view.setOnTouchListener(new ContactRowTouchListener(this, view));
            view.setTag(holder);
        } else {
            holder = (ContactHolder) view.getTag();
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The separator line shows only when another item follows in the same section; before a
        // divider or on the last row it is hidden but keeps its space.
        if (position < getCount() - 1 && getItemViewType(position + 1) != TYPE_DIVIDER) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.INVISIBLE);
        }

        ContactItem item = getContactItem(position);
        holder.contactItem = item;

        // Type 10000 items carry a Friend: the avatar comes from the scroll-aware loader and new
        // friends get the highlighted background.
        if (item.type == 10000) {
            Friend friend = item.getFriend();
            holder.friendUin = friend.qcallUin;
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.avatarView.setBackgroundDrawable(scrollRefresher.loadAvatar(friend.qcallUin));   
            holder.nameView.setText(item.name);
            if (friendManager.isNewFriend(friend.qcallUin)) {
                holder.container.setBackgroundResource(R.drawable.contact_new_friend_list_item_bg);
                // True only when the row also lies in the '@' section, not when the new friend
                // appears under a letter.
                holder.isNewFriend = isNewFriendPosition(position);
            } else {
                holder.container.setBackgroundResource(R.drawable.common_list_item_bg);
            }
            holder.freeIconView.setVisibility(View.VISIBLE);
        } else if (10003 == item.type) {
            holder.friendUin = item.uin;
            holder.nameView.setText(item.name);
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.avatarView.setBackgroundDrawable(item.contactImage.getDrawable());
            holder.networkTypeView.setVisibility(View.GONE);
            if (item.qidIndex > -1) {
                holder.freeIconView.setVisibility(View.VISIBLE);
            } else {
                holder.freeIconView.setVisibility(View.GONE);
            }
            holder.container.setBackgroundResource(R.drawable.common_list_item_bg);
        } else {
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.freeIconView.setVisibility(View.GONE);
            holder.container.setBackgroundResource(R.drawable.common_list_item_bg);
        }

        return view;
    }

    private View getDividerView(int position, View convertView) {
        View v = convertView;
        // A recycled view is reused only if it already carries a DividerHolder; otherwise the
        // divider layout is inflated without a parent.
        if (v == null || !(v.getTag() instanceof DividerHolder)) {
            v = LayoutInflater.from(context).inflate(getDividerLayoutId(), null);
        }
        bindDivider(v, position);
        return v;
    }

    private View getEmptyView(View convertView, ViewGroup parent) {
        // A new layout is inflated on every call; convertView is not used.
        View view = View.inflate(context, R.layout.contact_list_empty_layout, null);
        TextView emptyText = (TextView) view.findViewById(R.id.contact_list_empty_text);
        TextView importContactsText = (TextView) view.findViewById(R.id.import_contacts_txt);
        importContactsText.setOnClickListener(importClickListener);
        searchBoxHeight = context.getResources().getDimensionPixelSize(
                R.dimen.search_box_height);
        headerHeight = context.getResources().getDimensionPixelSize(
                R.dimen.contact_header_qq_friends_height);
        // The prompt and the import link are hidden once the account is bound and at least one
        // friend exists; otherwise both show and the link is tagged with 0.
        if (QCallApplication.getInstance().isBinded() && friendListHelper.getAllFriends().length > 0) {
            emptyText.setVisibility(View.GONE);
            importContactsText.setVisibility(View.GONE);
        } else {
            importContactsText.setTag(Integer.valueOf(0));
            emptyText.setVisibility(View.VISIBLE);
            importContactsText.setVisibility(View.VISIBLE);
        }
        // The view fills the list height minus the search box and two header heights: a 1000 px
        // list with a 100 px box and 80 px headers gives 740 px.
        int height = parent.getHeight();
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT);
        lp.width = AbsListView.LayoutParams.FILL_PARENT;
        lp.height = height - searchBoxHeight - headerHeight * 2; 
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public boolean isEmpty() {
        // True before the first rebuild, or when the last rebuild produced no sections.
        return (sectionOffsets == null || sectionLetters == null || sectionOffsets.length == 0);
    }

    public boolean isNewFriendPosition(int position) {
        // Requires built sections; divider rows return false and item rows report whether they lie
        // in the '@' section.
        int index = Arrays.binarySearch(sectionOffsets, position);
        if (index >= 0) {
            return false;
        } else {
            int section = -2 - index;
            return NEW_FRIEND_INDEX_CHAR == sectionLetters[section];
        }
    }

    /**
     * Finds the section by a linear scan over sectionLetters and returns its divider row, or -1
     * when the letter has no section.
     */
    public int getPositionForSection(char letter) {
        if (null == sectionLetters || sectionLetters.length == 0) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < sectionLetters.length; i++) {
            if (letter == sectionLetters[i]) {
                index = i;
                break;
            }
        }
        if (index < 0 || index >= sectionOffsets.length) {
            return -1;
        }
        return sectionOffsets[index];
    }

    public void refresh() {
        // The rebuild must come before the notification so the list reads the new offsets.
        rebuildSections();
        notifyDataSetChanged();
    }

    private void rebuildSections() {
        // Sections are added in a fixed order that sets their display order: teams, join
        // applications, new friends, contacts by letter, then the empty marker.
        sectionMap.clear();
        List<Team> teams = teamManager.getMyTeams();
        for (Team t : teams) {
            // The '*' section is created lazily, so it exists only when there is at least one team
            // or application.
            if (sectionMap.get(FIRST_INDEX_CHAR) == null) {
                sectionMap.put(FIRST_INDEX_CHAR, new ArrayList<ContactItem>());
            }
            List<ContactItem> teamList = sectionMap.get(FIRST_INDEX_CHAR);
            teamList.add(new ContactItem(t));
        }

        // Join applications are appended after the teams in the same '*' section.
        List<TeamJoinApply> applyList = teamManager.getPendingApproves();
        for (TeamJoinApply applier : applyList) {
            if (sectionMap.get(FIRST_INDEX_CHAR) == null) {
                sectionMap.put(FIRST_INDEX_CHAR, new ArrayList<ContactItem>());
            }
            List<ContactItem> teamList = sectionMap.get(FIRST_INDEX_CHAR);
            teamList.add(new ContactItem(applier));
        }

        // New friends form the '@' section, each wrapped with a null second argument.
        List<Friend> newFriends = friendManager.getNewFriends();
        for (Friend f: newFriends) {
            if (sectionMap.get(NEW_FRIEND_INDEX_CHAR) == null) {
                sectionMap.put(NEW_FRIEND_INDEX_CHAR, new ArrayList<ContactItem>());
            }
            List<ContactItem> newFriendList = sectionMap.get(NEW_FRIEND_INDEX_CHAR);
            newFriendList.add(new ContactItem(f, null));
        }

        char sectionChar;
        Character sectionCharObj;
        CopyOnWriteArrayList<ContactItem> allContacts = contactRepository.getAllContactItems();
        // Each contact is placed by the first char of its full pinyin name; contacts with an empty
        // name are skipped and appear in no section.
        for (ContactItem item : allContacts) {
            String name = item.name;
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            String pinyin = PinyinUtils.toPinyin(name, PinyinUtils.TYPE_FULL, true);
            char firstLetter;
            // An empty pinyin falls back to '#'.
            if (pinyin.length() > 0) {
                firstLetter = pinyin.charAt(0);
            } else {
                firstLetter = SECTION_CHARS.charAt(SECTION_CHARS.length() - 1);
            }
            // Non-letters map to '#'; letters are uppercased so 'a' and 'A' share one section.
            if (!StringUtils.isEnglishLetter(firstLetter)) {
                sectionChar = SECTION_CHARS.charAt(SECTION_CHARS.length() - 1);
            } else {
                sectionChar = Character.toUpperCase(firstLetter);
            }

            sectionCharObj = Character.valueOf(sectionChar);
            if (sectionMap.get(sectionCharObj) == null) {
                sectionMap.put(sectionCharObj, new ArrayList<ContactItem>());
            }
            List<ContactItem> list = sectionMap.get(sectionCharObj);
            list.add(item);
        }

        // With no contacts an item-less '_' section is appended last, giving one divider row that
        // getView draws as the empty layout.
        if (allContacts == null || allContacts.size() == 0) {
            List<ContactItem> alwaysEmpty = new ArrayList<ContactItem>();
            sectionChar = EMPTY_INDEX_CHAR;
            sectionCharObj = Character.valueOf(sectionChar);
            sectionMap.put(sectionCharObj, alwaysEmpty);
        }
        Set<Character> sectionLetterSet = sectionMap.keySet();
        // Sized to the section count; with zero sections isEmpty reports true because of the zero
        // length, whatever sectionLetters holds.
        sectionOffsets = new int[sectionLetterSet.size()];
        if (sectionOffsets.length != 0) {
            sectionLetters = new char[sectionLetterSet.size()];
            Set<Character> sectionLetterSet2 = sectionMap.keySet();
            Iterator<Character> sectionIterator = sectionLetterSet2.iterator();
            sectionOffsets[0] = 0;
            // 每个分组的起始位置 = 上一分组起始位置 + 上一分组条目数 + 1 个分隔行
            for (int i = 1; i < sectionOffsets.length; i++) {
                // sectionOffsets[i] is still 0 from allocation, and the iterator runs one key
                // behind i, yielding section i-1: section sizes 2 and 1 give offsets [0, 3, 5].
                sectionOffsets[i] = sectionOffsets[i]
                        + sectionOffsets[i - 1]
                        + sectionMap.get(sectionIterator.next()).size() + 1;
            }

            // Copies the keys in the same iteration order, so sectionLetters[i] names the section
            // whose divider is at sectionOffsets[i].
            int i = 0;
            Set<Character> sectionLetterSet3 = sectionMap.keySet();
            Iterator<Character> section3 = sectionLetterSet3.iterator();
            while (section3.hasNext()) {
                sectionLetters[i] = section3.next();
                i++;
            }
        }
    }

    public void refreshAvatars() {
        // Only attached child views are visited, so only the rows on screen reload.
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = listView.getChildAt(i);
            Object tag = v.getTag();
            if (tag instanceof ContactHolder) {
                ContactHolder holder = (ContactHolder) tag;
                // Type 10003 rows keep the contact image bound in getContactView.
                if (holder.contactItem.type == 10003) {
                    continue;
                }
                holder.avatarView.setBackgroundDrawable(scrollRefresher.loadAvatar(holder.friendUin));
            }
        }
    }

    public void cancelScrollRefresh() {
        // Stops avatar loading still pending in the scroll listener.
        if (scrollRefresher != null) {
            scrollRefresher.cancelLoading();
        }
    }

    private class ContactScrollRefresher extends AvatarScrollListener {
        private ContactScrollRefresher() {
            super("Contact");
        }

        /**
         * Reloads the avatars of visible rows whenever AvatarScrollListener calls onScrollIdle.
         */
        @Override
        protected void onScrollIdle() {
            refreshAvatars();
        }
    }

    /**
     * Row state cached in a contact view's tag; refreshAvatars reads friendUin and contactItem
     * from it.
     */
    public static class ContactHolder {
        public String friendUin;
        public View container;
        public ImageView avatarView;
        public TextView nameView;
        public ImageView networkTypeView;
        public ImageView freeIconView;
        public View dividerView;
        public ContactItem contactItem;
        /**
         * Written only for new friends, from isNewFriendPosition.
         */
        public boolean isNewFriend;
    }

    /**
     * Receives gestures on contact and team rows, each with the row view that was last touched.
     */
    public interface ContactTouchCallback {
        public void onItemTapUp(View itemView);
        public void onItemLongPress(View itemView);
        public void onItemDoubleTap(View itemView);
    }

    /**
     * Restores a contact holder's views and fields to the default look and empty values.
     */
    private void resetContactHolder(ContactHolder holder) {
        holder.friendUin = "";
        holder.container.setBackgroundResource(R.drawable.common_list_item_bg);
        holder.avatarView.setBackgroundResource(R.drawable.common_default_avatar);
        holder.nameView.setText("");
        holder.networkTypeView.setBackgroundResource(0);
        holder.freeIconView.setVisibility(View.VISIBLE);
        holder.dividerView.setVisibility(View.VISIBLE);
        holder.contactItem = null;
        holder.isNewFriend = false;
    }

    /**
     * Forwards detected gestures to clickCallback with the view the touch listeners last set on
     * touchHelper; does nothing when no callback was given.
     */
    private class ContactTouchHandler extends com.tencent.widget.ViewGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            if (clickCallback != null) {
                clickCallback.onItemLongPress(touchHelper.getView());
            }
        }

        @Override
        public void onSingleTapUp(MotionEvent e) {
            if (clickCallback != null) {
                clickCallback.onItemTapUp(touchHelper.getView());
            }
        }

        @Override
        public void onDoubleTap(MotionEvent e) {
            if (clickCallback != null) {
                clickCallback.onItemDoubleTap(touchHelper.getView());
            }
        }
    }

    /**
     * Row state cached in a team view's tag.
     */
    public static class TeamHolder {
        public View container;
        public ImageView avatarView;
        public TextView nameView;
        public TextView memberNumView;
        public TextView unreadView;
        public TextView joinWordingView;
        public ContactItem contactItem;
        public View dividerView;
    }

    /**
     * Divider text views cached in the divider view's tag so bindDivider looks them up only once.
     */
    private static class DividerHolder {
        public TextView indexView;
        public TextView newFriendTitleView;
        public TextView newFriendCountView;
    }
}

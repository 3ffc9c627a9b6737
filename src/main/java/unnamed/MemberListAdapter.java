/*
 * Backs the chat drawer's member list for one session, whose rows are an add button, members and
 * an optional divider. The items list mixes Integer markers (STATE_ADD for the add row,
 * STATE_DIVIDER for the divider) with member objects, and getItemViewType tells them apart by
 * class. reloadItems fills displayItems from the chat pie according to session.uinType and
 * installs it through setItems, so items and displayItems end up as the same list. A tap only
 * toggles the drawer and records pendingAction; onActionClicked later runs that action and clears
 * it. Avatars load through DrawerScrollListener and are refreshed when scrolling goes idle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.BaseChatPie;
import com.tencent.lightalk.BaseChatViewProxy;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.MemberSelectorFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.widget.AIODrawerXListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MemberListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list this adapter binds. Rows are inflated against it, and refreshVisibleAvatars walks
     * its children.
     */
    private AIODrawerXListView listView = null;
    private QCallApplication app;
    private BaseChatViewProxy host;
    /**
     * Rows as displayed; after setItems this is the caller's list object itself, not a copy.
     */
    private List items = new ArrayList();
    /**
     * Rebuilt in place by the load methods. Because reloadItems passes it to setItems, changes to
     * it also change items.
     */
    private List displayItems = new ArrayList();
    /**当前drawer成员个数*/
    private int memberCount;
    /**
     * One listener serves every member row and the add row, and it identifies the row by the
     * clicked view's tag.
     */
    private ItemClickListener itemClickListener = new ItemClickListener();
    /**群主*/
    private String ownerUin;
    /** 点击事件 */
    protected int pendingAction = 0;
    /**
     * pendingAction values are 0 for nothing, STATE_ADD to add members, and the literal 2 to open
     * the tapped member's card. STATE_ADD is also the Integer marker for the add row in items.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_ADD = 1;

    private BaseChatPie dataSource;
    private SessionInfo session;
    private DrawerScrollListener scrollListener;
    /**
     * Holder of the last tapped member row, read by onActionClicked when pendingAction is 2.
     */
    private MemberViewHolder selectedHolder;
    /**
     * Sort the member groups by nickname and by team card name, respectively.
     */
    private Comparator nicknameComparator = new DiscussionMemberComparator(this);
    private Comparator teamComparator = new TeamMemberComparator(this);
    
    /**
     * Public view types returned by getItemViewType; getViewTypeCount reports all three.
     */
    public static final int VIEW_TYPE_MEMBER = 0;
    public static final int VIEW_TYPE_ADD = 1;
    public static final int VIEW_TYPE_DIVIDER = 2;
    /**
     * Integer marker placed in items just before the group of non-zero-type members.
     */
    private static final int STATE_DIVIDER = 2;
    private static final int STATE_MEMBER = 3;
    
    /**
     * The scroll listener is installed before reloadItems, so avatar loading is ready by the time
     * rows bind.
     */
    public MemberListAdapter(Context context, QCallApplication app, 
            BaseChatViewProxy host, BaseChatPie dataSource, 
            SessionInfo session, AIODrawerXListView listView) {
        this.context = context;
        this.listView = listView;
        this.app = app;
        this.host = host;
        this.dataSource = dataSource;
        this.session = session;
        this.scrollListener = new DrawerScrollListener();
        this.listView.setOnScrollListener(scrollListener);
        reloadItems();
    }
    
    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they change when rows move.
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        return 3;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Any Integer entry is a marker: STATE_ADD is the add row and every other Integer is a
        // divider. All other objects are members.
        return items.get(position) instanceof Integer ?
                ((Integer) items.get(position) == STATE_ADD ? VIEW_TYPE_ADD : VIEW_TYPE_DIVIDER) : VIEW_TYPE_MEMBER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_MEMBER) {
            convertView = getMemberView(position, convertView);
        } else if (viewType == VIEW_TYPE_ADD) {
            convertView = getAddView(convertView);
        } else {
            convertView = getDividerView(convertView);
        }
        return convertView;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        return position < items.size() ? items.get(position) : null;
    }

    public void setItems(List items) {
        // Keeps the reference and notifies, so the list redraws from whatever the caller's list
        // holds.
        this.items = items;
        notifyDataSetChanged();
    }
    
    public void reloadItems() {
        // Other uinType values leave displayItems unchanged, and it is still installed below.
        switch (session.uinType) {
        case 3000: // 讨论组
            loadDiscussionMembers();
            break;
        case 10000: // 好友
            // A friend session shows the add row and the session itself as its only member.
            displayItems.clear();
            displayItems.add(STATE_ADD);
            displayItems.add(session);
            memberCount = 1;
            break;
        case 10004: // 团队
            loadTeamMembers();
            break;
        }
        setItems(displayItems);
    }
    
    /**
     * 加载讨论组聊天成员
     */
    private void loadDiscussionMembers() {
        // Builds [add, owner, type-0 members, divider, other members], with each group sorted by
        // nickname and the divider added only when other members exist. Example: owner A, type-0 C
        // and B, and type-1 D give [ADD, A, B, C, DIVIDER, D]. memberCount counts every member,
        // the owner included, and ownerUin must be non-null because equals is called on it.
        displayItems.clear();
        displayItems.add(STATE_ADD);
        memberCount = ((DiscussChatPie) dataSource).members.size();
        ownerUin = ((DiscussChatPie) dataSource).discussion.owneruin;
        List normals = new ArrayList();
        List specials = new ArrayList();
        for (DiscussionMember member : (List<DiscussionMember>) ((DiscussChatPie) dataSource).members) {
            if (ownerUin.equals(member.memberuin)) {
                displayItems.add(member);
            } else if (member.type == 0) {
                normals.add(member);
            } else {
                specials.add(member);
            }
        }
        if (normals != null && normals.size() > 0) {
            Collections.sort(normals, nicknameComparator);
        }
        if (specials != null && specials.size() > 0) {
            Collections.sort(specials, nicknameComparator);
        }
        displayItems.addAll(normals);
        if (specials.size() > 0) {
            displayItems.add(STATE_DIVIDER);
        }
        displayItems.addAll(specials);
    }
    
    private void loadTeamMembers() {
        // Same layout as the discussion list, but the owner is matched by TeamMember.uin and the
        // groups are sorted with the team card-name comparator.
        displayItems.clear();
        displayItems.add(STATE_ADD);
        memberCount = ((TeamChatPie) dataSource).members.size();
        ownerUin = ((TeamChatPie) dataSource).team.ownerUin;
        List normals = new ArrayList();
        List specials = new ArrayList();
        for (TeamMember member : (List<TeamMember>) ((TeamChatPie) dataSource).members) {
            if (ownerUin.equals(member.uin)) {
                displayItems.add(member);
            } else if (member.type == 0) {
                normals.add(member);
            } else {
                specials.add(member);
            }
        }
        if (normals != null && normals.size() > 0) {
            Collections.sort(normals, teamComparator);
        }
        if (specials != null && specials.size() > 0) {
            Collections.sort(specials, teamComparator);
        }
        displayItems.addAll(normals);
        if (specials.size() > 0) {
            displayItems.add(STATE_DIVIDER);
        }
        displayItems.addAll(specials);
    }
    
    /**
     * Empties both lists in place; no notify is issued here.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        if (displayItems != null) {
            displayItems.clear();
        }
    }
    
    private View getMemberView(int position, View convertView) {
        MemberViewHolder holder = null;
        if (convertView == null) {
            // Inflates against the list without attaching, so the list's layout params apply.
            // Recycled rows are reset first because binding sets the creator badge and the avatar
            // only in some cases.
            convertView = LayoutInflater.from(context).inflate(R.layout.aio_drawer_list_item, listView, false);
            holder = new MemberViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.creatorView = (TextView) convertView.findViewById(R.id.iv_creator);
            holder.container = convertView.findViewById(R.id.list_item_container);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
            resetMemberView(holder);
        }
        bindMemberView(position, holder);
        return convertView;
    }
    
    private void bindMemberView(int position, MemberViewHolder holder) {
        // Stays empty when the item does not match the session type, leaving the row without a
        // uin.
        String uin = "";
        Object itemObj = getItem(position);
        holder.item = itemObj;
        // Each branch expects the member class of its session type; a mismatched item only sets
        // holder.item.
        switch (session.uinType) {
        case 3000:
            if (itemObj instanceof DiscussionMember) {
                DiscussionMember item = (DiscussionMember) itemObj;
                uin = item.memberuin;
                holder.nameView.setText(item.membernickname);
                // Type-0 members get a uin-based avatar and are flagged for refresh on scroll
                // idle. Type-1 members get a face built from phone and nickname, keep the default
                // avatar when the phone is empty, and are not refreshed.
                if (item.type == 0) {
                    holder.avatarView.setBackgroundDrawable(scrollListener.loadAvatar(item.memberuin));
                    holder.usesUinAvatar = true;
                } else if (item.type == 1) {
                    if (!TextUtils.isEmpty(item.phone)) {
                        FaceItem face = new FaceItem(item.phone, item.membernickname, 0, R.drawable.avatar_circle_2x);
                        holder.avatarView.setBackgroundDrawable(face.loadFaceDrawable());
                    }
                    holder.usesUinAvatar = false;
                }
            }
            break;
        case 10000:
            if (itemObj instanceof SessionInfo) {
                // This local session shadows the field only inside this case; the owner check
                // after the switch reads the field.
                SessionInfo session = (SessionInfo) itemObj;
                uin = session.uin;
                holder.nameView.setText(session.displayName);
                holder.avatarView.setBackgroundDrawable(scrollListener.loadAvatar(session.uin));
                holder.usesUinAvatar = true;
            }
            break;
        case 10004:
            if (itemObj instanceof TeamMember) {
                TeamMember item = (TeamMember) itemObj;
                uin = item.uin;
                holder.nameView.setText(ContactUtils.getTeamMemberCardName(item));
                if (item.type == 0) {
                    holder.avatarView.setBackgroundDrawable(scrollListener.loadAvatar(item.uin));
                    holder.usesUinAvatar = true;
                } else if (item.type == 1) {
                    if (!TextUtils.isEmpty(item.phoneNumber)) {
                        FaceItem face = new FaceItem(item.phoneNumber, item.name, 0, R.drawable.avatar_circle_2x);
                        holder.avatarView.setBackgroundDrawable(face.loadFaceDrawable());
                    }
                    holder.usesUinAvatar = false;
                }
            }
            break;
        }
        
        // Stores this row's uin, which refreshVisibleAvatars uses to reload the avatar.
        holder.ownerUin = uin;
        holder.container.setOnClickListener(itemClickListener);
        // The creator badge shows only on the owner's row and never in a friend session;
        // resetMemberView hides it again on reuse.
        if (ownerUin != null && session.uinType != 10000 && ownerUin.equals(uin)) {
            holder.creatorView.setVisibility(View.VISIBLE);
        }
    }
    
    private View getDividerView(View convertView) {
        // Dividers carry no data, so a recycled view is returned as is.
        return convertView == null ?
                LayoutInflater.from(context).inflate(R.layout.drawer_member_list_divider, null) : convertView;
    }
    
    private View getAddView(View convertView) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            // The add row caches a holder so the click listener can recognise it by its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.drawer_member_list_add, listView, false);
            headerViewHolder = new HeaderViewHolder();
            headerViewHolder.container = convertView.findViewById(R.id.drawer_header_container);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        headerViewHolder.container.setOnClickListener(itemClickListener);
        return convertView;
    }

    /**
     * Cancels any outstanding avatar loading in the scroll listener.
     */
    public void release() {
        if (scrollListener != null) {
            scrollListener.cancelLoading();
        }
    }
    
    private class ItemClickListener implements View.OnClickListener {

        /**
         * Toggles the drawer first and only records what was tapped; onActionClicked carries it
         * out afterwards. A tag of any other type records nothing.
         */
        @Override
        public void onClick(View view) {
            host.toggleDrawer();
            Object tag = view.getTag();
            if (tag instanceof HeaderViewHolder) {
                pendingAction = STATE_ADD;
            } else if (tag instanceof MemberViewHolder) {
                selectedHolder = (MemberViewHolder) tag;
                pendingAction = 2;
            }
        }
        
    }
    
    private static class HeaderViewHolder {
        public View container;
        
    }
    
    public static class MemberViewHolder {
        /** 群成员头像 */
        public ImageView avatarView;
        /** 群成员名称 */
        public TextView nameView;
        /** 群主标记 */
        public TextView creatorView;
        /** item容器 */
        public View container;
        /** 数据model */
        public Object item;
        /** 成员uin */
        public String ownerUin;
        /** 头像是否为uin */
        public boolean usesUinAvatar;
        
    }
    
    /**
     * Passes "AIODrawer" to its base class, and when scrolling becomes idle it reloads the avatars
     * of visible rows.
     */
    private class DrawerScrollListener extends AvatarScrollListener {
        
        private DrawerScrollListener() {
            super("AIODrawer");
        }
        
        @Override
        protected void onScrollIdle() {
            refreshVisibleAvatars();
        }
        
    }

    /**
     * 重设成员item，清空数据
     */
    private void resetMemberView(MemberViewHolder holder) {
        // Restores the default avatar and hides the creator badge, the two things binding sets
        // only conditionally.
        holder.ownerUin = "";
        holder.avatarView.setBackgroundResource(R.drawable.common_default_avatar);
        holder.nameView.setText("");
        holder.creatorView.setVisibility(View.GONE);
    }

    /**
     * 重新加载头像
     */
    public void refreshVisibleAvatars() {
        // Only views currently attached to the list are visited. Rows with phone-based avatars are
        // skipped because their usesUinAvatar is false.
        for (int index = 0, count = listView.getChildCount(); index < count; ++index) {
            Object tag = listView.getChildAt(index).getTag();
            if (tag instanceof MemberViewHolder) {
                MemberViewHolder holder = (MemberViewHolder) tag;
                if (holder.usesUinAvatar) {
                    holder.avatarView.setBackgroundDrawable(scrollListener.loadAvatar(holder.ownerUin));
                }
            }
        }
    }
    
    /**
     * 执行待处理的点击动作：添加成员或打开成员资料卡
     */
    public void onActionClicked() {
        // Runs the action recorded by the last tap, then resets pendingAction to 0 so the action
        // runs once.
        switch (pendingAction) {
        case STATE_ADD:
            if (items != null) {
                // 50 or more members counts as full. The team or discussion tip is shown, the
                // action is cleared, and no selector opens; for example, a memberCount of 50 shows
                // the tip.
                if (memberCount >= 50) { // 成员已满
                    int tipId = session.uinType == 10004 ?
                            R.string.member_selector_extend_team_failed_tips : R.string.member_selector_extend_discuss_failed_tips;
                    CustomToast.makeToastResource(context, 1, tipId, 0)
                            .showToastAndGet(host.getHostState());
                    pendingAction = 0;
                    return;
                }
                // Each selector is seeded with the current members taken from items.
                switch (session.uinType) {
                case 3000:
                    launchDiscussionSelector();
                    break;
                case 10000:
                    launchSessionSelector();
                    break;
                case 10004:
                    launchTeamSelector();
                    break;
                }
                // 统计
                StatisticsReporter.report(QCallApplication.getInstance(),
                        "Q_CliOper", "", "",
                        "0X8005EDA", "0X8005EDA", 0, 0,
                        "", "", "", "");
            }
            break;
        case 2:
            if (selectedHolder != null) {
                // The tapped member's uin is compared with the signed-in account, and a match
                // opens the user's own card. context must be a MainActivity for these calls.
                String selfUin = BaseApplicationImp.getInstance().getAccountId();
                if (selectedHolder.item instanceof SessionInfo) {
                    SessionInfo session = (SessionInfo) selectedHolder.item;
                    if (selfUin.equals(session.uin)) {
                        CardUtils.openQCallCard((MainActivity) context, selfUin, 12);
                    } else {
                        CardUtils.openSessionCard((MainActivity) context, session, 12);
                    }
                } else if (selectedHolder.item instanceof TeamMember) {
                    TeamMember teamMember = (TeamMember) selectedHolder.item;
                    if (selfUin.equals(teamMember.uin)) {
                        CardUtils.openQCallCard((MainActivity) context, selfUin, 13);
                    } else {
                        CardUtils.openTeamMemberCardWithStat((MainActivity) context, teamMember, 13);
                    }
                } else if (selectedHolder.item instanceof DiscussionMember) {
                    DiscussionMember member = (DiscussionMember) selectedHolder.item;
                    if (selfUin.equals(member.memberuin)) {
                        CardUtils.openQCallCard((MainActivity) context, selfUin, 13);
                    } else {
                        CardUtils.openDiscussionMemberCardWithStat((MainActivity) context, member, 13);
                    }
                }
            }
            break;
        }
        pendingAction = 0;
    }
    
    /**
     * Collects every SessionInfo row as a candidate with type 0, a normalized phone and score 1.0,
     * then starts the selector with code 4 and an empty bundle.
     */
    private void launchSessionSelector() {
        Bundle bundle = new Bundle();
        ArrayList candidates = new ArrayList();
        SelectorMemberInfo memberInfo;
        for (Object item : items) {
            if (item instanceof SessionInfo) {
                memberInfo = new SelectorMemberInfo();
                memberInfo.name = ((SessionInfo) item).displayName;
                memberInfo.uin = ((SessionInfo) item).uin;
                memberInfo.type = 0;
                memberInfo.phone = SelectorMemberInfo.normalizePhone(((SessionInfo) item).phoneNum);
                memberInfo.score = 1.0f;
                candidates.add(memberInfo);
            }
        }
        
        MemberSelectorFragment.startSelector(context, bundle, 4,
                null, candidates, null, null);
        // 统计
        StatisticsReporter.report(QCallApplication.getInstance(),
                "Q_CliOper", "", "",
                "0X8005EDA", "0X8005EDA", 1, 0,
                "", "", "", "");
    }

    /**
     * 新增讨论组成员
     */
    private void launchDiscussionSelector() {
        // Passes the session uin under "team_extend_arguments" and every DiscussionMember as a
        // candidate keeping its own type, using selector code 5.
        Bundle bundle = new Bundle();
        bundle.putString("team_extend_arguments", session.uin);
        SelectorMemberInfo memberInfo;
        ArrayList candidates = new ArrayList();
        for (Object item : items) {
            if (item instanceof DiscussionMember) {
                memberInfo = new SelectorMemberInfo();
                memberInfo.name = ((DiscussionMember) item).membernickname;
                memberInfo.uin = ((DiscussionMember) item).memberuin;
                memberInfo.type = ((DiscussionMember) item).type;
                memberInfo.phone = SelectorMemberInfo.normalizePhone(((DiscussionMember) item).phone);
                memberInfo.score = 1.0f;
                candidates.add(memberInfo);
            }
        }
        MemberSelectorFragment.startSelector(context, bundle, 5,
                null, candidates, null, null);
        
        // 统计
        StatisticsReporter.report(QCallApplication.getInstance(),
                "Q_CliOper", "", "",
                "0X8005EDA", "0X8005EDA", 2, 0,
                "", "", "", "");
    }
    
    private void launchTeamSelector() {
        Bundle bundle = new Bundle();
        // Passes the team's confUin under "team_extend_arguments" and every TeamMember as a
        // candidate, using selector code 1.
        bundle.putString("team_extend_arguments", ((TeamChatPie) dataSource).team.confUin);
        SelectorMemberInfo memberInfo;
        ArrayList candidates = new ArrayList();
        for (Object item : items) {
            if (item instanceof TeamMember) {
                memberInfo = new SelectorMemberInfo();
                memberInfo.name = ((TeamMember) item).name;
                memberInfo.uin = ((TeamMember) item).uin;
                memberInfo.type = ((TeamMember) item).type;
                memberInfo.phone = SelectorMemberInfo.normalizePhone(((TeamMember) item).phoneNumber);
                memberInfo.score = 1.0f;
                candidates.add(memberInfo);
            }
        }
        MemberSelectorFragment.startSelector(context, bundle, 1,
                null, candidates, null, null);
        
        // 统计
        StatisticsReporter.report(QCallApplication.getInstance(),
                "Q_CliOper", "", "",
                "0X8005EDA", "0X8005EDA", 2, 0,
                "", "", "", "");
    }
    
}

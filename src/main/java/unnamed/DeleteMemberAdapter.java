/*
 * Lists the team members the current user may remove. loadMembers fetches the team's members,
 * sorts them by name and keeps every other member when the user owns the team, or otherwise only
 * those the user invited. It mirrors the kept members as search items. Rows come from the
 * DeleteMemberItemBuilder in the builder factory, with this adapter as click and long-click
 * listener, and clicks are routed to the ItemEventListener by a string tag on the view. Avatars
 * come from the scroll listener and are reloaded for visible rows when scrolling stops.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.face.imageview.FaceItem;
import com.tencent.lightalk.search.TeamMemberSearchItem;
import com.tencent.mobileqq.widget.SwipListView;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeleteMemberAdapter extends AbstractSelectAdapter implements
        View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "DeleteMemberAdapter";

    DiscussionFacade groupManager;
    private TeamService teamManager;
    CallDataManager friendManager;

    /**
     * Orders members by spelled name through FriendSortUtils.
     */
    private Comparator memberComparator = new MemberNameComparator(this);

    /**
     * Filled together with matchedMembers in loadMembers, so entries at the same index refer to
     * the same member.
     */
    private List members;
    private List matchedMembers;

    private ItemEventListener removeListener;

    private Context context;
    private SwipListView listView;

    private QCallApplication app;

    private AvatarScrollListener scrollListener;
    private SwipItemBuilderFactory viewRegistry;

    private class TeamMemberScrollListener extends AvatarScrollListener {
        
        private TeamMemberScrollListener() {
            super("teamMember");
        }

        @Override
        protected void onScrollIdle() {
            // Reloads avatars of visible rows once scrolling stops.
            refreshAvatars();
        }
    }

    public DeleteMemberAdapter(Context context, SwipListView listView,
            ItemEventListener listener) {
        this.context = context;
        this.members = new ArrayList();
        this.matchedMembers = new ArrayList();
        this.listView = listView;
        this.removeListener = listener;

        scrollListener = new TeamMemberScrollListener();
        this.listView.setOnScrollListener(scrollListener);
        app = QCallApplication.getInstance();
        // Services are looked up by numeric id from the app controller and cast to their facade
        // types.
        this.teamManager = (TeamService)app.getAppController().getService(10);
        this.friendManager = (CallDataManager)app.getAppController().getService(1);
        this.groupManager = (DiscussionFacade)app.getAppController().getService(7);
        this.viewRegistry = new SwipItemBuilderFactory(context, app);

    }

    public void loadMembers(String teamId, String currentUin) {
        // Both lists are cleared first, so a team with no members leaves the adapter empty.
        matchedMembers.clear();
        members.clear();
        List<TeamMember> memberList = new CopyOnWriteArrayList<TeamMember>();
        memberList = teamManager.getTeamList(teamId);
        Team team = teamManager.getTeam(teamId);
        if (memberList != null && memberList.size() > 0) {
            Collections.sort(memberList, memberComparator);
            // An owner may remove anyone but themself; a non-owner sees only members whose
            // inviteeUin equals their own uin.
            if (team != null && team.ownerUin.equals(currentUin)) {
                for (TeamMember member : memberList) { // 踢人
                    if (member.uin != null && !member.uin.equals(currentUin)) {
                        members.add(member);
                        TeamMemberSearchItem item = new TeamMemberSearchItem(member);
                        matchedMembers.add(item);
                    }
                }
            } else {
                for (TeamMember member : memberList) {
                    if (member.uin != null && !member.uin.equals(currentUin)
                            && member.inviteeUin.equals(currentUin)) {
                        members.add(member);
                        TeamMemberSearchItem item = new TeamMemberSearchItem(member);
                        matchedMembers.add(item);
                    }
                }
            }
        }
        if (listView != null) {
            // Swipe-dragging is enabled only when at least one row exists.
            listView.setDragEnable(members.size() != 0);
        }
        this.notifyDataSetChanged();
    }

    public List getMatchedMembers() {
        return matchedMembers;
    }

    public List getMembers() {
        return members;
    }

    @Override
    public boolean isEmpty() {
        return members == null || members.size() == 0;
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        if (isEmpty() || position >= members.size()) {
            return null;
        }
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TeamMember member = (TeamMember) getItem(position);

        // The builder registered under id 1 is cast to DeleteMemberItemBuilder, and this adapter
        // is passed as both click and long-click listener.
        DeleteMemberItemBuilder builder = (DeleteMemberItemBuilder) viewRegistry
                .getItemBuilder(1);
        return builder.buildView(position, member,
                getAvatarDrawable(member), view, parent, context, this, this);
    }

    @Override
    public void onClick(View v) {
        Object item = v.getTag();
        // Tag key -4 names the control that was clicked, tag key -1 holds the row position and the
        // default tag holds the member.
        String tag = (String) v.getTag(-4);
        if (removeListener != null) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "onClick|tag=" + tag);
            // The delete control reports through onItemLongClick with the member at the tagged
            // position; the left info area reports its tagged member through onItemSelected.
            if (tag.equals("tag_item_delete")) {
                int rawPosition = (Integer) v.getTag(-1);
                removeListener.onItemLongClick(v, (TeamMember) getItem(rawPosition));
            } else if (tag.equals("tag_team_member_delete_left_info")) {
                TeamMember member = (TeamMember) item;
                removeListener.onItemSelected(v, member);
            }
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Long clicks are consumed with no action.
        return true;
    }

    private Drawable getAvatarDrawable(TeamMember member) {
        Drawable drawable = null;
        int type = -1;
        // Type 0 sets image type 16 and falls through to default, so loadImage(16, uin) is used;
        // other types except 1 call loadImage(-1, uin); type 1 builds a FaceItem drawable from uin
        // and name with the circular avatar resource.
        switch (member.type) {
            case 0:
                type = 16;
                // falls through
            default:
                drawable = scrollListener.loadImage(type, member.uin);
                break;
            case 1:
                FaceItem faceItem = new FaceItem(member.uin, member.name, 0,
                        R.drawable.avatar_circle_2x);
                drawable = faceItem.loadFaceDrawable();
                break;
        }
        return drawable;
    }

    public void refreshAvatars() {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = listView.getChildAt(i);
            Object holder = view.getTag();
            if (holder instanceof DeleteMemberItemBuilder.DeleteMemberHolder) {
                DeleteMemberItemBuilder.DeleteMemberHolder itemHolder =
                        (DeleteMemberItemBuilder.DeleteMemberHolder) holder;
                TeamMember member = (TeamMember) itemHolder.data;
                if (member == null) {
                    continue;
                }
                // Rows are skipped when the builder at id 1 is missing or of another type.
                RightMenuItemBuilder builder = viewRegistry.getItemBuilder(1);
                if (builder == null || !(builder instanceof DeleteMemberItemBuilder)) {
                    continue;
                }
                // Type 1 avatars are built locally by FaceItem, so only other types are reloaded.
                if (member.type != 1) {
                    Drawable drawable = getAvatarDrawable(member);
                    ((DeleteMemberItemBuilder) builder)
                            .bindAvatar(member, drawable, itemHolder);
                }
            }
        }
    }

    public void resumeAvatarLoading() {
        if (scrollListener != null) scrollListener.cancelLoading();
    }
}

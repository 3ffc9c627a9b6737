/*
 * Chat pie for a team chat. releaseRecorder loads the team, member list and owner from the team
 * service (service 10) plus the own card, and copies the team name into the session; it runs on
 * create and on each resume, while onSetSubtitle reloads only the team. With members loaded,
 * initPttManager appends a no-LT tip to the chat list once, when the team has no other LT members
 * and more than one member. onSetTime builds a list header with a last-chat tip and up to four
 * avatars plus a more icon. reportChatType opens the member selector, and startTicker marks system
 * messages before destroy.
 */
package unnamed;

import com.tencent.datasync.QCallDataCenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lightalk.BaseChatPie;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.MemberSelectorFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.TeamContactFragment;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForNoLtTip;
import com.tencent.lightalk.data.MessageForSystemMsg;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.face.imageview.FaceGalleryImage;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.TimeFormatter;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 高级群聊天界面
 */
public class TeamChatPie extends BaseChatPie {

    private static final String logTag = "TeamChatPie";

    /**
     * Set once the no-LT tip is added, so later onPanelShow or onAfterCreate calls do not add it
     * again.
     */
    private boolean tipShown = false;

    /**
     * Starts as an empty Team but is replaced by the service result, which the code below checks
     * for null.
     */
    public Team team = new Team();

    public TeamMember selfMember;

    public CardQCall selfCard;

    /**
     * Raw list of TeamMember entries, replaced by the service list in releaseRecorder;
     * onAfterCreate and reportChatType check it for null.
     */
    public List members = new ArrayList();

    /**
     * Used only to order ordinary members by spelled card name in the chat header.
     */
    private Comparator memberComparator = new TeamMemberComparator3(this);
    private TeamService teamManager;

    public TeamChatPie(ChatFragment chat){
        super(chat);
    }

    @Override
    protected void initComponents() {
        super.initComponents();
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        if (QLog.isColorLevel()) {
            QLog.d(logTag, 2, "onCreated");
        }

    }

    @Override
    protected void onResumeChat() {
        super.onResumeChat();
        if (QLog.isColorLevel()) {
            QLog.d(logTag, 2, "onResume");
        }
        releaseRecorder();
        this.chatPanel.onChatStateChanged();
        updateInputState();

    }

    @Override
    protected void applyArguments(Bundle bundle) {
        // Only the troop uin is read from the arguments; other session fields keep their values.
        sessionInfo.troopUin  = bundle.getString(CardConstants.KEY_TROOP_UIN);

        if (QLog.isColorLevel()) {
            QLog.d(logTag, 2, "updateSubChatPieSession|troopUin = " + sessionInfo.troopUin);
        }

    }

    private void releaseRecorder() {
        // The service is fetched lazily here and in the title callbacks, whichever runs first.
        if (teamManager == null) teamManager = (TeamService)QCallApplication.getInstance().getAppController().getService(10);
        if(sessionInfo != null){
            // Team and members are read by session uin; a null team keeps the previous display
            // name.
            team = teamManager.getTeam(sessionInfo.uin);
            members = teamManager.getTeamList(sessionInfo.uin);
        }
        if(team != null){
            sessionInfo.displayName = team.name;
        }
        // The own card is looked up by account id only when cardManager exists; otherwise selfCard
        // keeps its last value.
        if (cardManager != null) {
            selfCard = cardManager.getCall(QCallApplication.getInstance().getAccountId());
        }
        selfMember = teamManager.getTeamOwner(sessionInfo.uin);

    }

    @Override
    protected void registerObservers() {
        super.registerObservers();
    }

    @Override
    protected void onPanelShow() {
        super.onPanelShow();
        initPttManager();
    }

    private void initPttManager() {
        // All four conditions must hold, e.g. a 2-member team with no other LT members and no tip
        // yet gets the tip, while a 1-member team never does.
        if (team != null
                && !((TeamManager4C) QCallDataCenter.getInstance().getManager(9)).hasOtherLTMembers(team.confUin)
                && !tipShown && members.size() > 1) {
            MessageForNoLtTip msg = new MessageForNoLtTip();
            // The adapter list is copied into a new list with the tip appended last, so oldList
            // keeps the previous content for updateScrollPosition.
            List oldList = chatPanel.chatAdapter.getList();
            List newList = new ArrayList();

            // The tip takes lastShmsgSeq only for uin types 10004 and 3000; for others its
            // shmsgseq keeps the message default.
            if (sessionInfo.uinType == 10004 || sessionInfo.uinType == 3000) {
                msg.shmsgseq = lastShmsgSeq;

            }
            newList.addAll(oldList);

            newList.add(msg);
            chatPanel.chatAdapter.setList(newList);

            chatPanel.updateScrollPosition(oldList, newList);
            tipShown = true;
        }
    }

    @Override
    protected void unregisterObservers() {
        super.unregisterObservers();
    }

    @Override
    protected void onDestroyChat() {
        // Runs before the base destroy so the adapter list is read first.
        startTicker();
        super.onDestroyChat();
    }

    /**
     * Sets status 0, by msgId, on every MessageForSystemMsg in the adapter list; other message
     * types are left alone.
     */
    protected void startTicker() {
        List msgStrc = chatPanel.chatAdapter.getList();
        for (Iterator iterator = msgStrc.iterator(); iterator.hasNext();) {
            ChatMessage msgTmp = (ChatMessage) iterator.next();
            if (msgTmp instanceof MessageForSystemMsg) {
                messageFacade.setMsgStatusByUniseq(sessionInfo.uin, sessionInfo.uinType, msgTmp.msgId, 0);
            }
        }
    }

    @Override
    protected void onAfterCreate() {
        releaseRecorder();
        // The panel, adapter and drawer refresh and the tip check happen only when members is
        // non-null and non-empty.
        if(members!= null && members.size()!=0){
            this.chatPanel.onChatStateChanged();
            this.chatPanel.chatAdapter.notifyDataSetChanged();
            if (this.chatPanel.drawerAdapter != null) {
                this.chatPanel.drawerAdapter.reloadItems();
            }
            initPttManager();
        }

    }

    @Override
    protected void onSetTitle(String c_uin) {
        if (teamManager == null) teamManager = (TeamService)QCallApplication.getInstance().getAppController().getService(10);
        // A team sync is requested only when the callback's uin is this session's uin; a null
        // session uin skips it.
        if (sessionInfo.uin != null && sessionInfo.uin.equals(c_uin)) {
            teamManager.requestTeamSync(sessionInfo.uin);
        }
    }

    @Override
    protected void onSetSubtitle(String troopUin, String subtitleName) {
        // Reloads only the team, not the members, then redraws the chat state with the team name.
        if (sessionInfo.uin.equals(troopUin)) {
            if (teamManager == null) teamManager = (TeamService)QCallApplication.getInstance().getAppController().getService(10);
            if(sessionInfo != null){
                team = teamManager.getTeam(sessionInfo.uin);
            }
            if(team != null){
                sessionInfo.displayName = team.name;
            }
            chatPanel.onChatStateChanged();
        }

    }

    public void reportChatType() {
        // Each member becomes a selector entry with card name, uin, type, normalized phone and
        // score 1; the selector opens with member type 0 and mode 2.
        if (members != null && members.size() > 0) {

            int memberSize = 0;
            memberSize = members.size();
            Bundle bundle = new Bundle();
            int mode = 0;
            bundle.putInt("key_member_type", mode);

            ArrayList memberList       = new ArrayList();
            ArrayList defaultMemberList = new ArrayList();

            com.tencent.lightalk.data.TeamMember memberInfo;
            SelectorMemberInfo selMemberInfo;

            for (Iterator it = members.iterator(); it.hasNext();) {
                memberInfo = (com.tencent.lightalk.data.TeamMember) it.next();
                selMemberInfo = new SelectorMemberInfo();
                selMemberInfo.name = ContactUtils.getTeamMemberCardName(memberInfo);
                selMemberInfo.uin = memberInfo.uin;
                selMemberInfo.type = memberInfo.type;
                selMemberInfo.phone = SelectorMemberInfo.normalizePhone(memberInfo.phoneNumber);
                selMemberInfo.score = 1;
                memberList.add(selMemberInfo);

            }
            //群成员不超过9个时才设置初始选中的人员列表
            if (memberSize <= 9) {

                // With 9 members all are preselected; with 10 the default list stays empty.
                defaultMemberList.addAll(memberList);
            }
            MemberSelectorFragment.startSelector(context,
                    bundle,
                            2,
                            memberList,
                            null,
                            defaultMemberList,null);
        }
        else {
            // A null or empty member list shows the empty-team toast instead of the selector.
            CustomToast.makeToastResource(context,
                            Toast.LENGTH_LONG,
                            R.string.team_is_empty,
                            0).showToastAndGet(chatPanel.getHostState());
        }

    }

    public void stopTicker() {
        // Opens the team contact screen with conf uin, name and owner; nothing happens while team
        // is null.
        if(team != null)
            TeamContactFragment.launch(team.confUin,team.name, team.ownerUin,(SystemBarActivity)context, 3, true);

    }

    public boolean loadChatToPttState() {
        // True only when the account id equals the team owner uin; a null team gives false.
        boolean ownerIsSelf = false;
        String selfUin = app.getAccountId();
        if (team != null) {
            ownerIsSelf = selfUin.equals(team.ownerUin);

        }

        return ownerIsSelf;

    }

    @Override
    protected void onSetTime(long oldMsgTime) {
        // The header is built once: if the list view already has any header, the whole method does
        // nothing.
        if (chatPanel.chatListView.getHeaderViewsCount() == 0) {
            chatPanel.headerView = LayoutInflater.from(context).inflate(R.layout.chat_header, null);

            LinearLayout imgsTeamlayout = (LinearLayout) chatPanel.headerView.findViewById(R.id.header_imgs);

            TextView tipTxtView = (TextView) chatPanel.headerView.findViewById(R.id.header_tips_txt);

            long nowTime = System.currentTimeMillis();
            // Message time is in seconds and scaled to milliseconds before the day count, e.g. a
            // message from three days ago gives 3.
            long days = DateUtil.getDayCount(nowTime) - DateUtil.getDayCount(oldMsgTime * 1000);
            String old_record_tips = "";
            // 0 days uses today's tip with a formatted time, 1 to 7 the week tip with the count,
            // and anything else, over 7 or negative, the long tip.
            if (days == 0) {
                old_record_tips = String.format(context.getResources().getString(R.string.aio_head_tip_today_c2c),
                                        TimeFormatter.formatDateTimeAt(oldMsgTime * 1000,nowTime, true));

            }
            else if (days >= 1 && days <=7) {
                old_record_tips = String.format(context.getResources().getString(R.string.aio_head_tip_week_c2c),
                                        Long.valueOf(days));
            }
            else {
                old_record_tips = String.format(context.getResources().getString(R.string.aio_head_tip_long_c2c));
            }

            tipTxtView.setText(old_record_tips);

            // Uin type 3000 uses face type 16; other types ask FaceUtil.
            int avatorSize = sessionInfo.uinType == 3000 ? 16 : FaceUtil
                    .getFaceType(sessionInfo.uinType);
            // One 54dp params object with a 35dp top margin is shared by every avatar view.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(QCallUtils.dpToPx(54.0F,
                    context.getResources()), QCallUtils.dpToPx(54.0F,
                    context.getResources()));

            params.topMargin  = QCallUtils.dpToPx(35.0F, context.getResources());
            String selfUin = app.getAccountId();
            ImageView imageView = null;
            FaceGalleryImage faceImage = null;
            int recordCount = 0;
            List teamMembersWithOwner = new ArrayList<TeamMember>();
            List teamMembers = new ArrayList<TeamMember>();
            TeamMember member;

            // The owner is kept first, other members only with type 0; those are sorted by
            // memberComparator and appended after the owner.
            for (Iterator iterator = members.iterator(); iterator.hasNext();) {
                member = (TeamMember) iterator.next();
                if(team.ownerUin.equals(member.uin))
                    teamMembersWithOwner.add(member);
                else if(member.type == 0)
                    teamMembers.add(member);
            }

            if (teamMembers != null && teamMembers.size() > 0) {
                Collections.sort(teamMembers, memberComparator);
            }

            teamMembersWithOwner.addAll(teamMembers);

            if (teamMembersWithOwner != null && teamMembersWithOwner.size() != 0) {

                member = null;
                // At most four avatars, with the own account skipped here; e.g. owner, self and
                // five others give the owner plus three others, and no self avatar since all four
                // slots are used.
                for (int in = 0; in < teamMembersWithOwner.size() && recordCount < 4; in++) {
                    member = (TeamMember) teamMembersWithOwner.get(in);

                    if(member.uin.equals(selfUin))
                        continue;
                        // Counted only for members other than self.
                        recordCount++;

                    faceImage = new FaceGalleryImage(member.uin, avatorSize);
                    if (avatorSize == 16) {
                        faceImage.width = 48;
                    }
                    else if (avatorSize == 1) {
                        faceImage.width = 40;
                    }
                    faceImage.type = 1;
                    faceImage.imageSize = R.drawable.common_default_avatar;
                    imageView = new ImageView(context);
                    imageView.setImageDrawable(faceImage.getCurrentDrawable());

                    params.rightMargin = QCallUtils.dpToPx(11.0F, context.getResources());
                    imgsTeamlayout.addView(imageView, params);
                }

                // The own avatar takes a remaining slot, so it shows whenever fewer than four
                // others were drawn.
                if(recordCount < 4){
                    recordCount++;
                    faceImage = new FaceGalleryImage(selfUin, avatorSize);
                    if (avatorSize == 16) {
                        faceImage.width = 48;
                    }
                    else if (avatorSize == 1) {
                        faceImage.width = 40;
                    }
                    faceImage.type = 1;
                    faceImage.imageSize = R.drawable.common_default_avatar;
                    imageView = new ImageView(context);
                    imageView.setImageDrawable(faceImage.getCurrentDrawable());

                    params.rightMargin = QCallUtils.dpToPx(11.0F, context.getResources());
                    imgsTeamlayout.addView(imageView, params);
                }

                // The more icon appears when members outnumber drawn avatars, e.g. 7 members with
                // 4 drawn; 3 members all drawn give none.
                if (members.size() > recordCount) {

                    imageView = new ImageView(context);

                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.aio_header_chat_more));

                    LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,

                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                    moreParams.topMargin = QCallUtils.dpToPx(60.0F, context.getResources());
                    imgsTeamlayout.addView(imageView, moreParams);

                }

            }

            chatPanel.chatListView.addHeaderView(chatPanel.headerView);

        }

    }

}

/*
 * Runs a group-discussion chat screen on top of BaseChatPie. On resume, and on a hint for this
 * session's uin, it reloads the Discussion and its member list from the DiscussionFacade service
 * and copies the discussion name into sessionInfo.displayName, then refreshes the chat panel. The
 * discussion and members fields are shared state that the tip logic, the member selector, the
 * owner check and the list header all read, so each of them sees the most recent reload. The
 * facade is fetched lazily in every method that calls it. onSetTime builds a one-time list header
 * with a day-difference tip, at most four avatars, and a "more" icon when some members are not
 * shown.
 */
package unnamed;

import com.tencent.datasync.QCallDataCenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.BaseChatPie;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.MemberSelectorFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.MessageForNoLtTip;
import com.tencent.lightalk.data.MessageForSystemMsg;
import com.tencent.lightalk.face.imageview.FaceGalleryImage;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.mobileqq.widget.TimeFormatter;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DiscussChatPie extends BaseChatPie {
    private static final String TAG = "DiscussChatPie";
    /**
     * Starts as an empty Discussion, but any reload overwrites it with the facade's result, which
     * may be null.
     */
    public Discussion discussion;
    public DiscussionFacade discussionManager;
    /**
     * Orders non-owner members by spelled nickname when the header avatars are picked in
     * onSetTime.
     */
    private Comparator memberComparator;
    /**
     * Raw list of DiscussionMember. It starts empty, and a reload may replace it with null.
     */
    public List members;
    /**
     * Keeps initPttManager from appending the tip more than once for this pie instance, even
     * though both onPanelShow and onSetHint call it.
     */
    private boolean tipAdded;

    /**
     * Until the first reload, discussion and members are non-null defaults, so early readers see
     * an empty discussion and no members rather than null.
     */
    public DiscussChatPie(ChatFragment chatFragment) {
        super(chatFragment);
        tipAdded = false;
        discussion = new Discussion();
        members = new ArrayList();
        memberComparator = new MemberNickComparator(this);
    }

    @Override
    protected void initComponents() {
        super.initComponents();
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onCreated");
        }
    }

    @Override
    protected void onResumeChat() {
        super.onResumeChat();
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onResume");
        }
        // Reloads the discussion and members first, so the name in sessionInfo.displayName is current before
        // onChatStateChanged and updateInputState run.
        releaseRecorder();
        chatPanel.onChatStateChanged();
        updateInputState();
    }

    @Override
    protected void applyArguments(Bundle bundle) {
        // Only the troop uin is read from the arguments here. sessionInfo.uin, which every reload
        // uses, is not set in this method.
        sessionInfo.troopUin = bundle.getString(CardConstants.KEY_TROOP_UIN);
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, String.format("updateSubChatPieSession|discussUin = %s", new Object[]{sessionInfo.troopUin}));
        }
    }

    /**
     * Gets the facade lazily, then reloads both discussion and members for sessionInfo.uin. Either
     * result may be null. The name is copied only when a discussion came back, and the member loop
     * only logs.
     */
    private void releaseRecorder() {
        if (discussionManager == null) {
            discussionManager = (DiscussionFacade)QCallApplication.getInstance().getAppController().getService(7);
        }
        if (sessionInfo != null) {
            // Both fields are overwritten even when the lookup returns null, so a failed lookup
            // clears the values from the previous reload instead of keeping them.
            discussion = this.discussionManager.getDiscussion(sessionInfo.uin);
            members = this.discussionManager.getDiscussionMembers(sessionInfo.uin);
        }
        if (discussion != null) {
            sessionInfo.displayName = discussion.name;
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "discussion : " + discussion.toString());
            }
        }
        if (members != null) {
            DiscussionMember discussionmember;
            for (Iterator iterator = members.iterator(); iterator.hasNext(); ) {
                discussionmember = (DiscussionMember) iterator.next();
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "discussionMember : " + discussionmember.toString());
                }
            }
        }
    }

    @Override
    protected void onPanelShow() {
        super.onPanelShow();
        initPttManager();
    }

    // Appends the no-LT-members tip message once
    private void initPttManager() {
        // All four conditions must hold. The discussion is known, manager 15 reports no other
        // members for discussion.discussionuin, the tip is not yet added, and more than one member
        // is loaded. For example, a discussion with only one loaded member never gets the tip.
        if (discussion != null
                && !((DiscussionMultiChatManager4QCall) QCallDataCenter.getInstance().getManager(15))
                        .hasOtherMembers(discussion.discussionuin)
                && !tipAdded && members != null && members.size() > 1) {
            MessageForNoLtTip messageforlttip = new MessageForNoLtTip();
            List list = chatPanel.chatAdapter.getList();
            // Builds a new list instead of appending in place, so updateScrollPosition can compare
            // the old list with the new one.
            List list1 = new ArrayList();
            // Only for uinType 10004 or 3000 does the tip carry lastShmsgSeq. For other types its
            // shmsgseq keeps its default.
            if (sessionInfo.uinType == 10004 || sessionInfo.uinType == 3000) {
                messageforlttip.shmsgseq = lastShmsgSeq;
            }
            list1.addAll(list);
            list1.add(messageforlttip);
            chatPanel.chatAdapter.setList(list1);
            chatPanel.updateScrollPosition(list, list1);
            // Set only after the tip is actually appended, so a call that fails the conditions can
            // still succeed later, for example from onSetHint after members load.
            tipAdded = true;
        }
    }

    /**
     * Opens the member selector with one SelectorMemberInfo per discussion member, each with score
     * 1.0 and a normalized phone. A null or empty member list shows the empty-team toast instead.
     */
    public void startTicker() {
        if (members != null && members.size() > 0) {
            int i = members.size();
            Bundle bundle = new Bundle();
            bundle.putInt("key_member_type", 1);
            ArrayList arraylist = new ArrayList();
            ArrayList arraylist1 = new ArrayList();
            DiscussionMember discussionmember;
            SelectorMemberInfo selectormemberinfo;
            // The loop's update clause adds each built entry after its body runs, so every member
            // gives exactly one entry in member order.
            for (Iterator iterator = members.iterator(); iterator.hasNext(); arraylist.add(selectormemberinfo)) {
                discussionmember = (DiscussionMember) iterator.next();
                selectormemberinfo = new SelectorMemberInfo();
                selectormemberinfo.name = discussionmember.membernickname;
                selectormemberinfo.uin = discussionmember.memberuin;
                selectormemberinfo.type = discussionmember.type;
                selectormemberinfo.phone = SelectorMemberInfo.normalizePhone(discussionmember.phone);
                selectormemberinfo.score = 1.0F;
            }

            // The full list is also passed as the selector's second list only when the discussion
            // has nine or fewer members. With ten members, arraylist1 stays empty.
            if (i <= 9) {
                arraylist1.addAll(arraylist);
            }
            MemberSelectorFragment.startSelector(context, bundle, 2, arraylist, null, arraylist1, null);
        } else {
            CustomToast.makeToastResource(context, 1, R.string.team_is_empty, 0).showToastAndGet(chatPanel.getHostState());
        }
    }

    @Override
    protected void onDestroyChat() {
        reportChatType();
        super.onDestroyChat();
    }

    /**
     * Sets every system message in the adapter to state 0 through messageFacade, by the session uin
     * and type. It runs before super.onDestroyChat().
     */
    protected void reportChatType() {
        for (Iterator iterator = chatPanel.chatAdapter.getList().iterator(); iterator.hasNext(); ) {
            ChatMessage chatmessage = (ChatMessage) iterator.next();
            boolean flag = chatmessage instanceof MessageForSystemMsg;
            if (flag) {
                messageFacade.setMsgStatusByUniseq(sessionInfo.uin, sessionInfo.uinType, chatmessage.msgId, 0);
            }
        }
    }

    /**
     * Sends the new name for sessionInfo.uin through the facade only. The local discussion and
     * displayName change only when a later reload runs (onResumeChat, onSetHint or onSetExtra).
     */
    public void updateDiscussName(String s) {
        if (discussionManager == null) {
            discussionManager = (DiscussionFacade)QCallApplication.getInstance().getAppController().getService(7);
        }
        discussionManager.changeDiscussionName(sessionInfo.uin, s);
    }

    /**
     * With no network it only shows a toast. Otherwise it shows the wait dialog first and then
     * asks the facade to quit the discussion for sessionInfo.uin.
     */
    public void stopTicker() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            CustomToast.makeToast(context, 1, context.getString(R.string.member_selector_network_unavailable), 0).showToastAndGet(chatPanel.getHostState());
        } else {
            chatPanel.showWaitDialog();
            if (discussionManager == null) {
                discussionManager = (DiscussionFacade)QCallApplication.getInstance().getAppController().getService(7);
            }
            discussionManager.quitDiscussion(sessionInfo.uin);
        }
    }

    @Override
    protected void onSetHint(String s) {
        // Ignores hints for any uin other than this session's.
        if (sessionInfo.uin.equals(s)) {
            releaseRecorder();
            // When the reload returns null or no members, it stops before any panel refresh, so
            // the header, drawer and tip stay as they were.
            if (members == null || members.size() == 0) {
                return;
            }
            chatPanel.onChatStateChanged();
            chatPanel.chatAdapter.notifyDataSetChanged();
            if (chatPanel.drawerAdapter != null) {
                chatPanel.drawerAdapter.reloadItems();
            }
            // Re-checks the tip now that members may have grown past one. tipAdded keeps it from
            // being added twice.
            initPttManager();
        }
    }

    @Override
    protected void onSetFooter(String s) {
        // Only reacts to this session's uin. The cast requires the hosting context to be a
        // MainActivity, otherwise it throws ClassCastException.
        if (sessionInfo.uin.equals(s)) {
            Bundle bundle = new Bundle();
            bundle.putInt("currentTab", 1);
            ((MainActivity) context).openFragment(false, bundle, 0);
        }
    }

    @Override
    protected void onSetExtra(String s, String s1) {
        // A lighter reload than releaseRecorder. It refreshes only the discussion and its name,
        // leaves members untouched, then notifies the panel.
        if (sessionInfo.uin.equals(s)) {
            if (discussionManager == null) {
                discussionManager = (DiscussionFacade)QCallApplication.getInstance().getAppController().getService(7);
            }
            if (sessionInfo != null) {
                discussion = discussionManager.getDiscussion(sessionInfo.uin);
            }
            if (discussion != null) {
                sessionInfo.displayName = discussion.name;
            }
            chatPanel.onChatStateChanged();
        }
    }

    /**
     * True only when the current account from app.getAccountId() equals the owner uin. A null discussion
     * gives false.
     */
    public boolean loadChatToPttState() {
        String s = app.getAccountId();
        // getAccountId() must be non-null here, because equals is called on it.
        return discussion != null && s.equals(discussion.owneruin);
    }

    @Override
    protected void onSetTime(long l) {
        // The header is built only once. After it is added, the list has a header view and later
        // calls return at once.
        if (chatPanel.chatListView.getHeaderViewsCount() != 0) {
            return;
        }
        chatPanel.headerView = LayoutInflater.from(context).inflate(R.layout.chat_header, null);
        LinearLayout linearlayout = (LinearLayout) chatPanel.headerView.findViewById(R.id.header_imgs);
        TextView textview = (TextView) chatPanel.headerView.findViewById(R.id.header_tips_txt);
        long l1 = System.currentTimeMillis();
        // l is in seconds and is scaled to milliseconds before both times go through DateUtil.getDayCount. A
        // difference of 0 gives the "today" text with a time, 1 to 7 puts the number into the week
        // text, and anything else, negatives included, gives the long text.
        long l2 = DateUtil.getDayCount(l1) - DateUtil.getDayCount(1000L * l);
        String s;
        if (l2 == 0L) {
            s = context.getResources().getString(R.string.aio_head_tip_today_c2c);
            Object aobj2[] = new Object[1];
            aobj2[0] = TimeFormatter.formatDateTimeAt(l * 1000L, l1, true);
            s = String.format(s, aobj2);
        } else if (l2 >= 1L && l2 <= 7L) {
            s = context.getResources().getString(R.string.aio_head_tip_week_c2c);
            Object aobj1[] = new Object[1];
            aobj1[0] = Long.valueOf(l2);
            s = String.format(s, aobj1);
        } else {
            s = context.getResources().getString(R.string.aio_head_tip_long_c2c);
            Object aobj[] = new Object[0];
            s = String.format(s, aobj);
        }
        textview.setText(s);
        int i;
        // uinType 3000 forces face type 16, and every other type asks FaceUtil. Types 16 and 1
        // then get avatar widths 48 and 40, and other types keep the default.
        if (sessionInfo.uinType == 3000) {
            i = 16;
        } else {
            i = FaceUtil.getFaceType(sessionInfo.uinType);
        }

        // One 54dp square LayoutParams with a 35dp top margin is shared by every avatar. Each
        // addView gets the same 11dp right margin.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(QCallUtils.dpToPx(54F, context.getResources()), QCallUtils.dpToPx(54F, context.getResources()));
        layoutparams.topMargin = QCallUtils.dpToPx(35F, context.getResources());
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        // Puts the owner first, then the other members sorted by nickname. For example, owner "Bo"
        // with members "Cy" and "Al" gives Bo, Al, Cy.
        if (members != null && discussion != null) {
            for (Iterator iterator = members.iterator(); iterator.hasNext(); ) {
                DiscussionMember discussionmember = (DiscussionMember) iterator.next();
                if (discussion.owneruin.equals(discussionmember.memberuin)) {
                    arraylist.add(discussionmember);
                } else {
                    arraylist1.add(discussionmember);
                }
            }
        }

        if (arraylist1 != null && arraylist1.size() > 0) {
            Collections.sort(arraylist1, memberComparator);
        }
        arraylist.addAll(arraylist1);
        if (arraylist != null && arraylist.size() != 0) {
            String s1 = app.getAccountId();
            int j = 0;
            // Takes at most four members whose uin differs from the current account's, skipping
            // the account's own entry wherever it sits in the order.
            for (int i1 = 0; i1 < arraylist.size() && j < 4; i1++) {
                DiscussionMember discussionmember1 = (DiscussionMember) arraylist.get(i1);
                if (!discussionmember1.memberuin.equals(s1)) {
                    String s4 = discussionmember1.memberuin;
                    FaceGalleryImage facegalleryimage = new FaceGalleryImage(s4, i);
                    if (i == 16) {
                        facegalleryimage.width = 48;
                    } else if (i == 1) {
                        facegalleryimage.width = 40;
                    }
                    facegalleryimage.type = 1;
                    facegalleryimage.imageSize = R.drawable.common_default_avatar;
                    ImageView imageview1 = new ImageView(context);
                    imageview1.setImageDrawable(facegalleryimage.getCurrentDrawable());
                    layoutparams.rightMargin = QCallUtils.dpToPx(11F, context.getResources());
                    linearlayout.addView(imageview1, layoutparams);
                    j++;
                }
            }

            // When fewer than four others were shown, the current account's own avatar is added
            // last. For example, two other members give three avatars: the two others, then the
            // account itself.
            if (j < 4) {
                FaceGalleryImage facegalleryimage1 = new FaceGalleryImage(s1, i);
                if (i == 16) {
                    facegalleryimage1.width = 48;
                } else if (i == 1) {
                    facegalleryimage1.width = 40;
                }
                facegalleryimage1.type = 1;
                facegalleryimage1.imageSize = R.drawable.common_default_avatar;
                ImageView imageview2 = new ImageView(context);
                imageview2.setImageDrawable(facegalleryimage1.getCurrentDrawable());
                layoutparams.rightMargin = QCallUtils.dpToPx(11F, context.getResources());
                linearlayout.addView(imageview2, layoutparams);
                j++;
            }
            // Shows the "more" icon when the member count is larger than the avatars drawn. For
            // example, seven members with j = 4 show the icon. Three members (two others plus the
            // account) give j = 3, so no icon appears.
            if (members.size() > j) {
                ImageView imageview3 = new ImageView(context);
                imageview3.setImageDrawable(context.getResources().getDrawable(R.drawable.aio_header_chat_more));
                // The icon keeps its natural size (-2 is WRAP_CONTENT) and sits lower, with a 60dp
                // top margin.
                android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(-2, -2);
                layoutparams2.topMargin = QCallUtils.dpToPx(60F, context.getResources());
                linearlayout.addView(imageview3, layoutparams2);
            }
        }
        chatPanel.chatListView.addHeaderView(chatPanel.headerView);
    }
}

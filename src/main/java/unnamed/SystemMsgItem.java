/*
 * Renders team and discussion system notices in the chat list as one line of text led by an inline
 * icon, between optional top and bottom dividers. bindContent inflates or reuses the row, then
 * bindMsgType dispatches on msgMainType to a subtype binder. That binder fills messageText from a
 * string resource, using getSenderName and getInvitedNames for the names, picks the icon through
 * one of the show*Icon methods, and then calls applyText. messageText and iconSpan are instance
 * fields shared by those steps, so the icon method must run before applyText, and each bind
 * overwrites the values left by the previous row.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.MessageForSystemMsg;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.ChatBubbleLayout;
import com.tencent.qphone.base.util.QLog;

public class SystemMsgItem extends BaseChatItem {

    public static final String TAG_SYSTEM_MSG = SystemMsgItem.class.getSimpleName();

    private String iconPrefix = "[icon] ";

    private String messageText = "";

    private ImageSpan iconSpan;

    /**
     * Account id read once in the constructor; both name helpers compare operator and target uins
     * against it to substitute the "yourself" string.
     */
    String selfUin;

    public SystemMsgItem(QCallApplication application, Context context,
            SessionInfo sessionInfo, BaseAdapter listAdapter, ChatFragment fragment) {
        super(application, context, sessionInfo, listAdapter, fragment);
        selfUin = BaseApplicationImp.getInstance().getAccountId();
    }

    @Override
    public int getItemType(ChatMessage chatMessage) {
        // Fixed value: every message handled here reports the same item type, whatever its main or
        // sub type.
        return 8;
    }

    @Override
    public MenuItem[] getSubItems(View bubbleView) {
        return null;
    }

    @Override
    public void bindMessage(int menuID, Context contex, ChatMessage msg) {
    }

    @Override
    public View bindContent(ChatMessage msg, BaseItemHolder baseHolder, View contentView,
            ChatBubbleLayout bubbleLayout, ItemTouchListener listener) {
        // The cast assumes only MessageForSystemMsg instances are routed to this item; any other
        // ChatMessage type would throw ClassCastException.
        MessageForSystemMsg msgForSystemMsg = (MessageForSystemMsg) msg;
        SystemMsgHolder holder = (SystemMsgHolder) baseHolder;
        // Holder views are looked up only when a new row is inflated; a recycled contentView
        // arrives with a holder already filled by an earlier bind.
        if (contentView == null) {
            // 创建消息item的内容view
            contentView = LayoutInflater.from(context).inflate(R.layout.chat_system_msg_item, null);

            // 初始化item holder
            holder.textView = (TextView) contentView.findViewById(R.id.system_msg);
            holder.textView.setMaxWidth(ChatBubbleLayout.contentMaxWidth);
            holder.topDivider = contentView.findViewById(R.id.divider_top);
            holder.bottomDivider = contentView.findViewById(R.id.divider_bottom);
        }

        bindMsgType(holder, msgForSystemMsg);

        updateDividers(holder, msgForSystemMsg);

        return contentView;
    }

    /**
     * Both dividers are set on every bind, to VISIBLE or GONE, so a recycled row never keeps the
     * visibility of the message it showed before.
     */
    public void updateDividers(SystemMsgHolder holder, MessageForSystemMsg msg) {
        if (msg.showTopDivider) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }

        if (msg.showBottomDivider) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }
    }

    public void bindMsgType(SystemMsgHolder holder, MessageForSystemMsg msg) {
        // Main type 1 goes to an empty binder and unknown types do nothing. In both cases, and for
        // unknown subtypes below, setText is never called, so a recycled row keeps its previous
        // text.
        switch (msg.msgMainType) {
            case 1:
                bindMainTypeOne(holder, msg);
                break;
            case 2:
                // 团系消息
                bindTeamSubType(holder, msg);
                break;
            case 3:
                // 讨论组系消息
                bindDiscussionSubType(holder, msg);
                break;
            default:
                break;
        }
    }

    public void bindMainTypeOne(SystemMsgHolder holder, MessageForSystemMsg msg) {

    }

    public void bindTeamSubType(SystemMsgHolder holder, MessageForSystemMsg msg) {

        // Each case fills messageText and sets iconSpan; the default returns before applyText, so
        // nothing is written to the view. Cases 2 and 7 format the whole target list from
        // getInvitedNames, cases 1 and 3 use opTargetName, and case 5 passes destroyTime as given.
        switch (msg.msgSubType) {
            case 1:
                // 创建团
                messageText = context.getResources().getString(R.string.create_team,
                        getSenderName(msg),
                        msg.opTargetName);
                showNormalIcon();
                break;
            case 2:
                messageText = context.getResources().getString(R.string.invite_join_team,
                        getSenderName(msg),
                        getInvitedNames(msg));
                showInvitationIcon();
                break;
            case 3:
                // 修改团名称
                messageText = context.getResources().getString(R.string.modify_team_name,
                        getSenderName(msg),
                        msg.opTargetName);
                showNormalIcon();
                break;
            case 4:
                messageText = context.getResources().getString(R.string.join_team,
                        getSenderName(msg));
                showInvitationIcon();
                break;
            case 5:
                // 修改群关闭时间提示
                messageText = context.getResources().getString(R.string.modify_destroy_time,
                        getSenderName(msg),
                        msg.destroyTime);
                showTimingIcon();
                break;
            case 6:
                // 退出成员
                messageText = context.getResources()
                        .getString(R.string.exit_team,
                                getSenderName(msg));
                showExitIcon();
                break;
            case 7:
                // 移除成员
                messageText = context.getResources()
                        .getString(R.string.remove_from_team,
                                getSenderName(msg),
                                getInvitedNames(msg));
                showExitIcon();
                break;
            default:
                return;
        }
        applyText(holder);
    }

    public void bindDiscussionSubType(SystemMsgHolder holder, MessageForSystemMsg msg) {

        // Same scheme as the team binder with a different numbering: here 4 uses
        // modify_destroy_time and 5 uses exit_discussion, and there is no removal case.
        switch (msg.msgSubType) {
            case 1: {
                // 创建讨论组
                messageText = context.getResources()
                        .getString(R.string.create_discussion,
                                getSenderName(msg),
                                msg.opTargetName);
                showNormalIcon();
                break;
            }
            case 2:
                // 邀请成员加入讨论组
                messageText = context.getResources()
                        .getString(R.string.invite_join_discussion,
                                getSenderName(msg),
                                getInvitedNames(msg));
                showInvitationIcon();
                break;
            case 3:
                // 修改讨论组名称
                messageText = context.getResources()
                        .getString(R.string.modify_discussion_name,
                                getSenderName(msg),
                                msg.opTargetName);
                showNormalIcon();
                break;
            case 4:
                // 修改关闭时间
                messageText = context.getResources()
                        .getString(R.string.modify_destroy_time,
                                getSenderName(msg),
                                msg.destroyTime);
                showTimingIcon();
                break;
            case 5:
                // 退出讨论组
                messageText = context.getResources()
                        .getString(R.string.exit_discussion,
                                getSenderName(msg));
                showExitIcon();
                break;
            default:
                return;
        }
        applyText(holder);
    }

    /**
     * Resolution order: if the operator is the current account, the yourself string is used. Team
     * messages look up the member for sessionInfo.uin and use its card name, and discussion
     * messages use the member's nickname. For other types, or when no member is found, the opName
     * carried in the message is used.
     */
    public String getSenderName(MessageForSystemMsg msg) {
        String name;

        // A null opUin skips the self test and falls through to the lookups by main type.
        if (msg.opUin != null && msg.opUin.equals(selfUin)) {
            name = context.getResources().getString(R.string.yourself);
        } else if (msg.msgMainType == 2) {
            TeamService ts = (TeamService) QCallApplication.getInstance()
                    .getAppController().getService(10);
            TeamMember member = ts.getTeamMember(sessionInfo.uin,
                    msg.opUin, 0);
            if (member != null) {
                name = ContactUtils.getTeamMemberCardName(member);
            } else {
                name = msg.opName;
            }
        } else if (msg.msgMainType == 3) {
            DiscussionFacade df = (DiscussionFacade) QCallApplication.getInstance()
                    .getAppController()
                    .getService(7);
            DiscussionMember member = df.getDiscussionMemberFromCenter(sessionInfo.uin,
                    msg.opUin, 0);
            if (member != null) {
                // Unlike the team branch of getInvitedNames, the nickname is used as found, even
                // if it is empty.
                name = member.membernickname;
            } else {
                name = msg.opName;
            }
        } else {
            name = msg.opName;
        }
        return name;
    }

    /**
     * Joins the target names with "、", putting the yourself string first if the current account is
     * among opByUins. Example: for opByUins [A, self, B], the result starts with "yourself、", then
     * adds A's name and B's name, skipping index 1, each followed by "、". The last separator is
     * cut at the end. An empty list returns "".
     */
    public String getInvitedNames(MessageForSystemMsg msg) {

        String names = "";
        // 自己在被操作列表中的位置，不在则为 -1
        int selfIndex = msg.opByUins.indexOf(selfUin);
        // Only the first occurrence of selfUin is skipped in the loops; a repeated self uin later
        // in the list is looked up like any other entry.
        if (selfIndex >= 0) {
            names = context.getResources().getString(R.string.yourself) + "、";
        }
        if (msg.msgMainType == 2) {
            TeamService ts = (TeamService) QCallApplication.getInstance()
                    .getAppController().getService(10);
            String name = null;
            // opByNames is read at the same index as opByUins, so the two lists must stay
            // parallel, and opByNames must be at least as long.
            for (int i = 0; i < msg.opByUins.size(); i++) {
                if (i != selfIndex) {
                    name = null;
                    TeamMember member = ts.getTeamMember(sessionInfo.uin,
                            (String) msg.opByUins.get(i), 0);
                    if (member != null) {
                        name = ContactUtils.getTeamMemberCardName(member);
                        QLog.e(TAG_SYSTEM_MSG, 1, "from team member invitedName :" + name);
                    }
                    // The fallback covers both a missing member and one whose card name is null or
                    // empty.
                    if (TextUtils.isEmpty(name)) {
                        // 如果没取到微团成员名字显示opByNames中对应的名字。
                        name = (String) msg.opByNames.get(i);
                        QLog.e(TAG_SYSTEM_MSG, 1, "from opByNames invitedName :" + name);
                    }
                    names += name + "、";
                }
            }
        } else if (msg.msgMainType == 3) {
            DiscussionFacade df = (DiscussionFacade) QCallApplication.getInstance()
                    .getAppController()
                    .getService(7);
            for (int i = 0; i < msg.opByUins.size(); i++) {
                if (i != selfIndex) {
                    DiscussionMember member = df.getDiscussionMemberFromCenter(sessionInfo.uin,
                            (String) msg.opByUins.get(i), 0);
                    if (member != null) {
                        names += member.membernickname + "、";
                    } else {
                        // 如果没取到讨论组成员名字显示opByNames中对应的名字。
                        names += msg.opByNames.get(i) + "、";
                    }
                }
            }
        } else {
            // Other main types never consult a service: names come straight from opByNames, while
            // selfIndex, taken from opByUins, decides which entry is skipped.
            for (int i = 0; i < msg.opByNames.size(); i++) {
                if (i != selfIndex) {
                    names += msg.opByNames.get(i) + "、";
                }
            }
        }

        // The separator is a single character, so dropping the last char removes exactly the
        // trailing "、"; with no names, the empty string is returned as is.
        return names.length() > 0 ? names.substring(0, names.length() - 1) : names;
    }

    /**
     * Fields are filled once when the row layout is inflated and reused for every later bind of
     * that row.
     */
    class SystemMsgHolder extends BaseItemHolder {
        private TextView textView;

        private View topDivider;

        private View bottomDivider;
    }

    /**
     * Each show*Icon method only builds a fresh ImageSpan into iconSpan; nothing appears on screen
     * until applyText attaches it.
     */
    private void showInvitationIcon() {
        Drawable icon = context.getResources().getDrawable(
                R.drawable.aio_system_invitation);
        // Bounds must be set before the drawable goes into an ImageSpan, or it has no size to
        // draw; each icon is a tipsIconSize square.
        icon.setBounds(0, 0, ChatBubbleLayout.tipsIconSize, ChatBubbleLayout.tipsIconSize);
        iconSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
    }

    private void showExitIcon() {
        Drawable icon = context.getResources().getDrawable(
                R.drawable.aio_system_exit);
        icon.setBounds(0, 0, ChatBubbleLayout.tipsIconSize, ChatBubbleLayout.tipsIconSize);
        iconSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
    }

    private void showNormalIcon() {
        Drawable icon = context.getResources().getDrawable(
                R.drawable.aio_system_nor);
        icon.setBounds(0, 0, ChatBubbleLayout.tipsIconSize, ChatBubbleLayout.tipsIconSize);
        iconSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
    }

    private void showTimingIcon() {
        Drawable icon = context.getResources().getDrawable(
                R.drawable.aio_system_timing);
        icon.setBounds(0, 0, ChatBubbleLayout.tipsIconSize, ChatBubbleLayout.tipsIconSize);
        iconSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * Prepends iconPrefix and covers characters 0 to length−1 with the icon. "[icon] " has length
     * 7, so the span covers the six characters "[icon]", and the space stays as a gap before the
     * text.
     */
    private void applyText(SystemMsgHolder holder) {
        // messageText is overwritten with the prefixed text; every subtype case assigns it anew
        // first, so the prefix is added only once per bind.
        messageText = iconPrefix + messageText;
        SpannableString ss = new SpannableString(messageText);
        ss.setSpan(iconSpan, 0, iconPrefix.length() - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.textView
                .setText(ss);
    }

    @Override
    public BaseItemHolder createHolder() {
        return new SystemMsgHolder();
    }

    @Override
    public void onClick(View v) {
    }
}

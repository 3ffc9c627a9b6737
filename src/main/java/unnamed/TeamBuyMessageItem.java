/*
 * Shows team purchase and team invitation struct messages as a card with an image, title and body,
 * and handles their taps, long-press menu and resend. bindContent picks the buy or invite look
 * from subType 65 and tags the row with its message. onClick reads that tag back to open a team
 * page, unless the viewer's own card is on the red list, in which case it shows a toast. A failed
 * send can be resent through an action sheet whose TeamBuyResendListener deletes the row and
 * schedules TeamBuyResendRunnable. The invite text and the click check both cast messageService to
 * TeamChatPie.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForStruct;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.lightalk.utils.TeamUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.ChatBubbleLayout;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.widget.ActionSheetDialog;

/**
 * 微团购买与邀请消息聊天项
 */
public class TeamBuyMessageItem extends BaseChatItem {

    public TeamBuyMessageItem(QCallApplication application, Context context,
            SessionInfo sessionInfo, BaseAdapter listAdapter, ChatFragment fragment) {
        super(application, context, sessionInfo, listAdapter, fragment);
    }

    @Override
    protected View bindContent(ChatMessage msg, BaseItemHolder baseHolder, View contentView,
            ChatBubbleLayout bubbleLayout, ItemTouchListener listener) {
        // 获取item holder
        TeamBuyHolder holder = (TeamBuyHolder) baseHolder;
        // 是否需要创建组件
        if (contentView == null) {
            // 创建消息item的内容view
            contentView = LayoutInflater.from(context).inflate(R.layout.chat_team_buy_item,
                    bubbleLayout, false);
            // 初始化item holder
            holder.imageView = (ImageView) contentView.findViewById(R.id.team_buy_item_img);
            // The row is inflated against bubbleLayout without being attached, and its views are
            // looked up only then; a recycled row brings a holder that already holds them.
            holder.titleView = (TextView) contentView.findViewById(R.id.team_buy_item_title);
            holder.contentTextView = (TextView) contentView.findViewById(R.id.team_buy_item_content);
        }

        MessageForStruct dataModel = (MessageForStruct) msg;
        // 子类型65为购买消息，其余为邀请消息
        if (dataModel.subType == 65) {
            // Buy case: the body is formatted with the message's time. Both branches set the
            // image, title and body, so a recycled row keeps nothing from the other kind.
            holder.imageView.setBackgroundResource(R.drawable.team_buy);
            holder.titleView.setText(R.string.increment_msg_buy_title);
            holder.contentTextView.setText(context.getString(R.string.increment_msg_buy_content,
                    ((MessageForStruct) msg).time));
        } else {
            // Invite case: the body names the current user by the team card name of selfMember on
            // the TeamChatPie.
            holder.contentTextView.setText(context.getString(R.string.increment_msg_invite_content,
                    ContactUtils.getTeamMemberCardName(((TeamChatPie) messageService).selfMember)));
            holder.imageView.setBackgroundResource(R.drawable.team_invite);
            holder.titleView.setText(R.string.increment_msg_invite_title);
        }
        // 绑定状态图标
        bindStatus(msg, holder);

        // 绑定事件监听器
        contentView.setTag(msg);
        // The message is stored as the row's tag so onClick can recover it; taps go to this item
        // and long presses go to the shared touch listener.
        contentView.setOnClickListener(this);
        contentView.setOnLongClickListener(listener);

        return contentView;
    }

    @Override
    public int getItemType(ChatMessage chatMessage) {
        // Fixed type value shared by every message this item binds.
        return 12;
    }

    @Override
    protected BaseItemHolder createHolder() {
        return new TeamBuyHolder();
    }

    @Override
    public void onClick(View v) {
        MessageForStruct dataModel = null;
        switch (v.getId()) {

            case R.id.chat_item_head_icon:
                openProfileCard(v);
                break;
            case R.id.bubble_view:
                // A null selfCard does not block the tap; only a card reporting isRedListIdentity
                // stops it, with a toast placed below the title bar.
                CardQCall card = ((TeamChatPie) messageService).selfCard;
                if (card != null && card.isRedListIdentity()) {
                    CustomToast.showToast(context,
                            chatFragment.getTitleBarHeight(),
                            R.string.increment_team_role_warn_info,
                            1);
                    return;
                }
                Object tag = v.getTag();
                // Rows bound by bindContent always carry their MessageForStruct as the tag; any
                // other tag makes the tap do nothing.
                if (tag instanceof MessageForStruct) {
                    dataModel = (MessageForStruct) tag;
                    // This follows the same subType rule as bindContent: 65 opens the buy page
                    // with SOURCE_TEAM_BUY, and any other value opens team details. getActivity()
                    // must return a SystemBarActivity or the cast throws.
                    if (dataModel.subType == 65) {
                        // Both branches pass the session uin and TeamUtils.FROM_TEAM_CHAT; only
                        // the TeamUtils method called differs.
                        TeamUtils.openTeamPurchasePage((SystemBarActivity) chatFragment.getActivity(), sessionInfo.uin,
                                TeamUtils.FROM_TEAM_CHAT);
                    } else {
                        TeamUtils.openTeamDuration((SystemBarActivity) chatFragment.getActivity(), sessionInfo.uin, TeamUtils.FROM_TEAM_CHAT);
                    }
                }
                break;
            case R.id.chat_item_fail_icon:
                onResendClick(v);
                break;
            default:
                break;
        }
    }

    /* 绑定状态图标，OK，失败，还是loading */
    private void bindStatus(ChatMessage msg, TeamBuyHolder holder) {
        // Only sent messages show indicators. Statuses -6, -5 and -3 show the primary indicator,
        // -1 shows only the progress indicator, and any other status hides both, as every received
        // message does.
        if (msg.isSend()) { // 绑定自己发送的消息的状态
            switch (msg.msgStatus) {
                case -6:
                case -5:
                case -3:
                    setPrimaryVisible(holder, true);
                    setProgressVisible(holder, false);
                    break;
                case -1:
                    setPrimaryVisible(holder, false);
                    setProgressVisible(holder, true);
                    break;
                default:
                    setPrimaryVisible(holder, false);
                    setProgressVisible(holder, false);
                    break;
            }
        } else { // 绑定接收消息的状态
            setPrimaryVisible(holder, false);
            setProgressVisible(holder, false);
        }
    }

    @Override
    public MenuItem[] getSubItems(View bubbleView) {
        // Delete is the only menu entry, whatever the message state.
        MenuBuilder builder = new MenuBuilder();
        ChatMessage msg = ((BaseItemHolder) QCallUtils.getViewHolder(bubbleView)).message;
        builder.add(R.id.menu_delete, context.getString(R.string.menu_delete));
        return builder.build();
    }

    @Override
    public void bindMessage(int menuID, Context contex, ChatMessage msg) {
        switch (menuID) {
            // Deleting animates the row away through the chat panel, then reports the action with
            // a fixed event id.
            case R.id.menu_delete:
                // 删除消息
                messageService.chatPanel.animateMessageDelete(msg, 1);
                // 上报删除操作
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BC7",
                        "0X8005BC7", 0, 0, "", "", "", "");
                break;
            default:
                break;
        }
    }

    public class TeamBuyHolder extends BaseItemHolder {
        public ImageView imageView;
        public TextView titleView, contentTextView;
    }

    /*
     * 重发消息
     */
    protected void onResendClick(View parent) {
        // The view passed in must lie inside a row whose holder is a TeamBuyHolder carrying a
        // MessageForStruct; otherwise the casts throw.
        TeamBuyHolder holder = (TeamBuyHolder) QCallUtils.getViewHolder(parent);
        MessageForStruct msg = (MessageForStruct) holder.message;
        // Items are added in order, resend then cancel, so TeamBuyResendListener treats index 0 as
        // resend.
        if (msg.isSendFromLocal()) { // 再次确认能重发的消息才能弹出ActionSheet
            ActionSheetDialog dialog = new ActionSheetDialog(context);
            dialog.setTitle(R.string.aio_resend_prompt);
            dialog.addItemByResource(R.string.aio_resend);
            dialog.addItemByResource(R.string.cancel);
            dialog.setListener(new TeamBuyResendListener(this, msg, dialog));
            dialog.show();
        }

    }
}

package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.lightalk.BaseChatPie;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.ChatBubbleLayout;

/**
 * Base of the chat message rows. getView lays a row out as a ChatBubbleLayout: the time stamp when
 * the message asks for one, then either a centred tip or the sender's head with the message's own
 * content (bindContent) in a bubble beside it. The status views (progress, fail icon, unread dot) are
 * switched by the subclass through the set*Visible helpers.
 */
public abstract class BaseChatItem implements ChatItemViewBuilder, View.OnClickListener {

    /** The per-row state a row view carries as its tag. */
    public static class BaseItemHolder {
        public ChatMessage message;
        ChatBubbleLayout bubbleLayout;
        View contentView;
        boolean failIconVisible;
        boolean primaryVisible;
    }

    protected final QCallApplication application;
    protected final Context context;
    protected final SessionInfo sessionInfo;
    protected final BaseAdapter listAdapter;
    protected final ChatFragment chatFragment;
    /** The chat screen this row belongs to. */
    protected final BaseChatPie messageService;

    public BaseChatItem(QCallApplication app, Context context, SessionInfo sessionInfo, BaseAdapter listAdapter,
            ChatFragment chatFragment) {
        this.application = app;
        this.context = context;
        this.sessionInfo = sessionInfo;
        this.listAdapter = listAdapter;
        this.chatFragment = chatFragment;
        this.messageService = chatFragment != null ? chatFragment.getChatPie() : null;
    }

    /** The row type this builder makes for the message. */
    public abstract int getItemType(ChatMessage msg);

    protected abstract BaseItemHolder createHolder();

    /**
     * Fills the bubble with the message: contentView is the view this holder's row had before (null
     * for a new row); the view returned goes into the bubble.
     */
    protected abstract View bindContent(ChatMessage msg, BaseItemHolder holder, View contentView,
            ChatBubbleLayout bubbleLayout, ItemTouchListener listener);

    /** Whether a tap on the row opens the message. */
    public boolean isClickable(ChatMessage msg) {
        return false;
    }

    @Override
    public View getView(int position, int viewType, ChatMessage msg, View convertView, ViewGroup parent,
            ItemTouchListener listener) {
        ChatBubbleLayout layout;
        BaseItemHolder holder;
        if (convertView instanceof ChatBubbleLayout && convertView.getTag() instanceof BaseItemHolder) {
            layout = (ChatBubbleLayout) convertView;
            holder = (BaseItemHolder) convertView.getTag();
        } else {
            layout = new ChatBubbleLayout(context);
            holder = createHolder();
            holder.bubbleLayout = layout;
            layout.setTag(holder);
        }
        holder.message = msg;
        holder.failIconVisible = false;
        holder.primaryVisible = false;
        boolean send = msg.isSend();
        layout.setDirection(send ? ChatBubbleLayout.directionRight : ChatBubbleLayout.directionLeft, msg.msgType);
        layout.setTimeStamp(msg.mNeedTimeStamp, msg.time);
        boolean tip = isTipType(msg.msgType);
        if (!tip) {
            bindAvatar(layout, msg);
        }
        View content = bindContent(msg, holder, holder.contentView, layout, listener);
        if (tip) {
            layout.setTipsLayout(content);
        } else {
            layout.setBubbleView(content, msg.msgType);
        }
        holder.contentView = content;
        if (content != null && listener != null) {
            content.setOnTouchListener(listener);
            content.setOnLongClickListener(listener);
        }
        return layout;
    }

    /**
     * Whether messages of this type are centred tips (time, system and block notices, tips of
     * discussions and teams, screenshots) rather than bubbles beside a head.
     */
    protected static boolean isTipType(int msgType) {
        switch (msgType) {
        case MessageRecord.MSG_TYPE_TIME:
        case MessageRecord.MSG_TYPE_HAS_READ:
        case MessageRecord.MSG_TYPE_DESTROY_TIME:
        case MessageRecord.MSG_TYPE_NAVIGATE_TIP:
        case MessageRecord.MSG_TYPE_BLOCK_TIP:
        case MessageRecord.MSG_TYPE_SYSTEM_MSG:
        case MessageRecord.MSG_TYPE_CREATE_DISCUSSION:
        case MessageRecord.MSG_TYPE_CREATE_TEAM:
        case MessageRecord.MSG_TYPE_NO_LT_TIP:
        case MessageRecord.MSG_TYPE_SCREEN_SHOT:
            return true;
        default:
            return false;
        }
    }

    /** Shows the head of whoever wrote the message; a tap on it opens their card. */
    protected void bindAvatar(ChatBubbleLayout layout, ChatMessage msg) {
        layout.setHeaderIcon(FaceDrawable.getDrawable(FaceUtil.TYPE_QCALL, senderOf(msg)));
        if (layout.headerIconView != null) {
            layout.headerIconView.setOnClickListener(this);
        }
    }

    /** Opens the card of the person whose head was tapped in the row of v. */
    protected void openProfileCard(View v) {
        Object tag = QCallUtils.getViewHolder(v);
        if (!(tag instanceof BaseItemHolder) || chatFragment == null
                || !(chatFragment.getActivity() instanceof MainActivity)) {
            return;
        }
        ChatMessage msg = ((BaseItemHolder) tag).message;
        String uin = senderOf(msg);
        boolean oneToOne = !msg.isSend() && uin.equals(sessionInfo.uin);
        int type = oneToOne ? sessionInfo.uinType : 10000;
        CardUtils.openCardByType((MainActivity) chatFragment.getActivity(), type, uin, null, null, 0);
    }

    private String senderOf(ChatMessage msg) {
        if (msg.isSend()) {
            return application.getAccountId();
        }
        return msg.senderUin != null && msg.senderUin.length() > 0 ? msg.senderUin : msg.friendUin;
    }

    protected void setProgressVisible(BaseItemHolder holder, boolean visible) {
        holder.bubbleLayout.setProgressVisable(visible);
    }

    /** The fail icon; a tap on it reaches onClick with the icon's id (resend). */
    protected void setFailIconVisible(BaseItemHolder holder, boolean visible) {
        holder.failIconVisible = visible;
        updateFailIcon(holder);
    }

    /** The row's status icon, shown in the fail icon's place. */
    protected void setPrimaryVisible(BaseItemHolder holder, boolean visible) {
        holder.primaryVisible = visible;
        updateFailIcon(holder);
    }

    protected void setUnreadDotVisible(BaseItemHolder holder, boolean visible) {
        holder.bubbleLayout.setUnreadDotVisable(visible);
    }

    private void updateFailIcon(BaseItemHolder holder) {
        holder.bubbleLayout.setFailIconVisible(holder.failIconVisible || holder.primaryVisible, this);
    }
}

/*
 * Binds plain text chat messages into a TextView built in code, and handles head and fail-icon
 * taps, the copy and delete menu, and resend. bindContent creates the view once per row, applies
 * padding by mode and sets the prepared text. getSubItems builds the long-press menu, and
 * bindMessage carries out the chosen entry. onResendClick opens an action sheet whose
 * TextResendListener deletes the row and schedules TextResendRunnable.
 */
package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.ChatSpannableFactory;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.ChatBubbleLayout;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheetDialog;

public class TextMessageItem extends BaseChatItem {

    public TextMessageItem(QCallApplication application, Context context,
            SessionInfo sessionInfo, BaseAdapter listAdapter, ChatFragment fragment) {
        super(application, context, sessionInfo, listAdapter, fragment);
    }

    @Override
    protected View bindContent(ChatMessage msg, BaseItemHolder baseHolder, View contentView,
            ChatBubbleLayout bubbleLayout, ItemTouchListener listener) {
        // 转化数据模型
        MessageForText dataModel = (MessageForText) msg;
        // 获取item holder
        TextHolder holder = (TextHolder) baseHolder;
        // 是否需要创建组件
        if (contentView == null) {
            // 创建文字item的内容view
            TextView textView = new TextView(context);
            // The TextView itself is the row's content view. Its styling, link handling and
            // long-press listener are set only here, when the row is created, and they stay in
            // place when the row is recycled.
            contentView = textView;
            // 初始化textView
            textView.setId(R.id.chat_item_content_text);
            textView.setTextSize(18);
            textView.setTextColor(context.getResources().getColor(R.color.aio_bubble_text));
            textView.setLinkTextColor(context.getResources().getColor(R.color.aio_bubble_link));
            textView.setSpannableFactory(ChatSpannableFactory.INSTANCE);
            // LinkMovementMethod lets clickable spans in the text receive taps instead of the text
            // only being displayed.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setMaxWidth(ChatBubbleLayout.textMaxWidth);
            textView.setLineSpacing(5, 1);
            textView.setOnLongClickListener(listener);
            holder.textView = textView;
        }
        // Padding is set on every bind, not only on creation, so a recycled row follows the
        // current mode.
        if (MsfConfig.isSimpleMode()) {
            holder.textView.setPadding(0, 0, 0, 0);
        } else {
            holder.textView.setPadding(0, ChatBubbleLayout.textPaddingTop, 0,
                    ChatBubbleLayout.textPaddingBottom);
        }
        // The view shows the prepared sb, while the copy action puts textMsg on the clipboard.
        holder.textView.setText(dataModel.sb);
        // 绑定状态图标
        bindStatus(msg, holder);
        // 绑定事件监听器
        contentView.setTag(msg);
        return contentView;
    }

    @Override
    public int getItemType(ChatMessage chatMessage) {
        // Fixed type value shared by every text message.
        return 3;
    }

    @Override
    protected BaseItemHolder createHolder() {
        return new TextHolder();
    }

    /*
     * 消息点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the head icon and the fail icon react; any other view id falls through to the
        // default and does nothing.
        switch (v.getId()) {
            case R.id.chat_item_head_icon: // 头像
                openProfileCard(v);
                break;
            case R.id.chat_item_fail_icon:
                onResendClick(v);
                break;
            default:
                break;
        }
    }

    /* 绑定状态图标，OK，失败，还是loading */
    private void bindStatus(ChatMessage msg, TextHolder holder) {
        // Sent messages map -6, -5 and -3 to the primary indicator and -1 to the progress
        // indicator; any other status, like every received message, shows neither.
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
        MenuBuilder builder = new MenuBuilder();
        // 获取消息对象
        ChatMessage msg = ((BaseItemHolder) QCallUtils.getViewHolder(bubbleView)).message;
        // 正常消息才可以复制
        if (msg != null && msg.destroyTime == -1) {
            // 复制
            builder.add(R.id.menu_copy, context.getString(R.string.menu_copy));
        }
        // 删除
        builder.add(R.id.menu_delete, context.getString(R.string.menu_delete));
        return builder.build();
    }

    @Override
    public void bindMessage(int menuID, Context contex, ChatMessage msg) {
        // 转化数据模型
        MessageForText dataModel = (MessageForText) msg;
        switch (menuID) {
            case R.id.menu_copy:
                // 复制文本
                if (dataModel.textMsg != null) {
                    // If the clipboard call throws, the break leaves the switch before the report,
                    // so a failed copy is not counted; a null textMsg skips copying but is still
                    // reported.
                    try {
                        ClipboardManager clip = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clip.setText(dataModel.textMsg);
                    } catch (Exception e) {
                        if (QLog.isColorLevel()) {
                            QLog.e(TAG, 2, e.toString());
                        }
                        break;
                    }
                }
                // 上报复制操作
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BC6",
                        "0X8005BC6", 0, 0, "", "", "", "");
                break;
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

    public class TextHolder extends BaseItemHolder {
        public TextView textView;
    }

    /*
     * 重发消息
     */
    protected void onResendClick(View parent) {
        // The casts assume the view belongs to a row bound by this item, with a MessageForText in
        // its holder.
        TextHolder holder = (TextHolder) QCallUtils.getViewHolder(parent);
        MessageForText msg = (MessageForText) holder.message;
        // Resend is added before cancel, so TextResendListener reads index 0 as resend.
        if (msg.isSendFromLocal()) { // 再次确认能重发的消息才能弹出ActionSheet
            ActionSheetDialog dialog = new ActionSheetDialog(context);
            dialog.setTitle(R.string.aio_resend_prompt);
            dialog.addItemByResource(R.string.aio_resend);
            dialog.addItemByResource(R.string.cancel);
            dialog.setListener(new TextResendListener(this, msg, dialog));
            dialog.show();
        }

    }
}

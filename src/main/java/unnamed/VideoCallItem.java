package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.ChatBubbleLayout;

/**
 * A call in the conversation: the bubble tells how the call went (its length, missed, rejected
 * ...); tapping it calls the contact back.
 */
public class VideoCallItem extends BaseChatItem {

    public VideoCallItem(QCallApplication application, Context context, SessionInfo sessionInfo,
            BaseAdapter listAdapter, ChatFragment fragment) {
        super(application, context, sessionInfo, listAdapter, fragment);
    }

    static class VideoCallHolder extends BaseItemHolder {
        TextView textView;
    }

    @Override
    public int getItemType(ChatMessage msg) {
        return 0;
    }

    @Override
    protected BaseItemHolder createHolder() {
        return new VideoCallHolder();
    }

    @Override
    protected View bindContent(ChatMessage msg, BaseItemHolder baseHolder, View contentView,
            ChatBubbleLayout bubbleLayout, ItemTouchListener listener) {
        VideoCallHolder holder = (VideoCallHolder) baseHolder;
        if (contentView == null) {
            TextView textView = new TextView(context);
            textView.setTextSize(18);
            textView.setTextColor(context.getResources().getColor(R.color.aio_bubble_text));
            textView.setMaxWidth(ChatBubbleLayout.textMaxWidth);
            textView.setPadding(0, ChatBubbleLayout.textPaddingTop, 0, ChatBubbleLayout.textPaddingBottom);
            textView.setOnClickListener(this);
            holder.textView = textView;
            contentView = textView;
        }
        holder.textView.setText(QCallUtils.getVideoMessageSummary(context, (MessageForVideo) msg));
        return contentView;
    }

    @Override
    public MenuItem[] getSubItems(View bubbleView) {
        MenuBuilder builder = new MenuBuilder();
        builder.add(R.id.menu_delete, context.getString(R.string.menu_delete));
        return builder.build();
    }

    @Override
    public void bindMessage(int menuId, Context context, ChatMessage msg) {
        if (menuId == R.id.menu_delete) {
            messageService.chatPanel.animateMessageDelete(msg, 1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_item_head_icon) {
            openProfileCard(v);
        } else if (chatFragment != null && chatFragment.getActivity() instanceof MainActivity) {
            QCallUtils.startCall((MainActivity) chatFragment.getActivity(), sessionInfo.uinType, sessionInfo.uin,
                    sessionInfo.phoneNum, sessionInfo.displayName, 14, 1);
        }
    }
}

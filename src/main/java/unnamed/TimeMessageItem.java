/*
 * Shows a timestamp row between chat messages. bindContent inflates the row once, keeps its
 * TextView in a TimeHolder and sets the formatted time of the MessageForTime on every bind. The
 * row has no menu entries, no menu actions and no click handling.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForTime;
import com.tencent.mobileqq.widget.ChatBubbleLayout;
import com.tencent.mobileqq.widget.TimeFormatter;

public class TimeMessageItem extends BaseChatItem {

    public static final String TAG_TIME = TimeMessageItem.class.getSimpleName();

    public TimeMessageItem(QCallApplication application, Context context,
            SessionInfo sessionInfo, BaseAdapter listAdapter, ChatFragment fragment) {
        super(application, context, sessionInfo, listAdapter, fragment);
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

        MessageForTime dataModel = (MessageForTime) msg;
        TimeHolder holder = (TimeHolder) baseHolder;

        // The TextView is looked up only for a newly inflated row; a recycled row reuses the one
        // stored in its holder.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.chat_time_item, null);
            // 初始化item holder
            holder.timeView = (TextView) contentView.findViewById(R.id.chat_timestamp);
        }
        bindTime(dataModel, holder, listener);
        return contentView;
    }

    private void bindTime(MessageForTime msg, TimeHolder holder, ItemTouchListener listener) {
        // msg.time is multiplied by 1000 before formatting, so a stored value of 60 reaches
        // TimeFormatter as 60000.
        holder.timeView.setText(TimeFormatter.formatDateTime(msg.time * 1000, false)
                .toString());
    }

    @Override
    public BaseItemHolder createHolder() {
        return new TimeHolder();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getItemType(ChatMessage chatMessage) {
        // Fixed type value shared by every time row.
        return 2;
    }

    class TimeHolder extends BaseItemHolder {
        private TextView timeView;

    }

}

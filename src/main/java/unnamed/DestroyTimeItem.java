/*
 * Builds the chat row for a message-lifetime change as a single centred text view. bindContent
 * creates that view only when the row is new, then refills its text on every bind. tipText picks
 * the wording from the message's destroyTime and sendBy and from the session's display name, and
 * tipView sets how the text looks.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForDestroyTime;
import com.tencent.mobileqq.widget.ChatBubbleLayout;

/**
 * The tip that the conversation's message lifetime changed: who set it and to how long, or that
 * messages no longer expire.
 */
public class DestroyTimeItem extends BaseChatItem {

    public DestroyTimeItem(QCallApplication application, Context context, SessionInfo sessionInfo,
            BaseAdapter listAdapter, ChatFragment fragment) {
        super(application, context, sessionInfo, listAdapter, fragment);
    }

    static class DestroyTimeHolder extends BaseItemHolder {
        TextView textView;
    }

    @Override
    public int getItemType(ChatMessage msg) {
        // The same type is returned for every message, whatever its lifetime or sender.
        return 5;
    }

    @Override
    protected BaseItemHolder createHolder() {
        return new DestroyTimeHolder();
    }

    @Override
    protected View bindContent(ChatMessage msg, BaseItemHolder baseHolder, View contentView,
            ChatBubbleLayout bubbleLayout, ItemTouchListener listener) {
        DestroyTimeHolder holder = (DestroyTimeHolder) baseHolder;
        // Only a new row builds its TextView; a reused row keeps the one stored in its holder, so
        // the text must be set again below on every bind.
        if (contentView == null) {
            holder.textView = tipView(context);
            contentView = holder.textView;
        }
        // The cast assumes the adapter only hands this item MessageForDestroyTime messages; any
        // other ChatMessage throws ClassCastException here.
        holder.textView.setText(tipText(context, (MessageForDestroyTime) msg, sessionInfo));
        return contentView;
    }

    /** The tip: who set the lifetime (the peer, or "You") and the lifetime, or "don't expire". */
    static String tipText(Context context, MessageForDestroyTime msg, SessionInfo sessionInfo) {
        // A lifetime of zero or below means no limit, so the tip names no one; for example
        // destroyTime 0 gives only the "not limited" string.
        if (msg.destroyTime <= 0) {
            return context.getString(R.string.msg_destroy_time_not_limited);
        }
        // sendBy 1, a null session or a session without a display name all fall back to
        // "yourself"; for example sendBy 0 in a session with a display name shows that name.
        String who = msg.sendBy == 1 || sessionInfo == null || sessionInfo.displayName == null
                ? context.getString(R.string.yourself) : sessionInfo.displayName;
        return context.getString(R.string.modify_destroy_time, who,
                MessageTimeHelper.getTimeText(msg.destroyTime, context));
    }

    static TextView tipView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels, so the tip follows the user's font size.
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(R.color.aio_time_stamp));
        return textView;
    }

    @Override
    public MenuItem[] getSubItems(View bubbleView) {
        // Returning null gives these rows no long-press menu.
        return null;
    }

    @Override
    public void bindMessage(int menuId, Context context, ChatMessage msg) {
    }

    @Override
    public void onClick(View v) {
    }
}

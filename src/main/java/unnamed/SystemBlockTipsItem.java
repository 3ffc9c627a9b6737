/*
 * Renders a block tip as a single centered text row with no bubble content. The text is chosen by
 * the message's blockStatus, the view is reused across binds through the holder, and the item
 * offers no menu and does nothing on click.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForBlockTips;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.mobileqq.widget.ChatBubbleLayout;

/**
 * The tip under a message that was not delivered because one side blocked the other.
 */
public class SystemBlockTipsItem extends BaseChatItem {

    public SystemBlockTipsItem(QCallApplication application, Context context, SessionInfo sessionInfo,
            BaseAdapter listAdapter, ChatFragment fragment) {
        super(application, context, sessionInfo, listAdapter, fragment);
    }

    static class BlockTipsHolder extends BaseItemHolder {
        TextView textView;
    }

    @Override
    public int getItemType(ChatMessage msg) {
        return 7;
    }

    @Override
    protected BaseItemHolder createHolder() {
        return new BlockTipsHolder();
    }

    @Override
    protected View bindContent(ChatMessage msg, BaseItemHolder baseHolder, View contentView,
            ChatBubbleLayout bubbleLayout, ItemTouchListener listener) {
        BlockTipsHolder holder = (BlockTipsHolder) baseHolder;
        // The text view is created only when there is no content view yet. On reuse,
        // holder.textView is already set from the earlier bind.
        if (contentView == null) {
            holder.textView = DestroyTimeItem.tipView(context);
            contentView = holder.textView;
        }
        // Every message bound here must be a MessageForBlockTips, or the cast throws
        // ClassCastException.
        int status = ((MessageForBlockTips) msg).blockStatus;
        // Any status other than EXTRA_FLAG_BLOCKED_BY_SELF, including an unset one, shows the
        // blocked-by-other text.
        holder.textView.setText(status == MessageRecord.EXTRA_FLAG_BLOCKED_BY_SELF
                ? R.string.shielding_by_self : R.string.shielded_by_other);
        return contentView;
    }

    @Override
    public MenuItem[] getSubItems(View bubbleView) {
        return null;
    }

    /**
     * There is nothing to act on here, because getSubItems offers no items and the tip has no
     * click action.
     */
    @Override
    public void bindMessage(int menuId, Context context, ChatMessage msg) {
    }

    @Override
    public void onClick(View v) {
    }
}

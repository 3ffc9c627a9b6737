package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.utils.ContactUtils;

/**
 * A row of the recent-calls list (phone_call_item): head, name, how the last call went (or the last
 * message of a conversation), its time and the missed count (or the unread messages), with a swipe-out delete button. A tap on the row reaches the click
 * listener with the row tagged TAG_RECENT_CALL_HOLD (tag: the holder); a tap on the info button
 * with TAG_RECENT_INFO (tag: the call).
 */
public class RecentCallItemBuilder extends RightMenuItemBuilder {

    private static final float MENU_WIDTH_DP = 70;
    private static final float ROW_HEIGHT_DP = 64;

    public static class RecentCallViewHolder extends RightMenuItemHolder {
        public ImageView avatar;
        public TextView name;
        public TextView info;
        public TextView time;
        public TextView missed;
        public TextView infoButton;
    }

    @Override
    public View buildView(int position, Object callable, Drawable avatar, View convertView, ViewGroup parent,
            Context context, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        RecentCall call = (RecentCall) callable;
        int menuWidth = QCallUtils.dpToPx(MENU_WIDTH_DP, context.getResources());
        RecentCallViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof RecentCallViewHolder) {
            holder = (RecentCallViewHolder) convertView.getTag();
        } else {
            holder = new RecentCallViewHolder();
            convertView = inflateRow(context, R.layout.phone_call_item, holder, MENU_TEXT_IDS.length, menuWidth,
                    QCallUtils.dpToPx(ROW_HEIGHT_DP, context.getResources()));
            View row = holder.contentView;
            holder.avatar = (ImageView) row.findViewById(R.id.iv_head_image);
            holder.name = (TextView) row.findViewById(R.id.tv_name);
            holder.info = (TextView) row.findViewById(R.id.tv_info);
            holder.time = (TextView) row.findViewById(R.id.tv_time);
            holder.missed = (TextView) row.findViewById(R.id.tv_unreadcall);
            holder.infoButton = (TextView) row.findViewById(R.id.iv_about);
            convertView.setTag(holder);
            convertView.setTag(KEY_TAG_HOLD, TAG_RECENT_CALL_HOLD);
            convertView.setOnClickListener(clickListener);
            convertView.setOnLongClickListener(longClickListener);
            holder.infoButton.setTag(KEY_TAG_HOLD, TAG_RECENT_INFO);
            holder.infoButton.setOnClickListener(clickListener);
        }
        holder.data = call;
        holder.infoButton.setTag(call);
        holder.name.setText(ContactUtils.getNicknameByRecentCall(call));
        int color = call.lastMissedCount > 0 ? R.color.red : R.color.font_black;
        holder.name.setTextColor(context.getResources().getColor(color));
        boolean isCall = call.msgType == MessageRecord.MSG_TYPE_VIDEO || call.msgType == MessageRecord.MSG_TYPE_VIDEOTAB;
        holder.info.setText(!isCall ? getMessageSummary(context, call)
                : call.type == 3001 ? QCallUtils.getRecentMultiCallSummary(context, call)
                : QCallUtils.getRecentCallSummary(context, call));
        holder.time.setText(TimeTextCache.getInstance().formatTime(call.uin, call.lastCallTime));
        // a call row counts its missed calls, a conversation its unread messages
        int count = isCall ? call.lastMissedCount : call.unReadNum;
        if (count <= 0) {
            holder.missed.setVisibility(View.GONE);
        } else {
            holder.missed.setVisibility(View.VISIBLE);
            holder.missed.setText(count <= 99 ? "(" + count + ")" : "(99+)");
        }
        bindAvatar(call, avatar, holder);
        updateSwipeState(context, convertView, position, call, holder, clickListener, menuWidth);
        return convertView;
    }

    /** The last message of a conversation: its text, or what kind of message it is. */
    static String getMessageSummary(Context context, RecentCall call) {
        switch (call.msgType) {
        case MessageRecord.MSG_TYPE_ADDFRIEND:
            return context.getString(R.string.new_friend);
        case MessageRecord.MSG_TYPE_PTT:
            return context.getString(R.string.msg_summary_ptt);
        case MessageRecord.MSG_TYPE_PIC:
            return context.getString(R.string.msg_summary_image);
        case MessageRecord.MSG_TYPE_TEXT:
            if (call.lastMsgSummary != null) {
                return call.lastMsgSummary;
            }
        default:
            return context.getString(R.string.msg_summary_text);
        }
    }

    /** Shows the head the list loaded for the call. */
    public void bindAvatar(RecentCall call, Drawable avatar, RecentCallViewHolder holder) {
        holder.avatar.setBackgroundDrawable(avatar);
    }
}

/*
 * Shows a list of call messages only, one row per message from the card_base_item layout.
 * setMessages parses each message, flags the first message of each day so its row shows a date,
 * and stores the list. getView reuses a tagged view holder, and its bind helpers fill the date,
 * direction icon, time and summary only for MessageForVideo items.
 */
package com.tencent.lightalk.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.utils.QCallUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CardMessageAdapter extends BaseAdapter {

    /**
     * Replaced by reference in setMessages, so the caller's list is the one shown.
     */
    private List<ChatMessage> items = new ArrayList<ChatMessage>();
    private Context context;

    public CardMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public ChatMessage getMessage(int position) {
        // Positions at or past the end return null instead of throwing. A negative position still
        // throws from List.get.
        return items == null || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MessageViewHolder holder;
        // A null message makes every bind helper below skip, since the instanceof checks fail.
        ChatMessage item = getMessage(position);

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_base_item, null);

            holder = new MessageViewHolder();

            holder.timestampView = (TextView) view.findViewById(R.id.card_base_timestamp);
            holder.rightTimeView = (TextView) view.findViewById(R.id.card_base_call_right_time);
            holder.statusView = (ImageView) view.findViewById(R.id.card_base_call_status_logo);

            holder.textView = (TextView) view.findViewById(R.id.card_text_item_txt);

            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }

        bindTimestamp(item, holder);
        bindStatusIcon(item, holder);
        bindRightTime(item, holder);
        bindText(item, holder);

        return view;
    }

    /**
     * Only re-notifies the list, for when messages were changed in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     *  设置展示的聊天消息。
     */
    public void setMessages(List items) {
        // A null list keeps the current messages but still notifies. For messages on days d1, d1,
        // d2 the first and third are flagged for a date header; flags are never cleared here.
        if (items != null) {
            HashSet dateSet = new HashSet();
            for (ChatMessage message : (List<ChatMessage>) items) {
                message.parse();
                int day = message.getDate();
                if (!dateSet.contains(day)) {
                    message.mNeedTimeStamp = true;
                    dateSet.add(day);
                }
            }
            this.items = items;
        }

        notifyDataSetChanged();
    }

    private void bindTimestamp(ChatMessage item, MessageViewHolder holder) {
        if (item instanceof MessageForVideo && holder.timestampView != null) {
            MessageForVideo msg = (MessageForVideo) item;
            if (msg.mNeedTimeStamp) {
                holder.timestampView.setVisibility(View.VISIBLE);
                holder.timestampView.setText(msg.getDateString(context));
            } else {
                holder.timestampView.setVisibility(View.GONE);
            }
        }

    }

    private void bindStatusIcon(ChatMessage item, MessageViewHolder holder) {
        if (item instanceof MessageForVideo && holder.statusView != null) {
            MessageForVideo msg = (MessageForVideo) item;

            holder.statusView.setImageResource(getStatusIconRes(msg));
        }
    }

    private int getStatusIconRes(MessageForVideo msg) {
        int resId = R.drawable.icon_call_in;
        // Sent messages show the outgoing icon and all others the incoming icon.
        if (msg.isSend()) {
            resId = R.drawable.icon_call_out;
        } else if (msg.isMissCall()) {
        }
        return resId;
    }

    public static class MessageViewHolder {
        TextView rightTimeView;

        TextView timestampView;

        ImageView statusView;

        TextView textView;
    }

    private void bindRightTime(ChatMessage item, MessageViewHolder holder) {
        if (item instanceof MessageForVideo && holder.rightTimeView != null) {
            MessageForVideo msg = (MessageForVideo) item;

            holder.rightTimeView.setText(msg.getTime(context));
        }
    }

    private void bindText(ChatMessage item, MessageViewHolder holder) {
        if (item instanceof MessageForVideo && holder.textView != null) {
            MessageForVideo msg = (MessageForVideo) item;

            holder.textView.setText(QCallUtils.getVideoMessageSummary(context, msg));
        }
    }
}

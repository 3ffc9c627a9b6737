/*
 * Backs the card screen's list. Card items come first, followed by a "call log" title row and past
 * call messages when any exist. setCardItems sorts the given items into phones, at most one QQ
 * entry and teams, in that order. When there is more than one phone, it marks the one called most
 * recently. setHistoryMessages parses each message and flags the first message of each day so that
 * row shows a date header. getItemViewType maps a position to a row kind: card items occupy
 * positions 0 to n-1, the title is at n, and messages follow. getItem and getView both rely on
 * that mapping.
 */
package com.tencent.lightalk.card;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.FriendFacade;
import unnamed.RecentCallFacade;

public class CardItemAdapter extends BaseAdapter {
    private static final String TAG = "CardItemAdapter";

    /**
     * View-type codes returned by getItemViewType; getViewTypeCount reports 3, so only codes 0 to
     * 2 may be returned.
     */
    private static final int TYPE_CARD_ITEM = 0;
    private static final int TYPE_CALL_HISTORY_TITLE = 1;
    private static final int TYPE_MESSAGE = 2;
    private static final int TYPE_HEADER = 3;

    /**
     * Rebuilt in full by each non-empty setCardItems call, in the order phones, QQ, teams.
     */
    private List cardItems = new ArrayList();
    /**
     * Replaced by reference in setHistoryMessages, so later changes to the caller's list show up
     * here.
     */
    private List historyMessages = new ArrayList();
    private Context context;
    private CardManager cardManager;
    private FriendFacade friendManager;
    /**
     * Read from CardManager once, in the constructor; in this class it only goes into the log.
     */
    private int blackStatus;

    public CardItemAdapter(Context context) {
        this.context = context;
        // Services are fetched by numeric id from the application controller and cast to their
        // facade types.
        this.cardManager = (CardManager) QCallApplication.getInstance().getAppController()
                .getService(4);
        this.friendManager = (FriendFacade) QCallApplication.getInstance().getAppController()
                .getService(2);
        blackStatus = cardManager.getCurrentCardType();
        DebugLog.log(CardItem.class.getName(), "CardItemAdapter | black_Status=" + blackStatus, new Object[0]);
    }

    public void setCardItems(List cardItems) {

        // A null or empty list leaves the previously shown items in place.
        if (cardItems == null || cardItems.isEmpty()) {
            return;
        }

        ArrayList phoneItems = new ArrayList();
        ArrayList qidItems = new ArrayList();
        ArrayList teamItems = new ArrayList();

        CardItem itemTmp = null;
        Iterator iter = cardItems.iterator();
        // Items are sorted by type, keeping their order within each group. Only the first type-1
        // (QQ) item is kept, and any type other than 1, 2 or 3 is dropped.
        while (iter.hasNext()) {
            itemTmp = (CardItem) iter.next();
            switch (itemTmp.type) {
                case 2: {
                    phoneItems.add(itemTmp); // 加入手机列表
                    break;
                }
                case 1: {
                    if (qidItems.size() == 0) { // 如果Qid列表中没有元素，则添加
                        qidItems.add(itemTmp);
                    }
                    break;
                }
                case 3: {
                    teamItems.add(itemTmp);
                    break;
                }
            }
        }

        // With two or more phones, every phone is unchecked and the one with the latest
        // lastCallTime is checked. For example, A=100, B=300 and C with no record gives B. Ties
        // keep the earlier phone because the comparison is strict. A single phone keeps its own
        // checked flag.
        if (phoneItems.size() > 1) {
            RecentCallFacade recentCallManager = (RecentCallFacade) QCallApplication.getInstance()
                    .getAppController().getService(11);
            int maxRecentIndex = -1;
            // Starting at 0 means a call record whose lastCallTime is 0 or less is never picked.
            long maxRecentTime = 0;
            for (int i = 0; i < phoneItems.size(); ++i) {
                CardItem tmpItem = (CardItem) phoneItems.get(i);
                tmpItem.checked = false;

                // The number is converted by PhoneUtils.toFullNumber before lookup, so records are
                // matched on the full form.
                RecentCall recentCall = recentCallManager.getRecentCall(PhoneUtils.toFullNumber(null, ((CardItem) phoneItems.get(i)).getValue()));

                if (recentCall != null && recentCall.lastCallTime > maxRecentTime) {
                    maxRecentTime = recentCall.lastCallTime;
                    maxRecentIndex = i;
                }
            }

            if (maxRecentIndex != -1) {
                ((CardItem) phoneItems.get(maxRecentIndex)).checked = true;
            }
        }

        this.cardItems.clear();

        this.cardItems.addAll(phoneItems);
        this.cardItems.addAll(qidItems);
        this.cardItems.addAll(teamItems);

        this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Example: 3 card items and 2 messages gives positions 0-2 as card items, 3 as the title
        // and 4-5 as messages.
        if (cardItems != null && position < cardItems.size()) {
            type = TYPE_CARD_ITEM;
        } else {
            if (historyMessages != null && historyMessages.size() > 0 && cardItems != null
                    && position == cardItems.size()) {
                type = TYPE_CALL_HISTORY_TITLE;
            } else if (historyMessages != null && historyMessages.size() > 0) {
                type = TYPE_MESSAGE;
            } else {
                // With no history, any position past the card items falls back to the card-item
                // type.
                type = TYPE_CARD_ITEM;
            }
        }
        return type;
    }

    @Override
    public int getCount() {
        int count = 0;
        // With no card items the count is 0, so history is hidden even when messages exist.
        // Otherwise the count adds one for the title row, e.g. 3 items and 2 messages give 6.
        if (cardItems != null && cardItems.size() > 0) {
            count = cardItems.size();
            if (historyMessages != null && historyMessages.size() > 0) {
                count += historyMessages.size() + 1;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object ret = null;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_CALL_HISTORY_TITLE: {
                // The title row has no data object; a fixed string stands in so that getItem
                // returns a non-null value.
                ret = "TYPE_CALL_HISTORY_TEXT";
                break;
            }
            case TYPE_CARD_ITEM: {
                ret = cardItems.get(position);
                break;
            }
            case TYPE_MESSAGE: {
                // Subtracts the card rows and the single title row; position 4 with 3 card items
                // maps to message index 0.
                ret = historyMessages.get(position - cardItems.size() - 1);
                break;
            }
            default: {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "unknown item type:" + type);
                }
            }
        }

        return ret;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the lists change.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View ret = null;
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_CARD_ITEM: {
                ret = getCardItemView(position, view);
                break;
            }
            case TYPE_CALL_HISTORY_TITLE: {
                ret = getCallLogView(view);
                break;
            }
            case TYPE_MESSAGE: {
                ret = getMessageView(position, view, parent);
                break;
            }
            default: {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "unknown item type:" + type);
                }
            }
        }

        return ret;
    }

    /**
     * 展示AIO聊天消息
     */
    private View getMessageView(int position, View view, ViewGroup parent) {
        MessageViewHolder holder;
        ChatMessage item = (ChatMessage) getItem(position);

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

        // The background is set on every bind, including for recycled views.
        view.setBackgroundColor(context.getResources().getColor(R.color.common_bg_3));

        bindTimestamp(item, holder);
        bindStatusIcon(item, holder);
        bindRightTime(item, holder);
        bindText(item, holder);

        return view;
    }

    private View getCallLogView(View view) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.card_call_log_text, null);
        }

        // The root of card_call_log_text must be a TextView, or this cast fails.
        TextView textView = (TextView) view;

        textView.setText(context.getString(R.string.call_log));

        return view;
    }

    /**
     *  填充数据
     */
    private View getCardItemView(int position, View view) {
        View ret = view;
        if (getItem(position) != null) {
            // get the CardItem out of the list, which weill be used later
            CardItem cardItem = (CardItem) getItem(position);
            CardItemViewHolder holder = null;

            if (ret == null) {
                ret = LayoutInflater.from(context).inflate(R.layout.card_item, null);

                holder = new CardItemViewHolder();

                holder.numberView = (TextView) ret.findViewById(R.id.ci_number);
                holder.infoView = (TextView) ret.findViewById(R.id.ci_number_info);
                holder.info2View = (TextView) ret.findViewById(R.id.ci_number_info2);
                holder.dialButton = (ImageView) ret.findViewById(R.id.ci_dial_btn);

                ret.setTag(holder);
            } else {
                holder = (CardItemViewHolder) ret.getTag();
            }

            bindCardItem(cardItem, holder);
        }

        return ret;
    }

    private void bindCardItem(CardItem cardItem, CardItemViewHolder holder) {
        holder.infoView.setText(cardItem.getDisplayTitle());

        // Only the phone marked checked in setCardItems shows the recent-call label. INVISIBLE
        // keeps its space in the layout so rows stay aligned.
        if (cardItem.checked) {
            holder.info2View.setVisibility(View.VISIBLE);
            holder.info2View.setCompoundDrawablesWithIntrinsicBounds(R.drawable.card_recent_separator, 0, 0,
                    0);
            holder.info2View.setText(QCallApplication.getContext().getString(R.string.profile_recent_call));
        } else {
            holder.info2View.setVisibility(View.INVISIBLE);
        }

        if (cardItem.type == 2) {
            holder.dialButton.setBackgroundResource(R.drawable.card_call);
            holder.numberView.setText(cardItem.getNormalizedValue());

            // Phones flagged manual, as set by CardSearchListener for a number found by search,
            // get an extra trailing icon.
            if (cardItem.manual) {
                holder.numberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.card_lt_icon, 0);
            } else {
                holder.numberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        } else if (cardItem.type == 1) {
            holder.dialButton.setBackgroundResource(R.drawable.card_call);
            holder.numberView.setText(cardItem.getValue());

            // qqStatus values 0 to 4 select no icon, Wi-Fi, 2G, 3G or 4G respectively.
            switch (cardItem.qqStatus) {
                case 0: {
                    holder.numberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                }
                case 1:
                    holder.numberView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.icon_network_wifi, 0);
                    break;
                case 4: {
                    holder.numberView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.icon_network_4g, 0);
                    break;
                }
                case 3: {
                    holder.numberView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.icon_network_3g, 0);
                    break;
                }
                case 2: {
                    holder.numberView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.icon_network_2g, 0);
                    break;
                }
            }
        } else if (cardItem.type == 3) {

            holder.numberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.dialButton.setBackgroundResource(R.drawable.aio_tips_arrow_gray);
            holder.dialButton.setVisibility(View.VISIBLE);
            // Example: teamName "Family" and memberNum 5 give "Family (5) ". Characters 0-6 get
            // the black span and 6-11 the grey span.
            String teamInfoStr = cardItem.teamName + " (" + cardItem.memberNum + ") ";
            SpannableStringBuilder teamInfoSpannableStr = new SpannableStringBuilder(teamInfoStr);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#000000"));
            ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#808080"));
            teamInfoSpannableStr.setSpan(colorSpan1, 0, cardItem.teamName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            teamInfoSpannableStr.setSpan(colorSpan3, cardItem.teamName.length(), teamInfoStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.numberView.setText(teamInfoSpannableStr);
        }

        // 锁定的条目不显示拨打按钮
        if (cardItem.locked) {
            // Runs after the type branches, so a locked item hides the dial button even for a team
            // row that set it VISIBLE above.
            holder.dialButton.setVisibility(View.GONE);
        } else {
            holder.dialButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindTimestamp(ChatMessage item, MessageViewHolder holder) {
        // Only MessageForVideo messages are bound; for any other message the views keep what the
        // inflated or recycled view already showed.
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
        // Sent messages get the outgoing icon; every other message keeps the incoming icon.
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

    /**
     *  缓存历史聊天信息
     */
    public void setHistoryMessages(List msgs) {
        // A null list is ignored without notifying. Each message is parsed before getDate is read.
        // The first message seen for each day is flagged, so for days d1, d1, d2 the first and
        // third messages get a timestamp header. The flag is only ever set to true here.
        if (msgs != null) {
            HashSet dateSet = new HashSet();
            for (ChatMessage message : (List<ChatMessage>) msgs) {
                message.parse();
                int day = message.getDate();
                if (!dateSet.contains(day)) {
                    message.mNeedTimeStamp = true;
                    dateSet.add(day);
                }
            }

            historyMessages = msgs;
            notifyDataSetChanged();
        }
    }

    public static class CardItemViewHolder {
        public TextView numberView;
        public TextView infoView;
        public TextView info2View; // 近期通话记录中出现
        public ImageView dialButton;
    }

}

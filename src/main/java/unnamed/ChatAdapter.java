/*
 * Backs the chat message list: setList takes a list of ChatMessage, marks which rows show a
 * timestamp and which system-message dividers are drawn, then hands each row to a
 * ChatItemViewBuilder chosen by ChatItemBuilderFactory. Every row bound in getView also goes
 * through scheduleDestroy. That step either queues the message in pendingMessages with a fixed
 * delay or has the host fragment's chat pie destroy it after its remaining lifetime, depending on
 * the session's uinType, the message kind and its read or sent state. Long-pressing a row opens a
 * popup menu through the inner MessageClickHandler. That handler keeps the selected message and
 * view until the menu is dismissed.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lightalk.BaseChatViewProxy;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.app.message.MessageSeqHelper;
import com.tencent.lightalk.data.BaseSystemMessage;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForDestroyTime;
import com.tencent.lightalk.data.MessageForNavigateTips;
import com.tencent.lightalk.data.MessageForNoLtTip;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.lightalk.data.MessageForStruct;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.utils.PopupMenu;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.PopupWindow;
import com.tencent.widget.ObservableBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends ObservableBaseAdapter {
    private static String TAG = "ChatAdapter";

    private Context context;
    private QCallApplication app;
    private SessionInfo sessionInfo;
    private BaseChatViewProxy appInterface;
    /**
     * Holds the caller's list by reference, because setList assigns it directly, so the adapter
     * and the caller share one list.
     */
    List messages = new ArrayList();
    /**
     * Filled by postDestroy each time a message is queued for delayed destruction through the chat
     * pie's scheduleDestroy.
     */
    public List pendingMessages = new ArrayList();
    private ChatItemBuilderFactory viewFactory;
    MessageClickHandler clickHandler = new MessageClickHandler();
    /**
     * The host fragment is fetched once here, and both the item builders and the destroy calls go
     * through it.
     */
    private ChatFragment messageManager;

    public ChatAdapter(Context context, QCallApplication app,
                       SessionInfo sessionInfo, BaseChatViewProxy appInterface) {
        this.context = context;
        this.app = app;
        this.sessionInfo = sessionInfo;
        this.appInterface = appInterface;
        messageManager = this.appInterface.getHostFragment();
        viewFactory = new ChatItemBuilderFactory(context, app, sessionInfo,
                messageManager);
    }

    public List getList() {
        return messages;
    }

    public void clear() {
        if (messages != null) {
            messages.clear();
        }
    }

    /**
     * The list is annotated in place before it becomes the adapter's data, so every message's
     * mNeedTimeStamp and divider flags reflect its neighbours in this order.
     */
    public void setList(List lists) {

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "setList|lists.size() = " + lists.size());
            for (int i = 0; i < lists.size(); i++) {
                ChatMessage msg = (ChatMessage) lists.get(i);
                QLog.d(TAG, 2, "Id:" + msg.msgId + " msgType:" + msg.msgType
                        + " shmsgseq:" + msg.shmsgseq + " time:" + msg.time
                        + " isDestroy:" + msg.isDestroyed + " destroyTime:"
                        + msg.destroyTime + " setTime:" + msg.setTime);

            }
        }

        ChatMessage pre = null;
        for (int i = 0; i < lists.size(); i++) {
            ChatMessage cur = (ChatMessage) lists.get(i);

            // A row gets a timestamp if it is first, if its time is more than 120 past the
            // previous row's, or if the previous row is a MessageForDestroyTime with sendBy 0 or
            // isLastOrFirst; for example, times 1000 then 1121 give a gap of 121, so the second
            // row is stamped.
            if (pre == null || (cur.time - pre.time) > 120
                    || (pre instanceof MessageForDestroyTime && ((MessageForDestroyTime) pre).sendBy == 0)
                    || (pre instanceof MessageForDestroyTime && ((MessageForDestroyTime) pre).isLastOrFirst)) {
                cur.mNeedTimeStamp = true;
            } else {
                cur.mNeedTimeStamp = false;
            }

            // These overrides run after the gap rule and win over it: such destroy-time rows and
            // navigate or no-Lt tips are never stamped, even when they come first.
            if (cur instanceof MessageForDestroyTime && ((MessageForDestroyTime) cur).sendBy == 0
                    || (cur instanceof MessageForDestroyTime && ((MessageForDestroyTime) cur).isLastOrFirst)
                    || (cur instanceof MessageForDestroyTime && ((MessageForDestroyTime) cur).time == 0)) {
                cur.mNeedTimeStamp = false;
            }
            if (cur instanceof MessageForNavigateTips || cur instanceof MessageForNoLtTip) {
                cur.mNeedTimeStamp = false;
            }
            // Two adjacent system messages with no timestamp between them are joined by dropping
            // the divider between them; in every other case each system message keeps the divider
            // on the side facing its neighbour.
            if (pre instanceof BaseSystemMessage && cur instanceof BaseSystemMessage && !cur.mNeedTimeStamp) {
                ((BaseSystemMessage) pre).showBottomDivider = false;
                ((BaseSystemMessage) cur).showTopDivider = false;
            } else {
                if (pre instanceof BaseSystemMessage) {
                    ((BaseSystemMessage) pre).showBottomDivider = true;
                }
                if (cur instanceof BaseSystemMessage) {
                    ((BaseSystemMessage) cur).showTopDivider = true;
                }
            }
            pre = cur;
        }
        // The last row never has a successor, so a trailing system message always keeps its bottom
        // divider; an empty list leaves pre null and skips this.
        if (pre instanceof BaseSystemMessage) {
            ((BaseSystemMessage) pre).showBottomDivider = true;
        }
        messages = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing for positions past the end.
        return messages != null && position < messages.size() ? messages
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the message's msgId as the stable id, falls back to the position itself when out of
        // range, and returns 0 when the list is null.
        return messages == null ? 0
                : (position < messages.size() ? ((ChatMessage) messages
                .get(position)).msgId : position);
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (messages != null && position < messages.size()) {
            ChatMessage msg = (ChatMessage) messages.get(position);
            if (msg != null) {
                // The message is parsed before the factory picks a type, presumably so the factory
                // can see the parsed content.
                msg.parse();
            }
            type = viewFactory.getViewType(msg);
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must be at least one more than the largest value viewFactory.getViewType can return, or
        // the list's view recycling breaks.
        return 13;
    }

    public void removeMessage(ChatMessage msg) {
        if (messages != null) {

            // Only the first element equal to msg is removed, and listeners are notified at its
            // former index.
            int idx = messages.indexOf(msg);
            if (idx >= 0) {
                messages.remove(msg);
                this.notifyItemRangeRemoved(idx, idx);
            }
        }
    }

    public int indexOfMessage(ChatMessage msg) {
        return messages == null ? -1 : messages.indexOf(msg);
    }

    // 按 msgId 查找消息位置
    public int findPositionById(ChatMessage msg) {
        // Matches by msgId rather than by equality, so a different object with the same id is
        // found; returns -1 when none matches or the list is null.
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (msg.msgId == ((ChatMessage) messages.get(i)).msgId) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    public ChatItemViewBuilder getMessageBuilder(ChatMessage msg) {
        return viewFactory.getItemBuilder(msg, this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes a non-null list and a valid position, unlike getItem.
        ChatMessage msg = (ChatMessage) messages.get(position);
        if (position == messages.size() - 1 && QLog.isColorLevel()) {
            QLog.d(TAG, 2, "Last Message Status|MsgId: " + msg.msgId
                    + ", status: " + msg.msgStatus);
        }
        // The builder chosen for this message type inflates or reuses the row and wires
        // clickHandler for long-press menus.
        convertView = viewFactory.getItemBuilder(msg, this).getView(position,
                messages.size(), msg, convertView, parent, clickHandler);

        // 设置自动销毁消息
        scheduleDestroy(msg);
        return convertView;
    }

    /**
     * 设置自动销毁消息
     */
    public void scheduleDestroy(ChatMessage msg) {
        // 判断消息的销毁规则
        if ((((sessionInfo.uinType == 10000 || sessionInfo.uinType == 10007) && (msg.isSendFromLocal() || msg.isSendFromOtherTerminal()) && msg.startTime == -1)
                || (msg instanceof MessageForPic && sessionInfo.uinType == 10000)
                || appInterface.pendingAnimation)) {
            // 不处理
        } else if (appInterface.chatListView.getVisibility() == View.INVISIBLE) {
            // 后台
            postDestroy(msg, 5000);
        } else {
            // scheduleDestroy, called from getView for each row it binds, first skips three cases:
            // messages in sessions with uinType 10000 or 10007 that were sent from this or another
            // terminal and have startTime -1; pictures in uinType 10000; and any call while
            // appInterface.pendingAnimation is set. If the list view is invisible it queues with
            // 5000. Otherwise a list of 15 or more rows queues with 1000, and shorter lists
            // compute the remaining lifetime.
            if (getCount() >= 15) {
                postDestroy(msg, 1000);
            } else {
                // A negative destroyTime means the message is never timed out here.
                if (msg.destroyTime >= 0) {
                    // startTime -1 means the countdown has not started, so the full destroyTime is
                    // used.
                    if (msg.startTime == -1) {
                        scheduleDestroyAt(msg, msg.destroyTime);
                    } else {
                        long diff = NetConnInfoCenter.getServerTime() - msg.startTime;
                        // Remaining time is destroyTime minus elapsed server time; for example,
                        // destroyTime 30, startTime 100 and server time 110 give diff 10 and a
                        // delay of 20, while diff 0 or at least 30 schedules nothing.
                        if (0 < diff && diff < msg.destroyTime) {
                            scheduleDestroyAt(msg, msg.destroyTime - (int) diff);
                        }
                    }
                }
            }
        }
    }

    /**
     * The second argument is a delay handed to the chat pie's scheduleDestroy, not a count;
     * callers pass 5000 or 1000.
     */
    private void postDestroy(ChatMessage msg, int unreadCount) {
        // Same lifetime test as scheduleDestroy: either not yet started with a non-negative
        // destroyTime, or started and with elapsed server time strictly between 0 and destroyTime.
        if ((msg.startTime < 0L && msg.destroyTime >= 0)
                || (0 < NetConnInfoCenter.getServerTime() - msg.startTime && NetConnInfoCenter
                .getServerTime() - msg.startTime < msg.destroyTime)) {
            if (sessionInfo.uinType != 10000
                    && sessionInfo.uinType != 10007) {
                // Outside uinType 10000 and 10007, only uinType 10004 and 3000 are handled. Sent
                // messages must have succeeded; received voice must be fully read, received
                // pictures read, and other kinds must be of a destroyable type. Any other uinType
                // queues nothing.
                if (sessionInfo.uinType == 10004 || sessionInfo.uinType == 3000) {
                    if (msg.isSend()) {

                        // 发送消息
                        if (msg.sendSuccess()) {
                            pendingMessages.add(msg);
                            messageManager.getChatPie().scheduleDestroy(
                                    unreadCount);

                        }

                    } else if (msg instanceof MessageForPtt) {
                        // 阅读情况
                        if (((MessageForPtt) msg).isDoneRead) {
                            pendingMessages.add(msg);
                            messageManager.getChatPie().scheduleDestroy(
                                    unreadCount);
                        }
                    } else if (msg instanceof MessageForPic) {
                        // 已读情况
                        if (((MessageForPic) msg).isRead) {
                            pendingMessages.add(msg);
                            messageManager.getChatPie().scheduleDestroy(
                                    unreadCount);
                        }
                    } else if (MessageSeqHelper.isDestroyableType(msg.msgType)) {
                        pendingMessages.add(msg);
                        messageManager.getChatPie().scheduleDestroy(
                                unreadCount);
                    }

                }
            } else {
                // For uinType 10000 and 10007, voice waits until fully read and pictures are never
                // queued; sent messages are not checked for success in this branch.
                if (msg instanceof MessageForPtt) {
                    // 阅读情况
                    if (((MessageForPtt) msg).isDoneRead) {
                        pendingMessages.add(msg);
                        messageManager.getChatPie().scheduleDestroy(
                                unreadCount);
                    }
                } else if (!(msg instanceof MessageForPic) && MessageSeqHelper.isDestroyableType(msg.msgType)) {
                    pendingMessages.add(msg);
                    messageManager.getChatPie().scheduleDestroy(
                            unreadCount);
                }
            }
        }
    }

    /**
     * Applies the same eligibility rules as postDestroy but destroys directly after freq, without
     * adding to pendingMessages.
     */
    private void scheduleDestroyAt(ChatMessage msg, int freq) {
        if (sessionInfo.uinType != 10000
                && sessionInfo.uinType != 10007) {
            if (sessionInfo.uinType == 10004 || sessionInfo.uinType == 3000) {
                if (msg.isSend()) {

                    // 消息发送成功的情况
                    if (msg.sendSuccess()) {
                        messageManager.getChatPie()
                                .destroyMessage(msg, freq);

                    }

                } else if (msg instanceof MessageForPtt) {
                    // 阅读情况
                    if (((MessageForPtt) msg).isDoneRead) {
                        messageManager.getChatPie().destroyMessage(
                                msg, freq);

                    }
                } else if (msg instanceof MessageForPic) {
                    // 已读情况
                    if (((MessageForPic) msg).isRead) {
                        messageManager.getChatPie().destroyMessage(
                                msg, freq);
                    }
                } else if (MessageSeqHelper.isDestroyableType(msg.msgType)) {

                    messageManager.getChatPie().destroyMessage(
                            msg, freq);
                }

            }
        } else {
            if (msg instanceof MessageForPtt) {
                // 阅读情况
                if (((MessageForPtt) msg).isDoneRead) {
                    messageManager.getChatPie().destroyMessage(
                            msg, freq);
                }
            } else if (!(msg instanceof MessageForPic) && MessageSeqHelper.isDestroyableType(msg.msgType)) {

                messageManager.getChatPie().destroyMessage(
                        msg, freq);
            }
        }
    }

    /**
     * Handles long-press menus for chat rows: it shows the menu, highlights the pressed row,
     * dispatches the chosen item to the row's builder and restores the highlight on dismiss.
     */
    private class MessageClickHandler implements
            View.OnClickListener, PopupWindow.OnDismissListener,
            ItemTouchListener {
        /**
         * Non-null only while a menu opened here is showing; cleared in onDismiss.
         */
        PopupWindow popupMenu;
        View selectedView;

        /**
         * Set when a menu opens and cleared after a menu item is handled in onClick; onDismiss
         * does not clear it.
         */
        ChatMessage selectedMessage;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so touches are never consumed here and the row handles them normally.
            return false;
        }

        @Override
        public boolean onLongClick(View v) {
            boolean ret = false;
            // A second long-press while the menu is open only cancels the touch and reports it as
            // not handled.
            if (popupMenu != null && popupMenu.isShowing()) {
                cancelTouch(v);
                return ret;
            }
            MenuBuilder builder = new MenuBuilder();
            // The row's message comes from its view holder, so the builder is chosen by that
            // message's type.
            ChatItemViewBuilder b = viewFactory.getItemBuilder(
                    ((BaseChatItem.BaseItemHolder) QCallUtils.getViewHolder(v)).message,
                    ChatAdapter.this);
            MenuItem[] item = b.getSubItems(v);
            if (item != null && item.length > 0) {
                for (MenuItem s : item) {
                    builder.add(s);
                }
                selectedMessage = ((BaseChatItem.BaseItemHolder) QCallUtils.getViewHolder(v)).message;
                selectedView = v;
                // Voice rows are highlighted with a drawable, pictures and struct messages get no
                // highlight, and all other rows get a colour; onDismiss restores the background
                // using the same three-way split.
                if (selectedMessage instanceof MessageForPtt) {
                    selectedView
                            .setBackgroundDrawable(context
                                    .getResources()
                                    .getDrawable(
                                            R.drawable.ptt_selected_bg));
                } else if (selectedMessage instanceof MessageForPic
                        || selectedMessage instanceof MessageForStruct) {
                    // no need to set background
                } else {
                    selectedView
                            .setBackgroundColor(context
                                    .getResources()
                                    .getColor(
                                            R.color.bubble_selected_background));
                }
                // This handler is passed as the menu's listener, and is also set as the dismiss
                // listener so the highlight is undone however the menu closes.
                popupMenu = PopupMenu
                        .show(selectedView, builder, this);
                popupMenu.setOnDismissListener((PopupWindow.OnDismissListener) this);
                cancelTouch(v);
                // A shared static flag that onDismiss clears again.
                PopupMenu.popupShowing = true;
                ret = true;
            } else {
                cancelTouch(v);
            }
            return ret;
        }

        /**
         * Sends ACTION_CANCEL to the view so it drops the press it is tracking and does not also
         * fire a click once the long-press has been handled.
         */
        void cancelTouch(View v) {
            MotionEvent cancelEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL,
                    0, 0, 0);
            v.dispatchTouchEvent(cancelEvent);
            // The event came from MotionEvent.obtain, so it is returned to the pool once
            // dispatched.
            cancelEvent.recycle();
        }

        @Override
        public void onClick(View v) {
            // The clicked menu view's id names the action, and the row's builder carries it out on
            // the selected message; clearing the message afterwards stops a repeat click from
            // running it again.
            if (selectedMessage != null) {
                ChatItemViewBuilder b = viewFactory.getItemBuilder(selectedMessage,
                        ChatAdapter.this);
                Context ctx = v.getContext();
                b.bindMessage(v.getId(), ctx, selectedMessage);
                selectedMessage = null;
            }
        }

        @Override
        public void onDismiss() {
            popupMenu = null;
            if (selectedView != null) {
                // Because onClick clears selectedMessage first, a dismiss that follows a menu
                // choice takes the last branch and sets the colour background.
                if (selectedMessage instanceof MessageForPtt) {
                    selectedView.setBackgroundDrawable(context
                            .getResources().getDrawable(
                                    R.drawable.ptt_normal_bg));
                } else if (selectedMessage instanceof MessageForPic
                        || selectedMessage instanceof MessageForStruct) {
                    // no need to set background
                } else {
                    selectedView.setBackgroundColor(context
                            .getResources().getColor(
                                    R.color.qzone_color_tran));
                }
                selectedView = null;
                // Only cleared when a view was selected, so a dismiss with no selection leaves the
                // shared flag as it was.
                PopupMenu.popupShowing = false;
            }

        }
    }

}

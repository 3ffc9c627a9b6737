package com.tencent.lightalk.app.message;

import android.os.Handler;
import android.os.Looper;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.qphone.base.util.QLog;

/**
 * What a chat does to the messages it shows: deleting one, and the burn-after-reading countdown,
 * which starts when a message with a life time is read and destroys the message when it has run
 * out. Times are in seconds of server time.
 */
public class MessageSender {

    private static final String TAG = "MessageCountDownTimer";

    private final QCallApplication app;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MessageSender(QCallApplication app) {
        this.app = app;
    }

    private MessageManager getMessageManager() {
        return (MessageManager) app.getAppController().getManager(2);
    }

    /** Removes the message from the conversation and from the database, through the message facade. */
    public void deleteMessage(ChatMessage message) {
        ((MessageFacade) app.getAppController().getManager(0)).removeMsgByUniseq(message.friendUin, message.sessionType, message.msgId);
    }

    /** The user read a message with a life time of destroyTime seconds: its countdown starts. */
    public void destroyMessage(SessionInfo session, ChatMessage message, int destroyTime) {
        startDestroyCountDown(session, message, destroyTime);
    }

    /**
     * Stamps the message's start time (once) and destroys it destroyTime seconds after that; a
     * message whose time has already run out is destroyed at once.
     */
    public void startDestroyCountDown(SessionInfo session, final MessageRecord record, int destroyTime) {
        if (destroyTime <= 0 || record.isDestroyed) {
            return;
        }
        final MessageManager manager = getMessageManager();
        long now = NetConnInfoCenter.getServerTime();
        if (record.startTime <= 0) {
            record.startTime = now;
            manager.updateStartTime(record.friendUin, record.sessionType, record.msgId, now);
        }
        long left = record.startTime + destroyTime - now;
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "startDestroyCountDown msgId : " + record.msgId + ", left : " + left);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                record.isDestroyed = true;
                manager.updateDestroyed(record.friendUin, record.sessionType, record.msgId, true);
            }
        }, Math.max(0L, left) * 1000L);
    }
}

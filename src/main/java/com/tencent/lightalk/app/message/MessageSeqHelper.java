package com.tencent.lightalk.app.message;

import android.text.TextUtils;

import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForDestroyTime;
import com.tencent.lightalk.data.MessageForNavigateTips;
import com.tencent.lightalk.data.MessageRecord;

import java.util.Random;

/**
 * Random values and sequence numbers of new messages, and the kinds of message a chat treats
 * alike (tip rows, messages that burn after reading, blocked messages).
 */
public class MessageSeqHelper {

    /** Who set a message life time. */
    public static final int DIRECTION_UNKNOWN = 0;
    public static final int DIRECTION_PEER = 1;
    public static final int DIRECTION_SELF = 2;

    private static final Random RANDOM = new Random();

    /**
     * A random value that tells apart messages sent in the same second; never negative.
     */
    public static int nextMsgRandom() {
        return RANDOM.nextInt() & Integer.MAX_VALUE;
    }

    /**
     * The shmsgseq of a message made on this device: its local sequence number, the same for
     * every session type until the server assigns one.
     */
    public static long makeShMsgSeq(long localSeq, int sessionType) {
        return localSeq;
    }

    /**
     * The rows a chat builds itself around the messages (life time and "new messages" markers);
     * they are kept when the list is rebuilt.
     */
    public static boolean isTipsMessage(ChatMessage msg) {
        return msg instanceof MessageForDestroyTime || msg instanceof MessageForNavigateTips;
    }

    /**
     * Message types drawn as a tip row, without an avatar.
     */
    public static boolean isTipsMsgType(int msgType) {
        switch (msgType) {
            case MessageRecord.MSG_TYPE_TIME:
            case MessageRecord.MSG_TYPE_DESTROY_TIME:
            case MessageRecord.MSG_TYPE_NAVIGATE_TIP:
            case MessageRecord.MSG_TYPE_BLOCK_TIP:
            case MessageRecord.MSG_TYPE_SYSTEM_MSG:
            case MessageRecord.MSG_TYPE_NO_LT_TIP:
            case MessageRecord.MSG_TYPE_SCREEN_SHOT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Message types that are destroyed once read and their life time has run out.
     */
    public static boolean isDestroyableType(int msgType) {
        switch (msgType) {
            case MessageRecord.MSG_TYPE_PTT:
            case MessageRecord.MSG_TYPE_TEXT:
            case MessageRecord.MSG_TYPE_PIC:
            case MessageRecord.MSG_TYPE_STRUCT:
                return true;
            default:
                return false;
        }
    }

    /**
     * A msgStatus that says the message was blocked (by the user or by the peer).
     */
    public static boolean isBlockStatus(int msgStatus) {
        return msgStatus == MessageRecord.EXTRA_FLAG_BLOCKED_BY_SELF
                || msgStatus == MessageRecord.EXTRA_FLAG_BLOCKED_BY_FRIEND;
    }

    /**
     * Who set a life time, from the account that set it (setQId) and the peer of the chat.
     */
    public static int getDestroyDirection(String setQId, String peerUin) {
        if (TextUtils.isEmpty(setQId) || "0".equals(setQId)) {
            return DIRECTION_UNKNOWN;
        }
        return setQId.equals(peerUin) ? DIRECTION_PEER : DIRECTION_SELF;
    }

    /**
     * The sendBy value of a life time marker for a session's destroyDirection; values outside
     * the known ones give DIRECTION_UNKNOWN.
     */
    public static int getSetQIdByDirection(int direction) {
        if (direction == DIRECTION_PEER || direction == DIRECTION_SELF) {
            return direction;
        }
        return DIRECTION_UNKNOWN;
    }
}

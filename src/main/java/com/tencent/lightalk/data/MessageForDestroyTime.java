package com.tencent.lightalk.data;

import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.app.message.MessageSeqHelper;

import java.nio.charset.Charset;

/**
 * The notice in a chat that the message life time was set: destroyTime holds the new life time
 * and sendBy who set it (0 unknown, 1 the peer, 2 the user). Kept in msgData as the sendBy value.
 */
public class MessageForDestroyTime extends ChatMessage {

    public int sendBy;

    /** The marker closes (or opens) the list, not a change between two messages. */
    public boolean isLastOrFirst;

    public MessageForDestroyTime() {
        super();
        this.msgType = MSG_TYPE_DESTROY_TIME;
    }

    public MessageForDestroyTime(SessionInfo session, int destroyTime, int sendBy) {
        this();
        this.destroyTime = destroyTime;
        this.sendBy = sendBy;
        if (session != null) {
            this.friendUin = session.uin;
            this.sessionType = session.uinType;
        }
    }

    /**
     * setQId is the account that set the life time.
     */
    public MessageForDestroyTime(SessionInfo session, int destroyTime, String setQId) {
        this(session, destroyTime, MessageSeqHelper.getDestroyDirection(setQId, session == null ? null : session.uin));
        this.setQId = setQId;
    }

    @Override
    protected void doParse() {
        if (msgData == null) {
            return;
        }
        try {
            sendBy = Integer.parseInt(new String(msgData, Charset.forName("UTF-8")));
        } catch (NumberFormatException e) {
            sendBy = 0;
        }
    }

    @Override
    protected void doSerial() {
        msgData = String.valueOf(sendBy).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected void postRead() {
        parse();
    }

    @Override
    protected void prewrite() {
        super.prewrite();
        serial();
    }
}

package com.tencent.lightalk.data;

/**
 * The "new messages below" marker put before the first unread message. It has no payload.
 */
public class MessageForNavigateTips extends ChatMessage {

    public MessageForNavigateTips() {
        super();
        this.msgType = MSG_TYPE_NAVIGATE_TIP;
    }

    @Override
    protected void doParse() {
    }

    @Override
    protected void doSerial() {
    }
}

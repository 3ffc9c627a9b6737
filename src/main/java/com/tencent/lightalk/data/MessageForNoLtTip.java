package com.tencent.lightalk.data;

/**
 * The notice in a team or discussion chat that no other member uses the app yet. It has no
 * payload of its own.
 */
public class MessageForNoLtTip extends BaseSystemMessage {

    public MessageForNoLtTip() {
        super();
        this.msgType = MSG_TYPE_NO_LT_TIP;
    }

    @Override
    protected void doParse() {
    }

    @Override
    protected void doSerial() {
    }
}

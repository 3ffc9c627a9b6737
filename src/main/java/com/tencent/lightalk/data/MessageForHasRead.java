package com.tencent.lightalk.data;

import java.util.ArrayList;

/**
 * The read receipt sent to a peer: the messages it covers travel with it in mrs (parcelled into
 * the request), so it has no payload of its own.
 */
public class MessageForHasRead extends ChatMessage {

    public ArrayList<MessageRecord> mrs = new ArrayList<MessageRecord>();

    public MessageForHasRead() {
        super();
        this.msgType = MSG_TYPE_HAS_READ;
    }

    @Override
    protected void doParse() {
    }

    @Override
    protected void doSerial() {
    }
}

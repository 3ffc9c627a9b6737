package com.tencent.lightalk.data;

/**
 * A message shown in a chat. Each subclass keeps its own content in msgData: doParse reads it into
 * the subclass's fields, doSerial writes those fields back.
 */
public abstract class ChatMessage extends MessageRecord {

    /** The chat list shows a time stamp above this message. */
    public boolean mNeedTimeStamp;

    /**
     * Reads msgData into this message's own fields.
     */
    public void parse() {
        doParse();
    }

    /**
     * Writes this message's own fields into msgData.
     */
    public void serial() {
        doSerial();
    }

    /**
     * Writes msgData again after fields have been changed (e.g. a picture's state).
     */
    public void reSerial() {
        doSerial();
    }

    protected abstract void doParse();

    protected abstract void doSerial();
}

package com.tencent.lightalk.data;

import java.nio.charset.Charset;

/**
 * The notice under a message that was blocked: blockStatus is the message's status
 * (EXTRA_FLAG_BLOCKED_BY_SELF or EXTRA_FLAG_BLOCKED_BY_FRIEND), isFromServer whether the server
 * reported it. Kept in msgData as "blockStatus,isFromServer".
 */
public class MessageForBlockTips extends ChatMessage {

    public int blockStatus;

    public boolean isFromServer;

    public MessageForBlockTips() {
        super();
        this.msgType = MSG_TYPE_BLOCK_TIP;
    }

    /**
     * time is the moment of the notice in seconds.
     */
    public MessageForBlockTips(int blockStatus, long time) {
        this();
        this.blockStatus = blockStatus;
        this.time = time;
    }

    public MessageForBlockTips(int blockStatus, long time, boolean isFromServer) {
        this(blockStatus, time);
        this.isFromServer = isFromServer;
    }

    @Override
    protected void doParse() {
        if (msgData == null) {
            return;
        }
        String[] parts = new String(msgData, Charset.forName("UTF-8")).split(",");
        try {
            blockStatus = Integer.parseInt(parts[0]);
            isFromServer = parts.length > 1 && Boolean.parseBoolean(parts[1]);
        } catch (NumberFormatException e) {
            blockStatus = 0;
        }
    }

    @Override
    protected void doSerial() {
        msgData = (blockStatus + "," + isFromServer).getBytes(Charset.forName("UTF-8"));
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

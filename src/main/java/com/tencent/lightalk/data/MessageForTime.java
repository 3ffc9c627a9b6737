/*
 * Defines a message of msgType 3 with no payload. doParse and doSerial are empty, so only base
 * ChatMessage fields describe it, and toString reports the masked friendUin, sessionType, time and
 * isSend.
 */
package com.tencent.lightalk.data;

/**
 * 消息界面时间的消息
 */
public class MessageForTime extends ChatMessage {

    private static final String TAG = "MessageForTime";

    public MessageForTime() {
        this.msgType = 3;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("(friendUin = ").append(com.tencent.qphone.base.util.AccountUtil.maskUin(friendUin));
        sb.append(", sessionType = ").append(sessionType);
        sb.append(", time = ").append(time);
        sb.append(", isSend = ").append(isSend);
        sb.append(")");
        return sb.toString();
    }

    @Override
    protected void doParse() {
    }

    @Override
    protected void doSerial() {
    }
}

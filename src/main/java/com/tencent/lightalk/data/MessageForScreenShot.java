/*
 * Represents a system message of type 16 that carries no payload of its own. doParse and doSerial
 * do nothing, and toString prints only base fields, masking friendUin through AccountUtil.maskUin
 * before it reaches a log.
 */
package com.tencent.lightalk.data;

public class MessageForScreenShot extends BaseSystemMessage {

    public static final String TAG = "MessageForScreenShot";

    public MessageForScreenShot() {
        super();
        this.msgType = 16;
    }

    @Override
    protected void doParse() {

    }

    @Override
    protected void doSerial() {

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
}

/*
 * Holds a plain text chat message of msgType 6, whose text travels in msgData as a
 * RichMsg.TextRec. postRead hands off to parse(), and prewrite to serial() after the base
 * prewrite. doParse restores textMsg and also builds the CharSequence sb from it.
 */
package com.tencent.lightalk.data;

import prilaza.richMsg.RichMsg;

public class MessageForText extends ChatMessage {

    private static final String TAG = "MessageForText";

    /**
     * Built from textMsg in doParse as a LoginStore. doSerial never reads it, so edits made only
     * here are not written back to msgData.
     */
    public CharSequence sb;

    public String textMsg;

    public MessageForText() {
        super();
        this.msgType = 6;
    }

    @Override
    public String toString() {
        // Leaves out the text itself, printing only the masked uin and base fields.
        StringBuilder sb = new StringBuilder();
        sb.append("(friendUin = ").append(com.tencent.qphone.base.util.AccountUtil.maskUin(friendUin));
        sb.append(", sessionType = ").append(sessionType);
        sb.append(", time = ").append(time);
        sb.append(", isSend = ").append(isSend);
        sb.append(")");
        return sb.toString();
    }

    @Override
    protected void postRead() {
        this.parse();
    }

    @Override
    protected void prewrite() {
        super.prewrite();
        this.serial();
    }

    @Override
    protected void doParse() {
        RichMsg.TextRec record = new RichMsg.TextRec();
        boolean b = true;
        try {
            record = record.mergeFrom(msgData);
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        if (b) {
            textMsg = record.textMsg.get();
            sb = new LoginStore(textMsg, 13, 32, -1);
        }
    }

    @Override
    protected void doSerial() {
        RichMsg.TextRec record = new RichMsg.TextRec();
        // textMsg is written as-is, with no null substitution.
        record.textMsg.set(textMsg);
        try {
            msgData = record.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

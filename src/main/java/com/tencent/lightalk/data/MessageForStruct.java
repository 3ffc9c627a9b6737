/*
 * Stores a structured message of msgType 18 in msgData as a RichMsg.StructRec, holding a subtype,
 * title, content and an int time. postRead hands off to parse(), and prewrite to serial() after
 * the base prewrite. doParse and doSerial copy these four fields each way.
 */
package com.tencent.lightalk.data;

import prilaza.richMsg.RichMsg;

public class MessageForStruct extends ChatMessage {

    public int time;

    public int subType;

    /**
     * Starts as an empty string, as content does; doSerial writes both with no null substitution.
     */
    public String title = "";

    public String content = "";

    public MessageForStruct() {
        msgType = 18;
    }

    @Override
    public void doParse() {
        RichMsg.StructRec structRec = new RichMsg.StructRec();
        boolean b = true;
        try {
            structRec = structRec.mergeFrom(msgData);
        } catch (Exception e) {
            e.printStackTrace();
            // A decode failure keeps the current field values.
            b = false;
        }
        if (b) {
            subType = structRec.subType.get();
            title = structRec.title.get();
            content = structRec.content.get();
            time = structRec.time.get();
        }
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
    public void doSerial() {
        RichMsg.StructRec structRec = new RichMsg.StructRec();
        structRec.subType.set(subType);
        structRec.title.set(title);
        structRec.content.set(content);
        structRec.time.set(time);
        try {
            msgData = structRec.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Represents a Yo message whose played flag and count are kept in msgData as a RichMsg.YoRec.
 * postRead hands off to parse(), and prewrite to serial() after the base prewrite. markPlay sets
 * the flag once, re-serializes the message and hands it to the MessageFacade; isPlay only reads
 * and logs the flag.
 */
package com.tencent.lightalk.data;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.qphone.base.util.QLog;

import prilaza.richMsg.RichMsg;

public class MessageForYo extends ChatMessage {

    public boolean isPlayYo;

    /**
     * Stays 1 until doParse reads a count from the record.
     */
    public int count = 1;

    public boolean isPlay() {
        if (QLog.isColorLevel()) {
            QLog.d("MessageForYo", 2, "isPlay=" + isPlayYo + " msgId=" + msgId);
        }
        return isPlayYo;
    }

    public void markPlay() {
        // The facade is fetched as manager 0 of the app controller and cast to MessageFacade.
        MessageFacade msgFacade = (MessageFacade) QCallApplication.getInstance()
                .getAppController().getManager(0);
        // Only the first call acts. Once isPlayYo is true, later calls neither re-serialize nor
        // send again.
        if (!isPlayYo) {
            if (QLog.isColorLevel()) {
                QLog.d("MessageForYo", 2, "markPlay self, msgId=" + msgId);
            }
            // The flag is set before reSerial and sendRecord run, so both see the played state.
            isPlayYo = true;
            this.reSerial();
            msgFacade.sendRecord(this, null, 0);
        }
    }

    @Override
    public void doParse() {
        RichMsg.YoRec record = new RichMsg.YoRec();
        boolean b = true;
        try {
            record = record.mergeFrom(msgData);
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        if (b) {
            isPlayYo = record.isPlay.get();
            count = record.count.get();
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
        RichMsg.YoRec record = new RichMsg.YoRec();
        record.isPlay.set(isPlayYo);
        record.count.set(count);
        try {
            msgData = record.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

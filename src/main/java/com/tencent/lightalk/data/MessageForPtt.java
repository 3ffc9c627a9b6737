/*
 * Packs a voice message's file details and send state into msgData as a RichMsg.PttRec record.
 * postRead hands off to parse(), and prewrite to serial() after the base prewrite. doParse and
 * doSerial copy each field between the record and this object. The status field starts at
 * PTT_STATUS_UI_SEND, and sendSuccess and isReady both test it.
 */
package com.tencent.lightalk.data;

import android.text.TextUtils;

import com.tencent.lightalk.persistence.Ignored;
import com.tencent.lightalk.ptt.PttCallback;

import prilaza.richMsg.RichMsg;
import tencent.im.msg.im_msg_body;

public class MessageForPtt extends ChatMessage implements PttCallback {

    public static final int PTT_STATUS_SEND_ERROR = -2;

    public static final int PTT_STATUS_RECV_ERROR = -3;

    public static final int PTT_STATUS_SUCCESS = 0;

    /**
     * Status value a new message starts with; it is neither success nor an error, so sendSuccess
     * stays false until status becomes 0.
     */
    public static final int PTT_STATUS_UI_SEND = -1;

    public int subVersion = 4;

    public int busiType = 1;

    public int fileType = 1;

    public String uuid;

    public String md5;

    public String fileName;

    public long fileSize;

    public int timeLength;

    public int status = PTT_STATUS_UI_SEND;

    public String urlAtServer;

    public String localPath;

    public String storageSource;

    public int itemType;

    public boolean isReadPtt;

    public boolean isDoneRead;

    /** The voice message's body as last sent or received; not stored. */
    @Ignored
    public im_msg_body.RichText richText;

    @Override
    public boolean sendSuccess() {
        return status == PTT_STATUS_SUCCESS;
    }

    /**
     * Ready needs three things: status is not PTT_STATUS_RECV_ERROR, fileSize is above zero and
     * localPath is non-empty. A message with a send error (-2) that still has a local file counts
     * as ready.
     */
    public boolean isReady() {
        return status != PTT_STATUS_RECV_ERROR && fileSize > 0 && !TextUtils.isEmpty(localPath);
    }

    @Override
    public void doParse() {
        RichMsg.PttRec pttRec = new RichMsg.PttRec();
        boolean b = true;
        try {
            pttRec = pttRec.mergeFrom(msgData);
        } catch (Exception e) {
            e.printStackTrace();
            // A decode failure leaves every field untouched, so defaults such as subVersion 4 and
            // status -1 survive.
            b = false;
        }
        if (b) {
            subVersion = pttRec.version.get();
            busiType = pttRec.busiType.get();
            fileType = pttRec.fileType.get();
            uuid = pttRec.uuid.get();
            md5 = pttRec.md5.get();
            fileName = pttRec.fileName.get();
            fileSize = pttRec.fileSize.get();
            timeLength = pttRec.timeLength.get();
            localPath = pttRec.localPath.get();
            status = pttRec.status.get();
            urlAtServer = pttRec.urlAtServer.get();
            storageSource = pttRec.storageSource.get();
            itemType = pttRec.itemType.get();
            isReadPtt = pttRec.isRead.get();
            isDoneRead = pttRec.isDoneRead.get();
        }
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

    @Override
    public void doSerial() {
        RichMsg.PttRec pttRec = new RichMsg.PttRec();
        pttRec.version.set(subVersion);
        pttRec.busiType.set(busiType);
        pttRec.fileType.set(fileType);
        // Null strings are written as empty strings, so after a round trip these fields read back
        // as "" rather than null.
        pttRec.uuid.set(uuid != null ? uuid : "");
        pttRec.md5.set(md5 != null ? md5 : "");
        pttRec.fileName.set(fileName != null ? fileName : "");
        pttRec.fileSize.set(fileSize);
        pttRec.timeLength.set(timeLength);
        pttRec.localPath.set(localPath != null ? localPath : "");
        pttRec.status.set(status);
        pttRec.urlAtServer.set(urlAtServer != null ? urlAtServer : "");
        pttRec.storageSource.set(storageSource != null ? storageSource : "");
        pttRec.itemType.set(itemType);
        pttRec.isRead.set(isReadPtt);
        pttRec.isDoneRead.set(isDoneRead);
        try {
            // If encoding throws, msgData keeps its previous bytes.
            msgData = pttRec.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

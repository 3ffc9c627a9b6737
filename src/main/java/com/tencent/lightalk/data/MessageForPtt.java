package com.tencent.lightalk.data;

import android.text.TextUtils;

import com.tencent.lightalk.ptt.PttCallback;

import prilaza.richMsg.RichMsg;

/**
 * A voice message whose fields live in msgData as a RichMsg.PttRec record, decoded after reading
 * and encoded before writing.
 */
public class MessageForPtt extends ChatMessage implements PttCallback {

    public static final int PTT_STATUS_SEND_ERROR = -2;

    public static final int PTT_STATUS_RECV_ERROR = -3;

    public static final int PTT_STATUS_SUCCESS = 0;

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

    @Override
    public boolean sendSuccess() {
        return status == PTT_STATUS_SUCCESS;
    }

    public boolean isReady() {
        // Only the receive error blocks readiness, so a send error or a pending UI send still
        // counts as ready when the size and local path are set.
        return status != PTT_STATUS_RECV_ERROR && fileSize > 0 && !TextUtils.isEmpty(localPath);
    }

    @Override
    public void doParse() {
        RichMsg.PttRec pttRec = new RichMsg.PttRec();
        boolean b = true;
        try {
            // If decoding throws, every field keeps its earlier value, which is the declared
            // default on a fresh object.
            pttRec = (RichMsg.PttRec) pttRec.mergeFrom(msgData);
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        if (b) {
            subVersion = pttRec.version.a();
            busiType = pttRec.busiType.a();
            fileType = pttRec.fileType.a();
            uuid = pttRec.uuid.a();
            md5 = pttRec.md5.a();
            fileName = pttRec.fileName.a();
            fileSize = pttRec.fileSize.a();
            timeLength = pttRec.timeLength.a();
            localPath = pttRec.localPath.a();
            status = pttRec.status.a();
            urlAtServer = pttRec.urlAtServer.a();
            storageSource = pttRec.storageSource.a();
            itemType = pttRec.itemType.a();
            isReadPtt = pttRec.isRead.a();
            isDoneRead = pttRec.isDoneRead.a();
        }
    }

    @Override
    protected void postRead() {
        parse();
    }

    @Override
    protected void prewrite() {
        // The base preparation runs first, and then the current fields are encoded into msgData.
        super.prewrite();
        serial();
    }

    @Override
    public void doSerial() {
        RichMsg.PttRec pttRec = new RichMsg.PttRec();
        pttRec.version.a(subVersion);
        pttRec.busiType.a(busiType);
        pttRec.fileType.a(fileType);
        // Null strings are written as "", so after a round trip they come back as "" instead of
        // null.
        pttRec.uuid.a(uuid != null ? uuid : "");
        pttRec.md5.a(md5 != null ? md5 : "");
        pttRec.fileName.a(fileName != null ? fileName : "");
        pttRec.fileSize.a(fileSize);
        pttRec.timeLength.a(timeLength);
        pttRec.localPath.a(localPath != null ? localPath : "");
        pttRec.status.a(status);
        pttRec.urlAtServer.a(urlAtServer != null ? urlAtServer : "");
        pttRec.storageSource.a(storageSource != null ? storageSource : "");
        pttRec.itemType.a(itemType);
        pttRec.isRead.a(isReadPtt);
        pttRec.isDoneRead.a(isDoneRead);
        try {
            // On failure msgData keeps its previous bytes.
            msgData = pttRec.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

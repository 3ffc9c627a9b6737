/*
 * Stores a picture message by packing its picture fields into a RichMsg.PicRec protobuf held in
 * msgData. prewrite calls serial() after the parent's prewrite, and postRead calls parse();
 * doSerial encodes the record and doParse decodes it back into the fields. The inherited isRead
 * flag is stored in the record as well.
 */
package com.tencent.lightalk.data;

import com.tencent.mobileqq.pb.ByteStringMicro;

import prilaza.richMsg.RichMsg;

/**
 * A picture message whose fields live in msgData as a RichMsg.PicRec record, decoded after
 * reading and encoded before writing. status, progress and isCompressed describe the transfer in
 * progress and are not stored.
 */
public class MessageForPic extends ChatMessage {

    public String localPath;
    public String uuid;
    public String md5;
    public String bigMsgUrl;
    public String rawMsgUrl;
    public String thumbMsgUrl;
    public long size;
    public int type;
    public int groupFileID;
    public int fileSizeFlag;
    public int uiOperatorFlag;
    public int version;
    public int isReport;
    public int thumbWidth;
    public int thumbHeight;
    public int width;
    public int height;
    public int imageType;
    public int showLen;
    public int downloadLen;
    public byte[] thumbnail;

    /** Transfer state: 1 done, negative values a failure or a step still running. */
    public int status;
    /** Transfer progress in percent. */
    public int progress;
    /** The picture to send has been compressed. */
    public boolean isCompressed;

    public MessageForPic() {
        super();
        this.msgType = MSG_TYPE_PIC;
    }

    @Override
    protected void doParse() {
        RichMsg.PicRec rec = new RichMsg.PicRec();
        try {
            // If the bytes fail to decode, the error is printed and every field keeps its earlier
            // value.
            rec = rec.mergeFrom(msgData);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        localPath = rec.localPath.get();
        uuid = rec.uuid.get();
        md5 = rec.md5.get();
        bigMsgUrl = rec.bigMsgUrl.get();
        rawMsgUrl = rec.rawMsgUrl.get();
        thumbMsgUrl = rec.thumbMsgUrl.get();
        // The record keeps size as a 32-bit int, and the mask reads it as unsigned: a stored
        // -1294967296 comes back as 3000000000.
        size = rec.size.get() & 0xFFFFFFFFL;
        type = rec.type.get();
        groupFileID = rec.groupFileID.get();
        fileSizeFlag = rec.fileSizeFlag.get();
        uiOperatorFlag = rec.uiOperatorFlag.get();
        version = rec.version.get();
        isReport = rec.isReport.get();
        thumbWidth = rec.uint32_thumb_width.get();
        thumbHeight = rec.uint32_thumb_height.get();
        width = rec.uint32_width.get();
        height = rec.uint32_height.get();
        imageType = rec.uint32_image_type.get();
        showLen = rec.uint32_show_len.get();
        downloadLen = rec.uint32_download_len.get();
        isRead = rec.isRead.get();
        // A record without a thumbnail gives null rather than an empty array.
        thumbnail = rec.thumbnail.has() ? rec.thumbnail.get().toByteArray() : null;
    }

    @Override
    protected void doSerial() {
        RichMsg.PicRec rec = new RichMsg.PicRec();
        // Null strings are written as empty strings, so after a round trip a null path reads back
        // as "" rather than null.
        rec.localPath.set(localPath != null ? localPath : "");
        rec.uuid.set(uuid != null ? uuid : "");
        rec.md5.set(md5 != null ? md5 : "");
        rec.bigMsgUrl.set(bigMsgUrl != null ? bigMsgUrl : "");
        rec.rawMsgUrl.set(rawMsgUrl != null ? rawMsgUrl : "");
        rec.thumbMsgUrl.set(thumbMsgUrl != null ? thumbMsgUrl : "");
        // Keeps the low 32 bits; sizes from 2147483648 to 4294967295 are stored as negative ints
        // and restored by the mask in doParse.
        rec.size.set((int) size);
        rec.type.set(type);
        rec.groupFileID.set(groupFileID);
        rec.fileSizeFlag.set(fileSizeFlag);
        rec.uiOperatorFlag.set(uiOperatorFlag);
        rec.version.set(version);
        rec.isReport.set(isReport);
        rec.uint32_thumb_width.set(thumbWidth);
        rec.uint32_thumb_height.set(thumbHeight);
        rec.uint32_width.set(width);
        rec.uint32_height.set(height);
        rec.uint32_image_type.set(imageType);
        rec.uint32_show_len.set(showLen);
        rec.uint32_download_len.set(downloadLen);
        rec.isRead.set(isRead);
        // Without a thumbnail the field stays unset, which is what has() tests when the record is
        // read.
        if (thumbnail != null) {
            rec.thumbnail.set(ByteStringMicro.copyFrom(thumbnail));
        }
        try {
            // If encoding throws, the error is printed and msgData keeps its previous bytes.
            msgData = rec.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void postRead() {
        parse();
    }

    @Override
    protected void prewrite() {
        // The parent's preparation runs first, then the fields are encoded into msgData.
        super.prewrite();
        serial();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The uin is masked through AccountUtil before it is logged; paths, URLs and md5 are left
        // out.
        sb.append("(friendUin = ").append(com.tencent.qphone.base.util.AccountUtil.maskUin(friendUin));
        sb.append(", sessionType = ").append(sessionType);
        sb.append(", time = ").append(time);
        sb.append(", isSend = ").append(isSend);
        sb.append(", status = ").append(status);
        sb.append(")");
        return sb.toString();
    }
}

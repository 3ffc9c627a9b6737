package unnamed;

import com.tencent.lightalk.data.MessageRecord;

/**
 * One file to send or fetch for a message (a voice message is fileType 2): whose conversation,
 * which message, where the file is kept locally and, for a fetch, which file on the server.
 */
public class TransferRequest {
    public int fileType;
    public boolean isUpload;
    /** This account sent the message (from this phone or another). */
    public boolean isSelfSend;
    public String localPath;
    public String md5;
    public long msgId;
    public String selfUin;
    public String peerUin;
    /** The group of a group conversation. */
    public String secondUin;
    public int sessionType;
    public int uinType;
    public int subVersion;
    /** The server's id of the file. */
    public String uuid;
    public MessageRecord messageRecord;

    @Override
    public String toString() {
        return "TransferRequest(fileType=" + fileType + ", upload=" + isUpload + ", msgId=" + msgId
                + ", peer=" + com.tencent.qphone.base.util.AccountUtil.maskUin(peerUin) + ", path=" + localPath + ")";
    }
}

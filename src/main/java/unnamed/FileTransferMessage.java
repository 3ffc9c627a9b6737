package unnamed;

/**
 * The file a transfer event is about: its type (2 for a voice message) and its message.
 */
public class FileTransferMessage {
    public int fileType;
    public long msgId;
    public String peerUin;

    public FileTransferMessage(int fileType, long msgId, String peerUin) {
        this.fileType = fileType;
        this.msgId = msgId;
        this.peerUin = peerUin;
    }
}

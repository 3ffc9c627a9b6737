package unnamed;

/**
 * The reply to a multi-party call request as VideoHandler dispatches it: the server's error code
 * and text, and the reply body (null when the reply had none).
 */
public class MultiChatResult {
    public int errorCode;
    public String errorMsg;
    public Object rspBody;
}

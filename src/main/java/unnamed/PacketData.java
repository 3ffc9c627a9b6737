package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP GET in the SendQueue: the url, an optional body to post, and after the transfer the
 * reply's headers, data or error.
 */
public class PacketData {
    /** The headers of the reply have been read. */
    public static final int STATE_HEADERS = 3;

    private final String url;
    private final byte[] postData;
    private final DataRequestCallback callback;
    private final boolean countFlow;
    private final Map<String, String> headers = new HashMap<String, String>();
    private byte[] data;
    private String error;

    public PacketData(String url, byte[] postData, DataRequestCallback callback, boolean countFlow) {
        this.url = url;
        this.postData = postData;
        this.callback = callback;
        this.countFlow = countFlow;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getPostData() {
        return postData;
    }

    public DataRequestCallback getCallback() {
        return callback;
    }

    public boolean isCountFlow() {
        return countFlow;
    }

    /** The reply header, matched without regard to case; null when absent. */
    public String getHeader(String name) {
        return headers.get(name.toLowerCase());
    }

    public byte[] getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    void setHeaders(Map<String, List<String>> fields) {
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }
    }

    void setData(byte[] data) {
        this.data = data;
    }

    void setError(String error) {
        this.error = error;
    }
}

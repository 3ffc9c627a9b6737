package unnamed;

/**
 * The log tag of the recent-call and call-log code.
 */
public class CallLogTag {
    public static final String TAG = "Q.calllog";
}

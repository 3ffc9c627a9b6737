package unnamed;

import android.content.Intent;

/**
 * What the call screens share about the current call outside the session itself: the launch
 * intent and the state the session was in, the peer, whether the peer is a friend (1) or not (2),
 * and the call type and cost the server answered.
 */
public class SessionManager {

    private static SessionManager instance;

    public String currentPeerUin;
    public String peerUin;
    public int friendStatus;
    public int callType;
    public long cost;
    Intent intent;
    int callState;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** Keeps the intent a call screen was started with and the session state at that time. */
    public void bindIntent(Intent intent, int callState) {
        this.intent = intent;
        this.callState = callState;
    }

    public void clear() {
        currentPeerUin = null;
        peerUin = null;
        friendStatus = 0;
        callType = 0;
        cost = 0;
        intent = null;
        callState = 0;
    }
}

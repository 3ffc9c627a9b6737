package unnamed;

/**
 * The peer type of the call whose call-type request is on its way; 0 when none is.
 */
public class SessionFlags {

    private static SessionFlags instance;

    int pendingType;

    public static synchronized SessionFlags getInstance() {
        if (instance == null) {
            instance = new SessionFlags();
        }
        return instance;
    }

    public void setPendingType(int type) {
        this.pendingType = type;
    }
}

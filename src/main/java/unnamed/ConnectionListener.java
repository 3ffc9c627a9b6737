package unnamed;

/**
 * Told of the app's link to the server, as QCallApplication learns of it: the connection opened,
 * closed, or every address failed, and the first answer after opening arrived. Screens that wait
 * on the network (the guest verification, a group call) register one with the application while
 * they show.
 */
public interface ConnectionListener {

    void onConnOpen();

    void onConnClose();

    void onConnAllFailed();

    void onRecvFirstResp();
}

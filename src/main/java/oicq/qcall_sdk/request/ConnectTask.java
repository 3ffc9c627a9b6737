/*
 * Connects an HttpURLConnection with an upper bound on the wait. connectWithTimeout runs connect()
 * on a new thread, joins it for the given time, then reads a flag that the worker sets only after
 * connect() returns normally. The getter and setter for that flag are synchronized so the waiting
 * thread sees the worker's write.
 */
package oicq.qcall_sdk.request;

import java.net.HttpURLConnection;

public class ConnectTask implements Runnable {
    private HttpURLConnection connection;
    private boolean connected = false;

    // connects on a separate thread and waits at most timeoutMillis for it
    public static boolean connectWithTimeout(HttpURLConnection connection,
                                             long timeoutMillis) {
        boolean connectOrNot = false;
        try {
            ConnectTask connectTask = new ConnectTask(connection);
            Thread thread = new Thread(connectTask);
            thread.start();
            // join(0) waits with no limit, and a negative value throws, which the catch turns into
            // false. After a timeout the worker keeps running, so a late connect still happens but
            // false has already been returned.
            thread.join(timeoutMillis);
            connectOrNot = connectTask.isConnected();
        } catch (Exception exception) {
        }
        return connectOrNot;
    }

    public ConnectTask(HttpURLConnection connection) {
        this.connection = connection;
    }

    public synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    public synchronized boolean isConnected() {
        return this.connected;
    }

    @Override
    public void run() {
        try {
            this.connection.connect();
            setConnected(true);
        } catch (Exception exception) {
        }
    }
}

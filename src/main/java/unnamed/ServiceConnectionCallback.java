package unnamed;

import com.tencent.lightalk.app.ResultCallback;

/**
 * Told of a client process's link to the service core: first that the service connected, then
 * that the service process finished its start.
 */
public abstract class ServiceConnectionCallback implements ResultCallback {
    public static final int SERVICE_CONNECTED = 1;
    public static final int APPLICATION_INIT = 2;

    @Override
    public void onResult(int what, boolean isMsfSdk, Object data) {
        if (what == SERVICE_CONNECTED) {
            onServiceConnected(isMsfSdk);
        } else if (what == APPLICATION_INIT) {
            onApplicationInit(isMsfSdk);
        }
    }

    protected void onServiceConnected(boolean isMsfSdk) {
    }

    protected void onApplicationInit(boolean isMsfSdk) {
    }
}

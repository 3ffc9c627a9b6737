package unnamed;

import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.msf.sdk.QCallCommand;

/**
 * Observer of RecentCallHandler. A reply carrying the recent-call list calls
 * onRecentCallListChanged; subclasses that need the raw result override onResult.
 */
public class RecentCallCommandObserver implements ResultCallback {

    @Override
    public void onResult(int type, boolean success, Object data) {
        if (type == QCallCommand.getRecentCallList.ordinal()) {
            onRecentCallListChanged();
        }
    }

    protected void onRecentCallListChanged() {
    }
}

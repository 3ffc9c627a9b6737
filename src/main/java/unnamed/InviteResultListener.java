/*
 * Adapter for observers to subclass: onResult keeps only NOTIFY_TYPE_INVITE results and hands them
 * to the empty onInviteResult hook to override.
 */
package unnamed;

import com.tencent.lightalk.app.ResultCallback;

public class InviteResultListener implements ResultCallback{

    @Override
    public void onResult(int resultCode, boolean success, Object data) {
        if (resultCode == InviteHandler.NOTIFY_TYPE_INVITE) {
            onInviteResult(success, data);
        }
    }

    public void onInviteResult(boolean reslut, Object data) {

    }
}

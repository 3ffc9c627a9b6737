/*
 * Routes each PhoneContactHandler result to the hook for its type, passing result and data through
 * unchanged. Every hook is empty, so a subclass hears only the types it overrides.
 */
package unnamed;

import com.tencent.lightalk.app.ResultCallback;

/**
 * Observer of PhoneContactHandler. Each result type (PhoneContactHandler.TYPE_*) is handed to its
 * own method; subclasses override the ones they need.
 */
public class EventDispatchAdapter implements ResultCallback {

    @Override
    public void onResult(int type, boolean result, Object data) {
        switch (type) {
        case PhoneContactHandler.TYPE_UPLOAD:
            onUploadPhoneContact(result, data);
            break;
        case PhoneContactHandler.TYPE_UPDATE:
            onUpdatePhoneContact(result, data);
            break;
        case PhoneContactHandler.TYPE_NOTIFY:
            onNotifyPhoneContact(result, data);
            break;
        case PhoneContactHandler.TYPE_CACHE:
            onGetPhoneContact(result, data);
            break;
        default:
            // Unknown types are dropped without calling any hook.
            break;
        }
    }

    public void onUploadPhoneContact(boolean result, Object data) {
    }

    public void onUpdatePhoneContact(boolean result, Object data) {
    }

    public void onNotifyPhoneContact(boolean result, Object data) {
    }

    public void onGetPhoneContact(boolean result, Object data) {
    }
}

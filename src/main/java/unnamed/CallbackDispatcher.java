package unnamed;

import com.tencent.lightalk.app.ResultCallback;

/**
 * Observer of BlacklistFriendHandler. Each result type is handed to its own method; subclasses
 * override the ones they need.
 */
public class CallbackDispatcher implements ResultCallback {

    @Override
    public void onResult(int type, boolean isSuccess, Object data) {
        switch (type) {
        case BlacklistFriendHandler.ACTION_ADD: {
            Object[] result = (Object[]) data;
            onSessionResult(isSuccess, (String) result[0], ((Integer) result[1]).intValue());
            break;
        }
        case BlacklistFriendHandler.ACTION_DEL:
            onUinResult(isSuccess, (String) data);
            break;
        case BlacklistFriendHandler.ACTION_CHECK: {
            Object[] result = (Object[]) data;
            onSessionStatus(isSuccess, (String) result[0], ((Integer) result[1]).intValue());
            break;
        }
        case BlacklistFriendHandler.ACTION_GET:
            onFlagResult(isSuccess, data instanceof Boolean && ((Boolean) data).booleanValue());
            break;
        default:
            break;
        }
    }

    /** A blacklist add finished: the uin and the server's result code (-1 if unreadable). */
    public void onSessionResult(boolean isSuccess, String uin, int resultCode) {
    }

    /** A blacklist delete finished for the given uins. */
    public void onUinResult(boolean isSuccess, String uins) {
    }

    /** A blacklist check finished: the uin and its blacklist type. */
    public void onSessionStatus(boolean isSuccess, String uin, int type) {
    }

    /** A page of the blacklist arrived; isOver is true once the whole list is in. */
    public void onFlagResult(boolean isSuccess, boolean isOver) {
    }
}

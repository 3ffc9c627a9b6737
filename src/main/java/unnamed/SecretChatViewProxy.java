package unnamed;

import android.view.View;

import com.tencent.lightalk.BaseChatPie;
import com.tencent.lightalk.BaseChatViewProxy;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.SessionInfo;

/**
 * View proxy for secret chats (SecretChatPie). Messages can be sent only once the secret key is
 * in place (state 0); in every other state of the key exchange the input is off and the bar under
 * the messages tells where the exchange stands.
 */
public class SecretChatViewProxy extends BaseChatViewProxy {

    /** The key is in place. */
    public static final int STATE_READY = 0;
    /** The peer is on the blacklist. */
    public static final int STATE_BLOCKED = 1;
    /** Our request waits for the peer. */
    public static final int STATE_WAITING = 2;
    /** The keys are being exchanged. */
    public static final int STATE_EXCHANGING = 3;
    /** Our request timed out. */
    public static final int STATE_EXPIRED = 4;
    /** The peer accepted; the key is on its way. */
    public static final int STATE_ACCEPTED = 5;
    /** The key exchange failed. */
    public static final int STATE_KEY_ERROR = 6;
    /** No exchange yet, or the last one was refused. */
    public static final int STATE_NONE = 7;

    /** The exchange state shown, one of STATE_*; -1 before the first. */
    public int currentState = -1;

    public SecretChatViewProxy(ChatFragment chat, BaseChatPie pie, SessionInfo sessionInfo) {
        super(chat, pie, sessionInfo);
    }

    /** Shows the exchange state: the input works only in STATE_READY. */
    public void restoreScrollPosition(int state) {
        currentState = state;
        if (state == STATE_READY) {
            if (secretChatBar != null) {
                secretChatBar.setVisibility(View.GONE);
            }
            refreshButtonStates();
            return;
        }
        disableInputButtons();
        if (secretChatBar != null) {
            secretChatBar.setVisibility(View.VISIBLE);
            secretChatBar.setText(stateText(state));
        }
    }

    static int stateText(int state) {
        switch (state) {
        case STATE_BLOCKED:
            return R.string.secret_chat_blocked_by_me;
        case STATE_WAITING:
            return R.string.secret_chat_request_waiting;
        case STATE_EXCHANGING:
        case STATE_ACCEPTED:
            return R.string.secret_chat_accepting;
        case STATE_EXPIRED:
            return R.string.secret_chat_req_expired;
        case STATE_KEY_ERROR:
            return R.string.secret_chat_key_err;
        default:
            return R.string.secret_chat_req_fail;
        }
    }
}

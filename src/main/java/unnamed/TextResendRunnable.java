/*
 * Resends the listener's text message through ChatFacade, using the session of the text item that
 * opened the dialog.
 */
package unnamed;

import com.tencent.lightalk.utils.ChatFacade;

class TextResendRunnable implements Runnable {
    final TextResendListener owner;

    TextResendRunnable(TextResendListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        ChatFacade.resendTextMessage(owner.owner.sessionInfo, owner.message);
    }

}

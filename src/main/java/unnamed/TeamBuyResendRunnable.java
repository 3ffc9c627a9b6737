/*
 * Resends the listener's struct message to its friendUin with the fixed type 64 through
 * ChatFacade, reading the message from the owning listener.
 */
package unnamed;

import com.tencent.lightalk.utils.ChatFacade;

class TeamBuyResendRunnable implements Runnable {
    final TeamBuyResendListener owner;

    TeamBuyResendRunnable(TeamBuyResendListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        ChatFacade.resendStructMessage(owner.message.friendUin,
                64, owner.message);
    }

}

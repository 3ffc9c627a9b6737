/*
 * Connects the push callbacks to the dispatcher: command pushes and the replies to push register,
 * reset and unregister calls all go to QCallDispatcher.receiveFromMsf. A ticket change is the one
 * event handled here, by asking TicketManager to refresh tickets for the dispatcher's application.
 */
package unnamed;

import com.tencent.lightalk.account.TicketManager;
import com.tencent.lightalk.msf.sdk.handler.IPushHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

class PushForwarder implements IPushHandler {
    final QCallDispatcher dispatcher;

    PushForwarder(QCallDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onRecvCmdPush(FromServiceMsg msg) {
        // A server-initiated push has no request, so null is passed and receiveFromMsf logs it as
        // a push.
        dispatcher.receiveFromMsf(null, msg);
    }

    @Override
    public void onRegisterCmdPushResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }

    @Override
    public void onRegisterPushResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }

    @Override
    public void onResetCmdPushResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }

    @Override
    public void onUnRegisterPushResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }

    @Override
    public void onTicketChanged() {
        if (QLog.isColorLevel()) {
            QLog.d(QCallDispatcher.TAG, 4, "ticket changed");
        }
        TicketManager ticketManager = TicketManager.getInstance();
        // Without a TicketManager instance nothing is refreshed; the change is only logged, and
        // only at color level.
        if (ticketManager != null) {
            ticketManager.refreshTickets(dispatcher.app);
        }
    }

}

/*
 * Passes the reply of each of the five QCall registration callbacks, together with its request, to
 * QCallDispatcher.receiveFromMsf. Each registration step therefore gets the same logging, account
 * filter, decoding and business-handler routing as any other reply.
 */
package unnamed;

import com.tencent.lightalk.msf.sdk.handler.IQCallRegisterHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

class QCallRegisterForwarder implements IQCallRegisterHandler {
    final QCallDispatcher dispatcher;
    QCallRegisterForwarder(QCallDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }


    /**
     * The request is passed along, so receiveFromMsf treats this as a reply and not as a push.
     */
    @Override
    public void OnQCallRegQueryAccount(ToServiceMsg req, FromServiceMsg resp) {
        dispatcher.receiveFromMsf(req, resp);
    }

    @Override
    public void OnQCallRegSubmitMobile(ToServiceMsg req, FromServiceMsg resp) {
        dispatcher.receiveFromMsf(req, resp);
    }

    @Override
    public void OnQCallRegResendMsg(ToServiceMsg req, FromServiceMsg resp) {
        dispatcher.receiveFromMsf(req, resp);
    }

    @Override
    public void OnQCallRegSubmitMsg(ToServiceMsg req, FromServiceMsg resp) {
        dispatcher.receiveFromMsf(req, resp);
    }

    @Override
    public void OnQCallRegGetAccount(ToServiceMsg req, FromServiceMsg resp) {
        dispatcher.receiveFromMsf(req, resp);
    }
}

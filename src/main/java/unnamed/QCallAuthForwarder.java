/*
 * Passes the reply of each of the five QCall auth callbacks, together with its request, straight
 * to QCallDispatcher.receiveFromMsf. These replies therefore follow the same uin filter, decoding
 * and business-handler routing as every other MSF response.
 */
package unnamed;

import com.tencent.lightalk.msf.sdk.handler.IQCallAuthHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

class QCallAuthForwarder implements IQCallAuthHandler {
    final QCallDispatcher dispatcher;
    QCallAuthForwarder(QCallDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }

    /**
     * The request is kept, so receiveFromMsf logs the round-trip cost and copies the timing stamps
     * onto the response.
     */
    @Override
    public void OnQCallIsUserHasA1(ToServiceMsg req, FromServiceMsg resp) {
        dispatcher.receiveFromMsf(req, resp);
    }

    @Override
    public void OnQCallCheckAccount(ToServiceMsg req, FromServiceMsg resp) {
        dispatcher.receiveFromMsf(req, resp);
    }

    @Override
    public void OnQCallRefreshCode(ToServiceMsg req, FromServiceMsg resp) {
        dispatcher.receiveFromMsf(req, resp);
    }

    @Override
    public void OnQCallVerifyCode(ToServiceMsg req, FromServiceMsg resp) {
        dispatcher.receiveFromMsf(req, resp);
    }

    @Override
    public void OnQCallLogin(ToServiceMsg req, FromServiceMsg resp) {
        dispatcher.receiveFromMsf(req, resp);
    }
}

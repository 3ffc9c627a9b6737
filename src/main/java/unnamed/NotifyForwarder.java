/*
 * Feeds notify pushes into QCallDispatcher.receiveFromMsf, while replies to registering or
 * unregistering for notifications are ignored.
 */
package unnamed;

import com.tencent.lightalk.msf.sdk.handler.INotifyHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

class NotifyForwarder implements INotifyHandler {
    final QCallDispatcher dispatcher;
    NotifyForwarder(QCallDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }
    @Override
    public void onUnRegisterNotifyResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
    }
    @Override
    public void onRegisterNotifyResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
    }
    @Override
    public void onRecvNotify(long ssoSeq, FromServiceMsg rspMsg) {
        // A null request marks this as a push, so receiveFromMsf builds a placeholder request from
        // the response.
        dispatcher.receiveFromMsf(null, rspMsg);
    }
}

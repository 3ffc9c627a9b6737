/*
 * Passes each generic MSF reply, with its request, unchanged to QCallDispatcher.receiveFromMsf,
 * which applies the account filter and the business dispatch.
 */
package unnamed;

import com.tencent.lightalk.msf.sdk.handler.IMsfMsgHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

class MsfMsgForwarder implements IMsfMsgHandler {
    final QCallDispatcher dispatcher;
    MsfMsgForwarder(QCallDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }
    @Override
    public void onRecvResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
}

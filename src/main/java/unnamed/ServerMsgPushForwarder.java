/*
 * Turns connection events and server config pushes into dispatcher input. Each of the five
 * callbacks passes its response with a null request, so receiveFromMsf treats every one of them as
 * a push and builds a placeholder request.
 */
package unnamed;

import com.tencent.lightalk.msf.sdk.handler.IServerMsgPushHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;

class ServerMsgPushForwarder implements IServerMsgPushHandler {
    final QCallDispatcher dispatcher;
    ServerMsgPushForwarder(QCallDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }
    
    /**
     * The response alone describes the event; no request exists to match it against.
     */
    @Override
    public void onReceFirstResp(FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(null, rspMsg);
    }
    
    @Override
    public void onOpenConnAllFailed(FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(null, rspMsg);
    }
    
    @Override
    public void onConnClose(FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(null, rspMsg);
        
    }
    
    @Override
    public void onConnOpened(FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(null, rspMsg);
    }
    
    @Override
    public void onRecvServerConfigPush(FromServiceMsg msg) {
        dispatcher.receiveFromMsf(null, msg);
    }
}

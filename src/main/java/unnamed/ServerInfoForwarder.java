/*
 * Forwards report replies to QCallDispatcher.receiveFromMsf; replies to refreshing the upload
 * server are ignored.
 */
package unnamed;

import com.tencent.lightalk.msf.sdk.handler.IServerInfoHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

class ServerInfoForwarder implements IServerInfoHandler {
    final QCallDispatcher dispatcher;
    ServerInfoForwarder(QCallDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }
    
    /**
     * This reply does not reach the dispatcher, so no business handler ever sees it.
     */
    @Override
    public void onRefreUploadServerResp(int code, int ssoSubcode, String errMsg,
            ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
    }
    
    @Override
    public void onReportResp(int code, int ssoSubcode, String errMsg, ToServiceMsg reqMsg,
            FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
}

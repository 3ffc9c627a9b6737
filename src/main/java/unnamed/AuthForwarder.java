/*
 * Adapts the authentication callbacks to the dispatcher: each callback hands its request and
 * response pair to QCallDispatcher.receiveFromMsf, which filters by account and routes the
 * response to business handlers. The separate code, subcode and message arguments are not used, so
 * anything downstream must read the status from the response itself. Two callbacks first attach an
 * extra value to the response so that it survives the hand-off.
 */
package unnamed;

import com.tencent.lightalk.msf.sdk.VerifyCodeInfo;
import com.tencent.lightalk.msf.sdk.handler.IAuthHandler;
import com.tencent.msf.service.protocol.security.RespondCustomSig;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

class AuthForwarder implements IAuthHandler {
    final QCallDispatcher dispatcher;
    AuthForwarder(QCallDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }
    
    @Override
    public void onDelLoginedAccountResp(int code, int ssoSubcode, String errMsg, ToServiceMsg reqMsg,
            FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
    @Override
    public void onReceVerifyCode(VerifyCodeInfo info, ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        // The verify-code details reach downstream handlers only as the response attribute named
        // VerifyCodeInfo, added before forwarding.
        rspMsg.addAttribute("VerifyCodeInfo", info);
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
    @Override
    public void onRecvChangeUinLoginResp(int code, int ssoSubcode, String errMsg,
            ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
    @Override
    public void onRecvChangeUinResp(int code, int ssoSubcode, String errMsg, ToServiceMsg reqMsg,
            FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
    @Override
    public void onRecvLoginResp(int code, int ssoSubcode, String errMsg, ToServiceMsg reqMsg,
            FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
    @Override
    public void onRefreSidResp(int code, int ssoSubcode, String sid, ToServiceMsg reqMsg,
            FromServiceMsg rspMsg) {
        // The refreshed sid is written straight into the attributes map under the key sid, so
        // handlers called from receiveFromMsf can read it.
        rspMsg.attributes.put("sid", sid);
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
    /**
     * The token and custom signature are dropped here; only what the response carries reaches the
     * dispatcher.
     */
    @Override
    public void onRecvChangeTokenResp(int code, int ssoSubcode, String token,
            RespondCustomSig respCustomSig, ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
    /**
     * Unlike onRefreSidResp, the sid argument is not copied onto the response.
     */
    @Override
    public void onGetSidResp(int code, int ssoSubcode, String errMsg, String sid,
            ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
        
    }
    
    @Override
    public void onGetKeyResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
    @Override
    public void onGetUinSignResp(ToServiceMsg reqMsg, FromServiceMsg rspMsg, byte[] sign) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
}

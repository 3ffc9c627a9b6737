/*
 * Routes the uin registration callbacks into QCallDispatcher.receiveFromMsf. Every callback
 * forwards only its request and response; the result codes, error texts, keys, sid and check
 * values given as separate arguments are not passed on. Any handler that needs them must read them
 * from the response.
 */
package unnamed;

import com.tencent.lightalk.msf.sdk.handler.IRegisterUinHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

class RegisterUinForwarder implements IRegisterUinHandler {
    final QCallDispatcher dispatcher;
    RegisterUinForwarder(QCallDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }
    
    /**
     * respResult and busibuf are discarded; the response alone carries the outcome downstream.
     */
    @Override
    public void onRegQueryAccountResp(int respResult, byte[] busibuf, ToServiceMsg reqMsg,
            FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    @Override
    public void onRegisterCommitMobileResp(int respResult, byte[] errorReason, byte[] key,
            ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
    @Override
    public void onRegisterCommitSmsCodeResp(int respResult, ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
    /**
     * The sid and A1 arguments are not stored anywhere by this forwarder before the hand-off.
     */
    @Override
    public void onRegisterCommitPassResp(int verifyType, String sid, byte[] A1, ToServiceMsg reqMsg,
            FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
    @Override
    public void onRegisterQuerySmsStatResp(int respResult, byte[] ErrorMsg, int checkType,
            int ERROR_CHECK_TIME, ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
    
    @Override
    public void onRegisterSendResendSmsreqResp(int respResult, byte[] ErrorMsg, int checkType,
            int ERROR_CHECK_TIME, ToServiceMsg reqMsg, FromServiceMsg rspMsg) {
        dispatcher.receiveFromMsf(reqMsg, rspMsg);
    }
}

/*
 * Delivers a verify-code result: after releasing the request thread's Looper, and only when status
 * is 0, it reads the session's expiry time and error and echoes the account and code to the
 * listener.
 */
package oicq.qcall_sdk.request;

import oicq.qcall_sdk.report.QCallSdkLogger;
import oicq.wlogin_sdk.tools.ErrMsg;

class VerifyCodeTask implements Runnable {
	final RequestThread request;
	final int status;
	final int result;

	VerifyCodeTask(RequestThread request, int status, int result) {
		this.request = request;
		this.status = status;
		this.result = result;		
	}

	@Override
	public void run() {	
		request.releaseLooper();
		if (status == 0){
			QCallSession session = LoginContext.getSession(request.sigInfo._seqence);
			ErrMsg errMsg = session.errMsg;

			// The same expireTime that is logged here is passed as the outerStr argument of
			// OnQCallVerifyCode.
			QCallSdkLogger.logUser("qq: " + session.expireTime);

			request.loginHelper.mListener.OnQCallVerifyCode(request.account, request.smsCode, session.expireTime, request.sigInfo, result, errMsg);
		}
	}
}

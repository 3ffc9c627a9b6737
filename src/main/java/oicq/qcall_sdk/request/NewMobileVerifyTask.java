/*
 * Delivers a new-mobile verify result: after releasing the request thread's Looper and only when
 * status is 0, it reads the session just for its error and echoes the request's account, flag and
 * code to the listener.
 */
package oicq.qcall_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

class NewMobileVerifyTask implements Runnable {
	final RequestThread request;
	final int status;
	final int result;

	NewMobileVerifyTask(RequestThread request, int status, int result) {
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
			request.loginHelper.mListener.OnQCallNewMobileVerify(request.account, request.isNewMobile, request.smsCode, request.sigInfo, result, errMsg);
		}
	}
}

/*
 * Delivers a login-via-QQ result: after releasing the request thread's Looper, and only when
 * status is 0, it reads the session by sequence and calls ClearUserLoginData with its picture URL
 * and the uin, then calls the listener.
 */
package oicq.qcall_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

class LoginViaQQTask implements Runnable {
	final RequestThread request;
	final int status;
	final int result;

	LoginViaQQTask(RequestThread request, int status, int result) {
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
			request.loginHelper.ClearUserLoginData(session.pictureUrl, request.uin);
			request.loginHelper.mListener.OnQCallLoginViaQQ(request.appId, request.uin, session.pictureUrl, request.sigInfo, result, errMsg);
		}
	}
}

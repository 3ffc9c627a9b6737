/*
 * Delivers a password login result: it releases the request thread's Looper and, when status is 0,
 * sends the session's error through OnQCallLogin, the callback the password-less path also uses.
 */
package oicq.qcall_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

class PasswordLoginTask implements Runnable {
	final RequestThread request;
	final int status;
	final int result;

	PasswordLoginTask(RequestThread request, int status, int result) {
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
			request.loginHelper.mListener.OnQCallLogin(request.account, request.uin, request.subAppId, request.sigInfo, result, errMsg);
		}
	}
}

/*
 * Delivers a password-less login result: it releases the request thread's Looper and, when status
 * is 0, takes the session's error, calls removeSession for the sequence, then reports through
 * OnQCallLogin.
 */
package oicq.qcall_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

class NoPasswordLoginTask implements Runnable {
	final RequestThread request;
	final int status;
	final int result;

	NoPasswordLoginTask(RequestThread request, int status, int result) {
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

			// The error object is already held in a local, so removeSession runs before the
			// callback without losing what the listener receives.
			LoginContext.removeSession(request.sigInfo._seqence);

			request.loginHelper.mListener.OnQCallLogin(request.account, request.uin, request.subAppId, request.sigInfo, result, errMsg);
		}
	}
}

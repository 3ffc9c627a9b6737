/*
 * Delivers a refresh-code result: after releasing the request thread's Looper, and only when
 * status is 0, it passes the session's account, status code, flag and error to the listener.
 */
package oicq.qcall_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

class RefreshCodeTask implements Runnable {
	final RequestThread request;
	final int status;
	final int result;

	RefreshCodeTask(RequestThread request, int status, int result) {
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
			request.loginHelper.mListener.OnQCallRefreshCode(request.account, session.account, session.statusCode, session.statusFlag, request.sigInfo, result, errMsg);
		}
	}
}

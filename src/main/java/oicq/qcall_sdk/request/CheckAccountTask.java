/*
 * Posted by the request thread after an account check, run first releases that thread's Looper,
 * then, only when the captured status is 0, passes the session's account, status code, flag and
 * error to the listener.
 */
package oicq.qcall_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

class CheckAccountTask implements Runnable {
	final RequestThread request;
	final int status;
	final int result;

	CheckAccountTask(RequestThread request, int status, int result) {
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
			request.loginHelper.mListener.OnQCallCheckAccount(request.uin, request.account, session.account, session.statusCode, session.statusFlag, request.sigInfo, result, errMsg);
		}
	}
}

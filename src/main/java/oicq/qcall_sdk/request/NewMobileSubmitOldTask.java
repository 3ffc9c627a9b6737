/*
 * Delivers a submit-old result on the handler's thread: it releases the request thread's Looper,
 * then, only if the status captured at start was 0, passes the session's status code, flag and
 * error to the listener.
 */
package oicq.qcall_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

class NewMobileSubmitOldTask implements Runnable {
	final RequestThread request;
	final int status;
	final int result;

	NewMobileSubmitOldTask(RequestThread request, int status, int result) {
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
			request.loginHelper.mListener.OnQCallNewMobileSubmitOld(request.uin, request.account, session.statusCode, session.statusFlag, request.sigInfo, result, errMsg);
		}
	}
}

/*
 * Posted when a request throws; run releases the request thread's Looper and, if the captured
 * status is 0, reports a newly built ErrMsg with the request type to the listener.
 */
package oicq.qcall_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

class ExceptionTask implements Runnable {
	final RequestThread request;
	final int status;

	ExceptionTask(RequestThread request, int status) {
		this.request = request;
		this.status = status;
	}
	
	@Override
	public void run() {	
		request.releaseLooper();
		if (status == 0){
			ErrMsg errMsg = new ErrMsg();
			request.loginHelper.mListener.OnException(errMsg, request.reqType, request.sigInfo);
		}
	}
}

/*
 * Delivers a transport result after releasing the request thread's Looper; when status is 0 it
 * sends the result to one of three handlers chosen by the TransReqContext state.
 */
package oicq.qcall_sdk.request;

class TransportTask implements Runnable {
	final RequestThread request;
	final int status;
	final int result;

	TransportTask(RequestThread request, int status, int result) {
		this.request = request;
		this.status = status;
		this.result = result;		
	}

	@Override
	public void run() {	
		request.releaseLooper();
		if (status == 0){	
			// isDone is tested before isReady, so a context that is both goes to OnOidbRequest;
			// only a context that is neither reaches the listener's OnRequestTransport directly.
			if (request.transContext.isDone()){
				request.loginHelper.OnOidbRequest(request.account, request.uin, request.transportId, request.transContext, request.sigInfo, result);
			}else if(request.transContext.isReady()){
				request.loginHelper.OnQCallRequestRegister(request.account, request.uin, request.transportId, request.transContext, request.sigInfo, result);
			}else{
				request.loginHelper.mListener.OnRequestTransport(request.account, request.uin, request.transportId, request.transContext, request.sigInfo, result);
			}
		}
	}
}

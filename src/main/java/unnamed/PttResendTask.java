package unnamed;

import com.tencent.lightalk.utils.ChatFacade;

class PttResendTask implements Runnable {

	final PttResendListener listener;

	PttResendTask(PttResendListener pttresendlistener) {
		this.listener = pttresendlistener;
	}

	@Override
	public void run() {
		// The result of resendPttMessage is not stored anywhere here.
		ChatFacade.resendPttMessage(listener.owner.application, listener.owner.sessionInfo, listener.ptt);
	}
}

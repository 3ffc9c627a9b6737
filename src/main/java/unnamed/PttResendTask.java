package unnamed;

class PttResendTask implements Runnable {

	final PttResendListener listener;

	PttResendTask(PttResendListener pttresendlistener) {
		this.listener = pttresendlistener;
	}

	@Override
	public void run() {
		// The result of resendMessage is not stored anywhere here.
		listener.owner.messageService.resendMessage(listener.owner.sessionInfo, listener.ptt);
	}
}

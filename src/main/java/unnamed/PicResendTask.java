package unnamed;

class PicResendTask implements Runnable {

	final PicResendListener listener;

	PicResendTask(PicResendListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Keeps the message returned by sendPicMsg in the holder.
		listener.item.message = listener.builder.messageService.sendPicMsg(listener.builder.sessionInfo, listener.pic);
	}
}

/*
 * Runnable that dismisses the dialog; stopRecording posts it to the handler with a 1500 ms delay.
 */
package com.tencent.lightalk.ptt;

class DismissTask
    implements Runnable {
	final PttAioDialog dialog;

	DismissTask(PttAioDialog paramPttAioDialog) {
		dialog = paramPttAioDialog;
	}

	public void run() {
		dialog.dismiss();
	}
}

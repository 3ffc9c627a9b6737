/*
 * Stops a recording that is still running when the dialog is dismissed, then clears the dialog's
 * recorder reference.
 */
package com.tencent.lightalk.ptt;

import android.content.DialogInterface;

class DismissListener
    implements DialogInterface.OnDismissListener {
	final PttAioDialog dialog;

	DismissListener(PttAioDialog paramPttAioDialog) {
		dialog = paramPttAioDialog;
	}

	public void onDismiss(DialogInterface paramDialogInterface) {
		if (dialog.recorder.isRecording()) {
			dialog.recorder.stop();
			dialog.recorder = null;
		}
	}
}

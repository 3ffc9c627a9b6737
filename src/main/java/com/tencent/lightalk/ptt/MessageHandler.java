/*
 * Applies recorder events to the dialog's views; the recorder callbacks post numbered messages
 * here instead of touching views. Code 1 updates the elapsed time, 10 the wave level, and 2, 9 and
 * 11 show error texts.
 */
package com.tencent.lightalk.ptt;

import android.os.Handler;
import android.os.Message;

import com.tencent.lightalk.R;

class MessageHandler extends Handler {
	final PttAioDialog dialog;

	MessageHandler(PttAioDialog paramPttAioDialog) {
		dialog = paramPttAioDialog;
	}

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1:
			// elapsed recording time in seconds
			dialog.elapsedSeconds = paramMessage.arg1;
			// Warns at exactly 50 seconds and stops at exactly 60, using origin "2" as a time
			// limit.
			if (50 == dialog.elapsedSeconds) {
				dialog.infoText.setText(dialog.warningText);
			} else if (60 == dialog.elapsedSeconds) {
				dialog.stopRecording("2");
			}
			dialog.timeText.setText(com.tencent.widget.media.PTTRecordView.formatTime(dialog.elapsedSeconds));
			break;
		case 2:
			PttAioDialog.displayMessage(dialog, R.string.ptt_not_ready);
			break;
		case 9:
			PttAioDialog.displayMessage(dialog, R.string.ptt_init_error);
			break;
		case 10:
			// volume level
			int n = paramMessage.arg1;
			// Maps volume to wave progress: a volume of 0 gives 10, and 5000 gives 2*5000/1000+10
			// = 20.
			dialog.waveView.setProgress((int) (n * 2.0F / 1000.0F + 10.0F));
			break;
		case 11:
			PttAioDialog.displayMessage(dialog, R.string.ptt_permission_denied);
			break;
		default:
			break;
		}
		super.handleMessage(paramMessage);
	}
}

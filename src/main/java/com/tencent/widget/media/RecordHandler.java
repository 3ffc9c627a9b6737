/*
 * Carries out the record view's UI work for Messages that its recorder callbacks post, reading and
 * writing the view's package-private fields directly. Progress messages set recordSeconds and
 * update the timer text; at 50 seconds they show a one-time toast and at 60 they stop recording.
 * MSG_END resets the UI, and a few codes only show an info string.
 */
package com.tencent.widget.media;

import android.os.Handler;
import android.os.Message;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.CustomToast;

class RecordHandler extends Handler {
	final PTTRecordView view;

	RecordHandler(PTTRecordView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PTTRecordView.MSG_RECORD_START:
			break;
		case PTTRecordView.MSG_DATA:
			int length = msg.arg1;
			break;
		case PTTRecordView.MSG_PROGRESS:
			view.recordSeconds = msg.arg1;
			// Both checks compare for equality, so they act only when a progress value of exactly
			// 50 or 60 arrives.
			if (view.recordSeconds == 50) {
				if (!view.hasShownTimeoutWarning) {
					CustomToast toast = CustomToast.makeToast(
							view.context,
							1,
							view.context.getString(R.string.ptt_over_60),
							0);
					toast.showToastAndGet(view.context
							.getResources()
							.getDimensionPixelSize(
									R.dimen.title_bar_height));
					view.hasShownTimeoutWarning = true;
				}
			} else if (view.recordSeconds == 60) {
				view.stopRecording();
			}
			view.timeText.setText(PTTRecordView.formatTimeFor(view,
					view.recordSeconds));
			break;
		case PTTRecordView.MSG_NOT_READY:
			view.showInfoText(R.string.ptt_not_ready);
			break;
		case PTTRecordView.MSG_PREPARE:
			break;
		case PTTRecordView.MSG_END:
			view.resetUi();
			break;
		case PTTRecordView.MSG_ERROR:
			break;
		case PTTRecordView.MSG_INIT_FAILED:
			view.showInfoText(R.string.ptt_init_error);
			break;
		case PTTRecordView.MSG_PERMISSION_DENIED:
			view.showInfoText(R.string.ptt_permission_denied);
			break;
		case PTTRecordView.MSG_STOP:
		case PTTRecordView.MSG_RESERVED:
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

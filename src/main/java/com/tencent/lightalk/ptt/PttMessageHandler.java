/*
 * Applies the codes PttMessageDialog posts from its recorder callbacks to the dialog's texts, on
 * this handler's thread. Code 1 carries the rounded amplitude value in arg1 and drives progress,
 * the time label and the thresholds at 50 and 60. Codes 2, 9 and 11 swap in a status text; any
 * other code changes nothing.
 */
package com.tencent.lightalk.ptt;

import android.os.Handler;
import android.os.Message;

import com.tencent.lightalk.R;

class PttMessageHandler extends Handler {
    PttMessageHandler(PttMessageDialog dlg) {
        this.owner = dlg;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
        case 11:
        	owner.setInfoText(R.string.ptt_permission_denied);
        	break;
        case 1: {
            owner.progress = msg.arg1;
            // Only exact values trigger these: 50 shows warnText and 60 ends the recording with
            // "2"; a sequence 49, 51 triggers neither.
            if (owner.progress == 50) {
                owner.infoView.setText(owner.warnText);
            } else if (owner.progress == 60) {
                owner.finishRecording("2");
            }
            // The time label is updated even after the finish at 60, showing 60 as formatted by
            // formatTime.
            owner.timeView.setText(com.tencent.widget.media.PTTRecordView.formatTime(owner.progress));
        }
            break;
        case 2:
        	owner.setInfoText(R.string.ptt_not_ready);
        	break;
        case 9:
        	owner.setInfoText(R.string.ptt_init_error);
        	break;
        default:
        	break;
        }
        super.handleMessage(msg);
    }
    private final PttMessageDialog owner;
}

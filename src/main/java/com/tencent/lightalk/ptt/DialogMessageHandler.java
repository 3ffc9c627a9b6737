/*
 * Updates the recording dialog's views from messages posted during recording. what 1 carries
 * elapsed progress and 10 carries an amplitude for the wave view, while 2, 9 and 11 select a
 * status text.
 */
package com.tencent.lightalk.ptt;

import android.os.Handler;
import android.os.Message;

import com.tencent.lightalk.R;

class DialogMessageHandler extends Handler {
    final PttRecordDialog dialog;

    DialogMessageHandler(PttRecordDialog pttRecordDialog) {
        super();
        dialog = pttRecordDialog;
    }

    @Override
    public void handleMessage(Message pMessage) {
        switch (pMessage.what) {
            case 1:
                dialog.progress = pMessage.arg1;
                // At progress 50 the hint text appears; reaching 60 finishes the recording.
                if (dialog.progress == 50) {
                    dialog.infoView.setText(dialog.hintText);
                } else if (dialog.progress == 60) {
                    dialog.finishRecording("2");
                }
                dialog.timeView.setText(com.tencent.widget.media.PTTRecordView.formatTime(dialog.progress));
                break;
            case 2:
                dialog.setInfoText(R.string.ptt_not_ready);
                break;
            case 9:
                dialog.setInfoText(R.string.ptt_init_error);
                break;
            case 10:
                int amplitude = pMessage.arg1;
                // Maps the amplitude linearly, and the cast drops the fraction: 0 gives 10 and
                // 5000 gives 20.
                dialog.waveView.setProgress((int) ((amplitude * 2.0F / 1000F + 10)));
                break;
            case 11:
                dialog.setInfoText(R.string.ptt_permission_denied);
                break;
        }
        super.handleMessage(pMessage);
    }
}

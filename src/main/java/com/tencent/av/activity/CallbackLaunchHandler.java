/*
 * Handler for AudioModeUI on the given looper. Message 0 passes the blurred background to the
 * session as avatarBitmap and starts CallbackWaitingActivity in single-line mode, with the
 * callback id, phone, name and level as extras. Message 1 closes the VideoChatActivity, and other
 * codes are ignored.
 */
package com.tencent.av.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qphone.base.util.QLog;

class CallbackLaunchHandler extends Handler {
    final AudioModeUI ui;

    CallbackLaunchHandler(AudioModeUI ui, Looper loop) {
        super(loop);
        this.ui = ui;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // bgBitmapRef is null after a failed blur, and get() returns null once the soft
            // reference has been cleared, so avatarBitmap can end up null.
            if (ui.bgBitmapRef != null) {
                ui.sessionInfo.avatarBitmap = ui.bgBitmapRef.get();
            }
            if (ui.context == null) {
                if (QLog.isColorLevel()) {
                    QLog.e("Q.video.AudioModeUI", 2,
                            "handleMessage error! mContext is null!");
                }
                return;
            }
            Intent intent = new Intent((VideoChatActivity) ui.context,
                    CallbackWaitingActivity.class);
            // The flag keeps the current activity from getting onUserLeaveHint, since this launch
            // does not come from the user.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("callbackId", ui.callbackId);
            intent.putExtra("toPhone", ui.callbackPhone);
            intent.putExtra("callbackPhone", ui.callbackName);
            intent.putExtra("type", CallbackWaitingActivity.TYPE_SINGLE_LINE);
            intent.putExtra("lineCount", ui.callbackLevel);
            ui.context.startActivity(intent);
        } else if (msg.what == 1) {
            ((VideoChatActivity) ui.context).finish();
        }
    }
}

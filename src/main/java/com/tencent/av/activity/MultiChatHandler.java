/*
 * Dispatches the multi-chat activity's messages on the looper it is given: 1 clears the tip text,
 * 3 opens CallbackWaitingActivity, 5 runs the activity's delayedTask, and any other value is
 * ignored. BlurRunnable always sends 3 when it ends, so the waiting screen gets whatever blurred
 * background was left in the activity's bitmap field.
 */
package com.tencent.av.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.util.DebugLog;

import java.io.ByteArrayOutputStream;

class MultiChatHandler extends Handler {
    final MultiChatActivity activity;

    MultiChatHandler(MultiChatActivity multiChatActivity, Looper looper) {
        super(looper);
        this.activity = multiChatActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent;
        switch (msg.what) {
            case 1:
                this.activity.msgView.setText("");
                return;
            case 3:
                DebugLog.log("MultiChatActivity", "mHandler MSG_SHOW_WAITING_AVTIVITY", new Object[0]);
                this.activity.isResumed = false;
                intent = new Intent(this.activity, CallbackWaitingActivity.class);
                intent.putExtra("type", CallbackWaitingActivity.TYPE_MULTI_LINE);
                // configId holds the conference id as bytes from String.getBytes(); new String
                // decodes it with the same default charset to pass it on as text.
                intent.putExtra("callbackId", new String(this.activity.configId));
                intent.putExtra("toPhone", this.activity.phoneNumbers);
                intent.putExtra("callbackPhone", this.activity.callbackPhone);
                // A null bitmap, left by a failed capture or an OutOfMemoryError in the blur, only
                // leaves out the background extra; the waiting screen still opens.
                if (this.activity.bitmap != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 100 has no effect; the encoded
                    // bytes go into the intent as a byte array.
                    this.activity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    intent.putExtra("bgBitmap", bos.toByteArray());
                }
                intent.putExtra("class", MultiChatActivity.class);
                this.activity.startActivity(intent);
                return;
            case 5:
                this.activity.delayedTask.run();
                return;
            default:
                return;
        }
    }
}

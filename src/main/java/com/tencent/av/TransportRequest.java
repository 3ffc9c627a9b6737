package com.tencent.av;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * The "audio calls are under maintenance" notice: either button closes it, and the caller's
 * callback learns that no call was started.
 */
class TransportRequest implements DialogInterface.OnClickListener {
    final Handler.Callback callback;

    TransportRequest(Handler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.handleMessage(null);
        }
    }
}

/*
 * Click handler for the shielded-contact dialog that goes ahead with the call: the dialog closes,
 * the saved request starts, and then the request's own callback is told.
 */
package com.tencent.av;

import android.content.DialogInterface;

/**
 * "This contact is shielded": the call is placed anyway.
 */
class ShieldCallListener implements DialogInterface.OnClickListener {
    final int uinType;
    final String peerUin;
    final String phone;
    final boolean isAudio;
    final VideoUtils.RequestParam param;

    ShieldCallListener(int uinType, String peerUin, String phone, boolean isAudio, VideoUtils.RequestParam param) {
        this.uinType = uinType;
        this.peerUin = peerUin;
        this.phone = phone;
        this.isAudio = isAudio;
        this.param = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        VideoUtils.doStartVideo(param);
        // The callback is optional; null means nothing is waiting for the outcome.
        if (param.callback != null) {
            param.callback.handleMessage(null);
        }
    }
}

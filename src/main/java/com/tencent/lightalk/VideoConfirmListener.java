package com.tencent.lightalk;

import android.content.DialogInterface;

import com.tencent.av.VideoUtils;

import java.util.List;

    /**
     * The config and phone list are captured when the dialog is built. Confirming (the dialog's
     * End button) cancels the multi-chat with exactly those values, ending it for everyone, then
     * closes the dialog.
     */
    class VideoConfirmListener implements DialogInterface.OnClickListener {

        final MainActivity activity;
        final byte[] config;
        final List phones;

        VideoConfirmListener(MainActivity mainActivity, byte[] config, List phones) {
            this.activity = mainActivity;
            this.config = config;
            this.phones = phones;
        }
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            VideoUtils.cancelMultiChatReq(config, phones);
            dialog.dismiss();
        }
    }

package com.tencent.av.activity;

import android.view.View;

/** A choice in the invite dialog (QQ, WeChat, SMS, copy) is handled as the same click on the screen. */
class InviteDialogListener implements View.OnClickListener {
    final MultiAudioChatActivity activity;

    InviteDialogListener(MultiAudioChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}

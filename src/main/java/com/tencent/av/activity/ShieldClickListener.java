package com.tencent.av.activity;

import android.view.View;

import com.tencent.lightalk.R;

/**
 * Shields the target given at construction, then shows the loading dialog; the dialog is not
 * hidden here.
 */
class ShieldClickListener implements View.OnClickListener {
    final AudioBlackActivity activity;
    final String target;

    ShieldClickListener(AudioBlackActivity audioBlackActivity, String str) {
        this.activity = audioBlackActivity;
        this.target = str;
    }

    @Override
    public void onClick(View view) {
        this.activity.shieldManager.shield(this.target);
        this.activity.loadingDialog.setTip(this.activity.getString(R.string.shield_dialog_loading));
        this.activity.loadingDialog.showDialog();
    }
}

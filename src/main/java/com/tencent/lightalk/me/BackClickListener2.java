/*
 * Forwards any click to the activity's onBackPressed, so the clicked view behaves like the system
 * back key.
 */
package com.tencent.lightalk.me;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final MeDaulCallTimeActivity activity;

    BackClickListener2(MeDaulCallTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Forwards a view click to the held activity's onBackPressed, so the button acts the same as the
 * system back key.
 */
package com.tencent.lightalk.account.qq;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RunTimeBindInfoActivity activity;

    BackClickListener(RunTimeBindInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

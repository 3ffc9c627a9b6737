/*
 * Routes a tap on the free call time screen's back button to the activity's normal onBackPressed
 * handling.
 */
package com.tencent.lightalk.me;

import android.view.View;

class MeFreeCallTimeBackListener implements View.OnClickListener {
    final MeFreeCallTimeActivity activity;

    MeFreeCallTimeBackListener(MeFreeCallTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Routes a tap on the multi-person call time screen's back button to the activity's normal
 * onBackPressed handling.
 */
package com.tencent.lightalk.me;

import android.view.View;

class MeMultiCallTimeBackListener implements View.OnClickListener {
    final MeMultiCallTimeActivity activity;

    MeMultiCallTimeBackListener(MeMultiCallTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

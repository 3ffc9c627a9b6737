/*
 * Click listener that calls exitApp on the owning NotificationActivity, ignoring the clicked view.
 */
package com.tencent.lightalk;

import android.view.View;

class RetryViewClickListener implements View.OnClickListener {

    final NotificationActivity activity;

    RetryViewClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitApp();
    }
}

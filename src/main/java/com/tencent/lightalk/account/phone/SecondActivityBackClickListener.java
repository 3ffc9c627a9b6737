/*
 * Click listener that sends a back tap on the second step to the activity's onBackPressed.
 */
package com.tencent.lightalk.account.phone;

import android.view.View;

class SecondActivityBackClickListener implements View.OnClickListener {
    final MeDetailPhoneSecondActivity activity;

    SecondActivityBackClickListener(MeDetailPhoneSecondActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

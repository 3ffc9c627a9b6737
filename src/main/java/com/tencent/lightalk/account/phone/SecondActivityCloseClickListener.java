/*
 * Click listener that closes the second step through the activity's exitActivity method when its
 * close control is tapped.
 */
package com.tencent.lightalk.account.phone;

import android.view.View;

class SecondActivityCloseClickListener implements View.OnClickListener {
    final MeDetailPhoneSecondActivity activity;
    SecondActivityCloseClickListener(MeDetailPhoneSecondActivity act) {
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}

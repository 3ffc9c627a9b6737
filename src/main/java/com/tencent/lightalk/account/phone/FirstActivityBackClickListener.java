/*
 * Click listener that sends a back tap on the first step to the activity's exitActivity method.
 */
package com.tencent.lightalk.account.phone;

import android.view.View;

class FirstActivityBackClickListener implements View.OnClickListener {
    final MeDetailPhoneFirstActivity activity;
    
    FirstActivityBackClickListener(MeDetailPhoneFirstActivity act) {
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}

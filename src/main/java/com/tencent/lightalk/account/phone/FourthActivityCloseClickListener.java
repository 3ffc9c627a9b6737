/*
 * Click listener that closes the fourth step through the activity's exitActivity method when its
 * close control is tapped.
 */
package com.tencent.lightalk.account.phone;

import android.view.View;

class FourthActivityCloseClickListener implements View.OnClickListener {
    final MeDetailPhoneFourthActivity activity;
    FourthActivityCloseClickListener(MeDetailPhoneFourthActivity act){
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}

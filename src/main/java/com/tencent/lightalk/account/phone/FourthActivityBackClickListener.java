/*
 * Back tap on the fourth step runs the activity's back handling and then sets the back-in and
 * back-out animations with overridePendingTransition.
 */
package com.tencent.lightalk.account.phone;

import android.view.View;

import com.tencent.lightalk.R;

class FourthActivityBackClickListener implements View.OnClickListener {
    final MeDetailPhoneFourthActivity activity;
    
    FourthActivityBackClickListener(MeDetailPhoneFourthActivity act) {
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        activity.overridePendingTransition(R.anim.fragment_back_in, R.anim.fragment_back_out);
    }
}

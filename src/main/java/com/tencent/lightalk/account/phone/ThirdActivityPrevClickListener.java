package com.tencent.lightalk.account.phone;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.utils.ActivityAnimUtil;

/**
 * Back tap on the third step starts the first step again as a new activity, applies the backward
 * transition, and finishes this step, instead of relying on the back stack.
 */
class ThirdActivityPrevClickListener implements View.OnClickListener {
    final MeDetailPhoneThirdActivity activity;
    
    ThirdActivityPrevClickListener(MeDetailPhoneThirdActivity act) {
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, MeDetailPhoneFirstActivity.class);
        activity.startActivity(i);
        ActivityAnimUtil.applyTransition(activity, true, false);
        activity.finish();
    }
}

package com.tencent.lightalk.account.phone;

import android.view.View;

/**
 * Click listener that closes the third step through the activity's exitActivity method.
 */
class ThirdActivityCloseClickListener implements View.OnClickListener {
    final MeDetailPhoneThirdActivity activity;

    ThirdActivityCloseClickListener(MeDetailPhoneThirdActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.exitActivity();
    }
}

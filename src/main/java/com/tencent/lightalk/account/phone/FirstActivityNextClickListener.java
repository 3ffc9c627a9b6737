/*
 * Handles the first step's Next tap. It drops taps flagged by isFastClick and shows a toast when
 * no network is available. Otherwise it asks the activity to request a code for the old phone
 * number.
 */
package com.tencent.lightalk.account.phone;

import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.qphone.base.util.BaseApplication;

class FirstActivityNextClickListener implements View.OnClickListener {
    final MeDetailPhoneFirstActivity activity;
    
    FirstActivityNextClickListener(MeDetailPhoneFirstActivity act) {
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        // A tap flagged as fast does nothing at all, not even the network check.
        if (!AccountNameUtils.isFastClick()) {
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
                activity.showToastById(R.string.netFailed, 1);
            } else {
                // Reached only when the tap is not fast and the network is up.
                activity.requestOldPhoneCode();
            }
        }
    }
}

/*
 * Maps the checked radio button of the forced-call-type activity to its forceCallType field. The
 * PSTN button gives 1, callback gives 2 and the ltip button gives 3. Any other id gives 0,
 * including the -1 that a cleared RadioGroup reports.
 */
package com.tencent.av.activity;

import android.widget.RadioGroup;

class CallTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ForceCallTypeActivity activity;

    CallTypeCheckListener(ForceCallTypeActivity forceCallTypeActivity) {
        this.activity = forceCallTypeActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == this.activity.pstnButton.getId()) {
            this.activity.forceCallType = 1;
        } else if (checkedId == this.activity.callbackButton.getId()) {
            this.activity.forceCallType = 2;
        } else if (checkedId == this.activity.ltipButton.getId()) {
            this.activity.forceCallType = 3;
        } else {
            this.activity.forceCallType = 0;
        }
    }
}

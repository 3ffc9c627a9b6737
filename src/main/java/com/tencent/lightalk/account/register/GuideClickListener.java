/*
 * Sends any click on the view it is attached to straight to the guide activity's
 * openMainAndFinish.
 */
package com.tencent.lightalk.account.register;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final BindPhoneContactsGuideActivity activity;

    GuideClickListener(BindPhoneContactsGuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.openMainAndFinish();
    }
}

/*
 * Back-button click handler for the country screen: it finishes the activity, then applies
 * ActivityAnimUtil's transition with the same (true, false) pair RegisterBaseActivity uses on
 * back.
 */
package com.tencent.lightalk.account;

import android.view.View;

import com.tencent.mobileqq.utils.ActivityAnimUtil;

class CountryBackClickListener implements View.OnClickListener {
    final CountryActivity activity;

    CountryBackClickListener(CountryActivity countryActivity) {
        this.activity = countryActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        ActivityAnimUtil.applyTransition(this.activity, true, false);
    }
}

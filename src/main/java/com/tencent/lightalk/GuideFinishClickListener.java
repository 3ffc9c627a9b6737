/*
 * On a click, opens the main activity and stores in AdPrefs that the guide need not be shown
 * again.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.utils.AdPrefs;

class GuideFinishClickListener implements android.view.View.OnClickListener {

    final GuideActivity activity;

    GuideFinishClickListener(GuideActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        this.activity.startMainActivity();
        AdPrefs.setNeedShowGuide(false);
    }
}

/*
 * A skip click ends the guide the same way as finishing it: it opens the main activity and clears
 * AdPrefs' show-guide flag.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.utils.AdPrefs;

class GuideSkipClickListener implements android.view.View.OnClickListener {

    final GuideActivity activity;

    GuideSkipClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startMainActivity();
        AdPrefs.setNeedShowGuide(false);
    }
}

package com.tencent.lightalk.randomchat;

import android.view.View;

/**
 * The title bar's back button closes the screen.
 */
class UserGuideBackListener implements View.OnClickListener {

    final UserGuideInfoActivity activity;

    UserGuideBackListener(UserGuideInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

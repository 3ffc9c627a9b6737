package com.tencent.lightalk.randomchat;

import android.view.View;

import com.tencent.lightalk.utils.AdPrefs;

/**
 * "Enter" ends the guide: it is not shown again, and the screen closes.
 */
class UserGuideEnterListener implements View.OnClickListener {

    final UserGuideInfoActivity activity;

    UserGuideEnterListener(UserGuideInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdPrefs.setNeedShowUserguide(false);
        activity.finish();
    }
}

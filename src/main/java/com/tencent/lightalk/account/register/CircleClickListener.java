/*
 * Click handler on the viewfinder circle that asks the screen's camera picker to focus again;
 * nothing else on the screen changes.
 */
package com.tencent.lightalk.account.register;

import android.view.View;

/**
 * 点击取景圆框对焦
 */
class CircleClickListener implements View.OnClickListener {

    final RegisterCameraShootActivity activity;

    CircleClickListener(RegisterCameraShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cameraPicker.autoFocus();
    }
}

/*
 * Once the splash screen finishes drawing, runs the parent's draw-finished handling and then
 * records a launch trace point.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.utils.LaunchReporter;
import com.tencent.widget.XSimpleOnDrawListener;

class SplashDrawListener extends XSimpleOnDrawListener {

    SplashDrawListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onDrawFinished() {
        super.onDrawFinished();
        // The trace point marks launch timing measured from the application's onCreate, and no
        // extra data is attached.
        LaunchReporter.trace("splash_launch_from_app_oncreate", null);
    }

    final SplashActivity splashActivity;
}

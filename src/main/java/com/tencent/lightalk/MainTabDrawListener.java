/*
 * Traces "main_tab_launch_dial" with LaunchReporter when drawing finishes, after the parent
 * XSimpleOnDrawListener has handled onDrawFinished.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.utils.LaunchReporter;
import com.tencent.widget.XSimpleOnDrawListener;

class MainTabDrawListener extends XSimpleOnDrawListener {

    final DialFragment owner;

    MainTabDrawListener(DialFragment caller) {
        owner = caller;
    }

    @Override
    public void onDrawFinished() {
        super.onDrawFinished();
        LaunchReporter.trace(
                "main_tab_launch_dial", null);// report shown
    }

}

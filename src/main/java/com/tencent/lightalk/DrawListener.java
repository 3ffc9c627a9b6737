/*
 * Draw listener that, after the base class handles draw completion, records the
 * main_tab_launch_contact trace point through LaunchReporter.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.utils.LaunchReporter;
import com.tencent.widget.XSimpleOnDrawListener;

class DrawListener extends XSimpleOnDrawListener {

    final ContactFragment owner;

    DrawListener(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDrawFinished() {
        super.onDrawFinished();
        LaunchReporter.trace("main_tab_launch_contact", null);
    }
}

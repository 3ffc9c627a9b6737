/*
 * Draw listener on MeFragment's root layout. When drawing finishes it records the
 * main_tab_launch_find trace, the counterpart of onAttach's call with the arguments swapped.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.utils.LaunchReporter;
import com.tencent.widget.XSimpleOnDrawListener;

class FindRootDrawListener extends XSimpleOnDrawListener {
    final MeFragment fragment;

    FindRootDrawListener(MeFragment meFragment) {
        super();
        this.fragment = meFragment;
    }

    @Override
    public void onDrawFinished() {
        super.onDrawFinished();
        LaunchReporter.trace("main_tab_launch_find", null);
    }
}

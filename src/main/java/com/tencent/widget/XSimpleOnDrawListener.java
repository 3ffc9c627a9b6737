package com.tencent.widget;

/**
 * A PanelCallback to extend, overriding onDrawFinished.
 */
public class XSimpleOnDrawListener implements PanelCallback {

    @Override
    public void onDrawFinished() {
    }
}

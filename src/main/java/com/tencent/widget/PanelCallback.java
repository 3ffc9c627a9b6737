package com.tencent.widget;

/**
 * Told when a root layout (XRelativeLayout, XLinearLayout) has drawn for the first time after
 * the callback was added: the screen is up.
 */
public interface PanelCallback {

    void onDrawFinished();
}

package com.tencent.widget;

/**
 * Notified when a panel finishes opening or closing.
 */
public interface PanelCallback {

    void onPanelOpen();

    void onPanelClose();
}

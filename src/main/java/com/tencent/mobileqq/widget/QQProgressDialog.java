/*
 * Makes an indeterminate, cancelable progress dialog and, once shown, moves its window to the top
 * centre, pushed down by topOffset.
 */
package com.tencent.mobileqq.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * A spinner with a message, placed below the title bar (topOffset pixels from the top).
 */
public class QQProgressDialog extends ProgressDialog {

    private final int topOffset;

    public QQProgressDialog(Context context, int topOffset) {
        super(context);
        this.topOffset = topOffset;
        setIndeterminate(true);
        setCancelable(true);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getText(messageId));
    }

    @Override
    public void show() {
        super.show();
        // Placement is written after super.show(), and only when a window exists; with Gravity.TOP
        // the y value counts down from the top edge.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.y = topOffset;
            getWindow().setAttributes(lp);
        }
    }
}

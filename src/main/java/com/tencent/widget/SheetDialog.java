package com.tencent.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that rises from the bottom of the screen holding one view (a picker, a panel).
 */
public class SheetDialog extends Dialog {

    public SheetDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setCanceledOnTouchOutside(true);
    }

    public static SheetDialog create(Context context) {
        return new SheetDialog(context);
    }

    /** The sheet's view; null params fill the width with the view's own height. */
    public void setSheetContent(View content, ViewGroup.LayoutParams params) {
        setContentView(content, params != null ? params
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}

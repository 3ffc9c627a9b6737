package com.tencent.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

/**
 * A GestureDetector that carries a View reference, which stays null until setView is called.
 */
public class ViewGestureDetector extends GestureDetector {

    public View view;

    public ViewGestureDetector(Context context, OnGestureListener listener) {
        super(context, listener);
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}

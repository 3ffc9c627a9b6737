/*
 * A GridView subclass that adds no behaviour: its constructors only chain to the platform
 * GridView, and the shorter ones supply the default grid view style.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The photo grid of the picture pickers.
 */
public class GestureSelectGridView extends GridView {

    public GestureSelectGridView(Context context) {
        this(context, null);
    }

    public GestureSelectGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public GestureSelectGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

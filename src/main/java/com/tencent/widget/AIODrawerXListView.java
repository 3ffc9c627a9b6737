/*
 * Adds no behaviour to XListView. The one- and two-argument constructors chain to the
 * three-argument one, with a null attribute set and the platform listViewStyle as the default
 * style.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list in the chat screen's side drawer.
 */
public class AIODrawerXListView extends XListView {

    public AIODrawerXListView(Context context) {
        this(context, null);
    }

    public AIODrawerXListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AIODrawerXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

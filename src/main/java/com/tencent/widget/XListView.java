/*
 * Adds only constructors to AbsListView; the two shorter ones chain to the three-argument one,
 * with the platform list view style as the default style.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list the app's screens use.
 */
public class XListView extends AbsListView {

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

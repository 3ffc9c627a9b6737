/*
 * ExpandableListView that defaults to the platform expandableListViewStyle attribute and is built
 * with an over-scroll distance of Integer.MAX_VALUE and the edge effect off; the shorter
 * constructors chain to the three-argument one.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FlatExpandableListView extends ExpandableListView {

    public FlatExpandableListView(Context context) {
        this(context, null);
    }

    public FlatExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public FlatExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollDistance(Integer.MAX_VALUE);
        setEdgeEffectEnabled(false);
    }
}

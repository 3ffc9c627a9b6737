/*
 * Subclasses the support-library DrawerLayout; each of its three constructors calls an empty init
 * hook. It also holds a main content view that callers set and read back, and it passes layout
 * straight to the parent.
 */
package com.tencent.widget.layout;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class LTDrawerLayout extends DrawerLayout {

    private static final String TAG = "LTDrawerLayout";

    public LTDrawerLayout(Context context) {
        super(context);

        init();
    }

    public LTDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LTDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
    }

    /** The chat's content view, the one the drawer slides over. */
    private android.view.View mainContent;

    /**
     * Only stores the reference, without attaching the view or touching layout; getMainContent is
     * the only place that reads it.
     */
    public void setMainContent(android.view.View content) {
        mainContent = content;
    }

    public android.view.View getMainContent() {
        return mainContent;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

}

/*
 * Small indeterminate spinner that starts hidden and takes no layout room; start() makes it
 * visible and stop() sets it back to GONE.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The indeterminate spinner of a voice message that is loading or playing.
 */
public class PttProgressBar extends ProgressBar {

    public PttProgressBar(Context context) {
        this(context, null);
    }

    public PttProgressBar(Context context, AttributeSet attrs) {
        // The small platform progress style is the default style attribute, so an inflated bar
        // looks like a small spinner unless the layout styles it otherwise.
        super(context, attrs, android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
        setVisibility(GONE);
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        setVisibility(GONE);
    }
}

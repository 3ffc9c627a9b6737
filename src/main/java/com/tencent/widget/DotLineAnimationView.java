/*
 * Steps a marker along three dot images. Each call to advanceDot disables the dot at the current
 * index, enables the other two, then moves the index on, wrapping after the last dot.
 * startAnimation posts tickRunnable to the handler, and stopAnimation removes it if it is still
 * pending.
 */
package com.tencent.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.lightalk.R;

public class DotLineAnimationView extends LinearLayout {

    /**
     * Filled in onFinishInflate; advanceDot needs all three to be set.
     */
    ImageView dotViews[] = new ImageView[3];

    int dotCount = 3;

    int currentDotIndex = 0;

    /**
     * Bound to the looper of the thread that constructs the view.
     */
    Handler handler = new Handler();

    Runnable tickRunnable = new DotLineTicker(this);

    public DotLineAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        dotViews[0] = (ImageView) this.findViewById(R.id.dot_img_0);
        dotViews[1] = (ImageView) this.findViewById(R.id.dot_img_1);
        dotViews[2] = (ImageView) this.findViewById(R.id.dot_img_2);
    }

    public void startAnimation() {
        handler.post(tickRunnable);
    }

    public void stopAnimation() {
        handler.removeCallbacks(tickRunnable);
    }

    final void advanceDot() {
        // The wrap happens at the start of the call, so the index is left at 3 after the last dot.
        // For example, index 2 disables dot 2 and becomes 3, and the next call resets it to 0 and
        // disables dot 0.
        if (currentDotIndex >= dotCount) {
            currentDotIndex = 0;
        }

        for (int i = 0; i < dotCount; ++i) {
            if (i == currentDotIndex) {
                dotViews[i].setEnabled(false);
            } else {
                dotViews[i].setEnabled(true);
            }
        }

        ++currentDotIndex;
    }

}

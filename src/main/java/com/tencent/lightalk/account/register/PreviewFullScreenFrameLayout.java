package com.tencent.lightalk.account.register;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Fills the whole available area at the aspect ratio; one side may grow past the space offered.
 */
public class PreviewFullScreenFrameLayout extends PreviewFrameLayout {
    public PreviewFullScreenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // Grows the frame so that it covers the available space at the aspect ratio.
    @Override
    protected int[] fitSize(int widthSpec, int heightSpec) {
        int previewWidth = MeasureSpec.getSize(widthSpec);
        int previewHeight = MeasureSpec.getSize(heightSpec);

        // Get the padding of the border background.
        int hPadding = this.mPaddingLeft + this.mPaddingRight;
        int vPadding = this.mPaddingTop + this.mPaddingBottom;

        // Resize the preview frame with correct aspect ratio.
        previewWidth -= hPadding;
        previewHeight -= vPadding;

        // Example at 4:3: 1000x600 is width-longer, so height becomes 1000/(4/3) = 750 (1000x750).
        // 600x1000 gives width 1000*4/3+0.5 = 1333.8, cut to 1333.
        boolean widthLonger = previewWidth > previewHeight * aspectRatio;
        if (widthLonger) {
            previewHeight = (int) (previewWidth / aspectRatio + 0.5);
        } else {
            previewWidth = (int) (previewHeight * aspectRatio + 0.5);
        }


        int[] result = new int[2];
        result[0] = previewWidth + hPadding;
        result[1] = previewHeight + vPadding;
        return result;
    }
}

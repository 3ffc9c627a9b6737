/*
 * Sizes the frame so that the content area, after padding, keeps the width-to-height ratio in
 * aspectRatio, which defaults to 4:3, while fitting inside the size the parent offers. onMeasure
 * hands the fitted size to FrameLayout as exact specs, so the children are laid out inside that
 * box. setAspectRatio requests a new layout only when the ratio actually changes.
 */
package com.tencent.lightalk.account.register;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

//
//   This class measures itself to fit a given aspect ratio.
//
public class PreviewFrameLayout extends FrameLayout {

    protected double aspectRatio = (double) 4 / 3.0;

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double ratio) {
        // A zero or negative ratio is rejected because fitSize divides by it and multiplies by it.
        if (ratio <= 0) throw new IllegalArgumentException();
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int[] fitsize = fitSize(widthSpec, heightSpec);
        // Passing EXACTLY specs makes FrameLayout take the fitted size as its own, instead of the
        // parent's offer.
        super.onMeasure(MeasureSpec.makeMeasureSpec(fitsize[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fitsize[1], MeasureSpec.EXACTLY));
    }

    protected int[] fitSize(int widthSpec, int heightSpec) {
        // Only the spec sizes are read. The mode is ignored, so AT_MOST and EXACTLY are treated
        // alike.
        int previewWidth = MeasureSpec.getSize(widthSpec);
        int previewHeight = MeasureSpec.getSize(heightSpec);

        // Get the padding of the border background.
        int hPadding = mPaddingLeft + mPaddingRight;
        int vPadding = mPaddingTop + mPaddingBottom;

        // Resize the preview frame with correct aspect ratio.
        previewWidth -= hPadding;
        previewHeight -= vPadding;

        // For example, take a 1000x600 content area at 4/3: 600 × 4/3 = 800, which is less than
        // 1000, so the width shrinks to 800. For 600x1000, the height becomes 600 ÷ 4/3 + 0.5 =
        // 450.5, truncated to 450.
        boolean widthLonger = previewWidth > previewHeight * aspectRatio;
        if (widthLonger) {
            previewWidth = (int) (previewHeight * aspectRatio + 0.5);
        } else {
            previewHeight = (int) (previewWidth / aspectRatio + 0.5);
        }


        int[] result = new int[2];
        // Padding is added back so the returned size includes the border around the fitted
        // content.
        result[0] = previewWidth + hPadding;
        result[1] = previewHeight + vPadding;
        return result;
    }

    public interface OnPreviewChangeListener {
        void onPreviewChanged();
    }


}

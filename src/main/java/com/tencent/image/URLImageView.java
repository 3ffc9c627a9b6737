package com.tencent.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows URLDrawables, starting their loading.
 */
public class URLImageView extends ImageView {

    public URLImageView(Context context) {
        this(context, null);
    }

    public URLImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public URLImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the drawable; it redraws the view once its picture arrives. */
    public void loadImage(URLDrawable drawable) {
        setImageDrawable(drawable);
        drawable.startDownload();
    }
}

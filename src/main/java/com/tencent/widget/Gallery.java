/*
 * Lets app code treat the platform Gallery as its own AdapterView. The listener setters wrap the
 * app's listener types in platform listeners that forward each event with this Gallery as the
 * parent. A static helper computes the scale that fits a picture into a box.
 */
package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The platform Gallery as one of the app's AdapterViews: its selection listener receives this
 * class.
 */
public class Gallery extends android.widget.Gallery implements AdapterView {

    public Gallery(Context context) {
        this(context, null);
    }

    public Gallery(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public Gallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The scale that fits a width x height picture inside reqWidth x reqHeight, keeping its
     * proportions (above 1 enlarges).
     */
    public static float calculateFitScale(int width, int height, int reqWidth, int reqHeight) {
        // Example: 400x200 into 100x100 gives min(0.25, 0.5) = 0.25. A zero width or height
        // divides as float and yields infinity instead of throwing.
        return Math.min((float) reqWidth / width, (float) reqHeight / height);
    }

    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        // Null clears the platform listener. Otherwise each event is forwarded with Gallery.this
        // in place of the platform parent argument.
        super.setOnItemSelectedListener(listener == null ? null
                : new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position,
                            long id) {
                        listener.onItemSelected(Gallery.this, view, position, id);
                    }

                    @Override
                    public void onNothingSelected(android.widget.AdapterView<?> parent) {
                        listener.onNothingSelected(Gallery.this);
                    }
                });
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        // This works the same way as the selection listener, passing Gallery.this to the app's
        // click listener.
        super.setOnItemClickListener(listener == null ? null : new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(Gallery.this, view, position, id);
            }
        });
    }

    public static class LayoutParams extends android.widget.Gallery.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}

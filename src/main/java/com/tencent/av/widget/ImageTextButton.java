/*
 * Builds a vertical button from an ImageView above a centred TextView. The picture, and optionally
 * a label resource, are set later through setImage, while a literal android:text written in the
 * layout XML becomes the label as soon as the button is inflated.
 */
package com.tencent.av.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button of the group call screen: a picture above a label.
 */
public class ImageTextButton extends LinearLayout {

    final ImageView image;
    final TextView text;

    public ImageTextButton(Context context) {
        this(context, null);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        image = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(image);
        addView(text);
        if (attrs != null) {
            // The attribute is read raw, without resolving. A resource reference comes back as "@"
            // followed by its id, so only literal text is copied into the label.
            CharSequence label = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            if (label != null && label.length() > 0 && label.charAt(0) != '@') {
                text.setText(label);
            }
        }
    }

    /** The picture, and the label's resource (0 keeps the label). */
    public void setImage(Bitmap bitmap, int textRes) {
        image.setImageBitmap(bitmap);
        // 0 is never a valid resource id, so here it means keep the current label.
        if (textRes != 0) {
            text.setText(textRes);
        }
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }
}

package com.tencent.lightalk.face.imageview;

import android.graphics.drawable.Drawable;

import com.tencent.image.URLDrawable;

import java.io.File;

import unnamed.GalleryItem;

/**
 * One picture file shown by the avatar viewer (a photo just taken or picked), loaded from its
 * path.
 */
public class WtLoginProvider extends GalleryItem {
    public static final int TYPE_SINGLE_PHOTO = 1;

    public final String path;

    public WtLoginProvider(String path) {
        this.path = path;
    }

    @Override
    public int getItemType() {
        return TYPE_SINGLE_PHOTO;
    }

    @Override
    public Drawable getItemDrawable() {
        return getDrawable();
    }

    /** The picture's drawable; null when there is no path. */
    public Drawable getDrawable() {
        if (path == null) {
            return null;
        }
        return URLDrawable.createDrawable(new File(path), URLDrawable.URLDrawableOptions.obtain());
    }
}

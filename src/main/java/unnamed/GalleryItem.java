package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One picture of a gallery: what to draw and what kind of picture it is.
 */
public abstract class GalleryItem {

    public abstract int getItemType();

    public abstract Drawable getItemDrawable();
}

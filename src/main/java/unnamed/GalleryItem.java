package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * One picture of a gallery: what to draw and what kind of picture it is.
 */
public abstract class GalleryItem {

    /** Where the picture's thumbnail is on the screen, so the gallery opens from it; may be null. */
    public Rect thumbnailBound;

    public abstract int getItemType();

    public abstract Drawable getItemDrawable();
}

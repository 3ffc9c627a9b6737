package unnamed;

import android.content.res.Resources;

/**
 * Sizes of the photo picker's grid: a thumbnail is a quarter of the screen's width.
 */
public class PhotoSize {
    public static final int COLUMNS = 4;
    public static int thumbSize = Resources.getSystem().getDisplayMetrics().widthPixels / COLUMNS;
}

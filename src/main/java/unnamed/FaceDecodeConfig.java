package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * How head pictures are decoded: the screen's density (for sizes in dp) and the decode options of
 * one decoder.
 */
public class FaceDecodeConfig {

    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    public static final int densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;

    public final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public FaceDecodeConfig() {
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inDensity = densityDpi;
        decodeOptions.inTargetDensity = densityDpi;
    }
}

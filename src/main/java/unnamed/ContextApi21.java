/*
 * Static wrappers for three Context methods added in API 21, marked @TargetApi(21); callers must
 * check the device's SDK level before calling them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

class ContextApi21 {

    @TargetApi(value=21)
    public static Drawable getDrawableCompat(Context context, int resId) {
        return context.getDrawable(resId);
    }

    @TargetApi(value=21)
    public static File getNoBackupFilesDirCompat(Context context) {
        return context.getNoBackupFilesDir();
    }

    @TargetApi(value=21)
    public static File getCodeCacheDirCompat(Context context) {
        return context.getCodeCacheDir();
    }
}

package unnamed;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * Folders the app keeps its files in; init sets them from the application's context.
 */
public class AppPaths {
    /** The folder of files the app may delete again (CleanCache prunes it). */
    public static String cacheDir;

    public static void init() {
        cacheDir = BaseApplication.getContext().getCacheDir().getAbsolutePath();
    }
}

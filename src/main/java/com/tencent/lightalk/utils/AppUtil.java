package com.tencent.lightalk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.tencent.lightalk.data.MessageForPic;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

/**
 * Where the app keeps its files. Media (pictures, voice, ad images) go under the primary folder
 * on external storage; settings files and the fallback go to the app's private folder. Every
 * folder path ends with '/'.
 */
public class AppUtil {

    private static Context context() {
        return BaseApplication.getContext();
    }

    public static String getSdcardRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /** The app's folder on external storage. */
    public static String getPrimaryDir() {
        return getSdcardRoot() + "Tencent/lightalk/";
    }

    /** The app's private folder, used when external storage is missing. */
    public static String getFallbackDir() {
        return context().getFilesDir().getAbsolutePath() + "/";
    }

    /** A settings or data file of the app's own. */
    public static String getFilePath(String name) {
        return getFallbackDir() + name;
    }

    public static String getCachePath() {
        return context().getCacheDir().getAbsolutePath() + "/";
    }

    public static String getPbAdPicDir() {
        return getPrimaryDir() + "ad/banner/";
    }

    public static String getPopupAdPicDir() {
        return getPrimaryDir() + "ad/popup/";
    }

    /** A new file for the next voice message recorded. */
    public static String getPttRecordPath() {
        return getPrimaryDir() + "ptt/" + System.currentTimeMillis() + ".amr";
    }

    /** Where a received picture is stored, by its md5. */
    public static String getRawPicPath(MessageForPic pic) {
        return getPrimaryDir() + "photo/" + pic.md5;
    }

    /** Where the thumbnail of a picture is stored, by its md5. */
    public static String getThumbPath(String md5) {
        return getPrimaryDir() + "thumb/" + md5;
    }

    /** Where the copy of a picture that is being sent goes: the send folder, same file name. */
    public static String getSendPicPath(String path) {
        return getPrimaryDir() + "photo/send/" + new File(path).getName();
    }

    public static String getAppName() {
        ApplicationInfo info = context().getApplicationInfo();
        return String.valueOf(context().getPackageManager().getApplicationLabel(info));
    }
}

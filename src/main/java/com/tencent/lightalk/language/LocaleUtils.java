/*
 * Keeps the app language as a lowercase tag such as "zh-tw" in shared preferences, where "auto"
 * means follow the device locale. It turns that tag into an applied resource locale and a numeric
 * LCID. initLanguage applies the saved tag and sets MsfCore.Lcid, while syncLanguage reapplies it
 * when the resources' locale differs and broadcasts the change. In auto mode, a device locale
 * outside supportedLocales is replaced by DEFAULT_LOCALE. LCIDs come from lcidMap, which is seeded
 * here and extended from an asset file when a lookup misses.
 */
package com.tencent.lightalk.language;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;

import com.tencent.lightalk.msf.core.MsfCore;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

@SuppressLint("InlinedApi")
public class LocaleUtils {
    public static final String TAG = "LocaleUtils";

    private static final String PREFS_NAME = "QCALL_LANGUAGE_LOCAL_SP";

    public static final String AUTO_LANGUAGE = "auto";
    public static final String CHINESE_CODE = "zh";

    public static final String KEY_LCID = "app_lcid_key";
    public static final String KEY_APP_LANGUAGE = "app_language";

    public static final Locale DEFAULT_LOCALE = Locale.US;

    /**
     * Maps lowercase tags to LCIDs. readLcidFile adds to it and can replace these values for keys
     * the file also holds.
     */
    public static HashMap lcidMap = new HashMap() {
        {
            put(LocaleUtils.CHINESE_CODE, 2052);
            put("zh-cn", 2052);
            put("zh-hk", 3076);
            put("zh-sg", 4100);
            put("zh-tw", 1028);

            put("en-au", 3081);
            put("en-bz", 10249);
            put("en-ca", 4105);
            put("en-ie", 6153);
            put("en-jm", 8201);
            put("en-nz", 5129);
            put("en-za", 7177);
            put("en-tt", 11273);
            put("en-gb", 2057);
            put("en-us", 1033);
            put("en", 1033);
        }
    };

    /**
     * Holds "zh", "zh-tw", "en" and "zh-cn", which must match exactly. So en-US ("en-us"), en-GB
     * and zh-HK are unsupported, and auto mode falls back to DEFAULT_LOCALE for them.
     */
    public static String supportedLocales[] = {
            toLanguageTag(Locale.CHINESE),
            toLanguageTag(Locale.TRADITIONAL_CHINESE),
            toLanguageTag(Locale.ENGLISH),
            toLanguageTag(Locale.CHINA)
    };

    public static boolean isSupportedLocale(Locale locale) {
        String existLocale = toLanguageTag(locale);

        for (String supported : supportedLocales) {
            if (supported.equals(existLocale)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses MODE_MULTI_PROCESS when DeviceUtils.hasHoneycomb() is true, so a value committed in
     * another process is reread. When nothing has been saved the result is "auto".
     */
    public static String getSavedLanguage(Context context) {
        SharedPreferences prefs;

        if (DeviceUtils.hasHoneycomb()) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        String language = prefs.getString(KEY_APP_LANGUAGE, AUTO_LANGUAGE);

        return language;
    }

    public static void saveLanguage(Context context, String language) {
        SharedPreferences prefs;
        if (DeviceUtils.hasHoneycomb()) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        // commit writes synchronously, so the value is stored before ConfirmClickListener
        // broadcasts the change.
        prefs.edit().putString(KEY_APP_LANGUAGE, language).commit();
    }

    /**
     * A tag with one "-" becomes Locale(language, country), so "zh-tw" gives Locale("zh", "tw"). A
     * tag with no "-", a leading "-" or more parts becomes a language-only Locale of the whole
     * string.
     */
    public static void applyLanguage(Context context, String language) {
        Locale locale = null;
        int index = language.indexOf("-");
        if (index > 0) {
            String arg[] = language.split("-");
            if (arg.length == 2) {
                locale = new Locale(arg[0], arg[1]);
            } else {
                locale = new Locale(language);
            }
        } else {
            locale = new Locale(language);
        }

        if (QLog.isColorLevel()) {
            QLog.i(TAG, 1, "settingLanguage language:" + language);
        }

        Configuration config = new Configuration();
        config.locale = locale;

        Resources resources = context.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void applyLocale(Context context, Locale locale){
        Configuration config = new Configuration();
        config.locale = locale;

        Resources resources = context.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Lowercases "language-country", or gives just the language when the country is empty.
     * Locale.CHINA gives "zh-cn" and Locale.ENGLISH gives "en".
     */
    public static String toLanguageTag(Locale locale) {
        String lan = locale.getLanguage();
        String country = locale.getCountry();

        if (!StringUtils.isEmpty(country)) {
            lan += "-" + country;
        }

        lan = lan.toLowerCase();

        return lan;
    }

    /**
     * For "auto", a supported device locale is used only for the LCID and is not applied. An
     * unsupported one is replaced by DEFAULT_LOCALE, so a device in en_GB becomes "en-us" with
     * LCID 1033.
     */
    public static void initLanguage(Context context) {
        String lan = getSavedLanguage(context);

        if (!"auto".equals(lan)) {
            applyLanguage(context, lan);
        } else {
            Locale locale = Locale.getDefault();
            if (!LocaleUtils.isSupportedLocale(locale)) {
                LocaleUtils.applyLocale(context, LocaleUtils.DEFAULT_LOCALE);
                lan = LocaleUtils.toLanguageTag(LocaleUtils.DEFAULT_LOCALE);
            } else {
                lan = LocaleUtils.toLanguageTag(locale);
            }
        }

        MsfCore.Lcid = getLcid(context, lan);
    }

    public static void syncLanguage(final Context context) {
        final String settingLan = LocaleUtils.getSavedLanguage(context);
        final String curLan = LocaleUtils.toLanguageTag(context.getResources().getConfiguration().locale);

        // A saved "auto" never equals a real tag, so auto mode always reaches the inner check, but
        // it acts only when the current locale is unsupported. MsfCore.Lcid is not set here, and
        // only the broadcast carries the LCID. For example, a saved "zh-tw" with resources in
        // "en-us" applies zh-tw and broadcasts 1028.
        if (!curLan.equals(settingLan)) {
            if ("auto".equals(settingLan)) {
                if (!LocaleUtils.isSupportedLocale(context.getResources().getConfiguration().locale)) {
                    LocaleUtils.applyLocale(context, LocaleUtils.DEFAULT_LOCALE);
                    String lan = LocaleUtils.toLanguageTag(LocaleUtils.DEFAULT_LOCALE);
                    int lcid = getLcid(context, lan);

                    LocaleUtils.broadcastLanguageChanged(context, lcid, lan);

                }
            } else {
                LocaleUtils.applyLanguage(context, settingLan);

                int lcid = getLcid(context, settingLan);
                LocaleUtils.broadcastLanguageChanged(context, lcid, settingLan);
            }
        }
    }

    /**
     * Each miss reloads the asset file. A tag still absent falls back to the "zh" value, 2052
     * unless the file replaced it, so "fr" yields 2052.
     */
    public static int getLcid(Context context, String language) {
        if (!lcidMap.containsKey(language)) {
            readLcidFile(context);
        }

        Integer lcid = (Integer) lcidMap.get(language);
        if (lcid == null) {
            lcid = (Integer) lcidMap.get(LocaleUtils.CHINESE_CODE);
        }

        return lcid;
    }

    /**
     * Loads lcid.properties from assets and puts each key into lcidMap with its value parsed as an
     * Integer. An IOException is only logged.
     */
    public static void readLcidFile(Context context) {
        try {
            QLog.i(TAG, 1, "readLcid 1");
            final long time = SystemClock.uptimeMillis();
            final InputStream is = context.getAssets().open("lcid.properties");
            final Properties prop = new Properties();
            prop.load(is);
            final Enumeration<Object> keys = prop.keys();
            while (keys.hasMoreElements()) {
                final String key = keys.nextElement().toString();
                lcidMap.put(key, Integer.valueOf((String) prop.get(key)));
            }
            is.close();
            QLog.i(TAG, 1, "readLcid 2,use time:" + (SystemClock.uptimeMillis() - time));
        } catch (IOException e) {
            QLog.e(TAG, 1, e.getMessage(), e);
        }
    }

    /**
     * Sent with a receiver permission, so only receivers holding "com.tencent.lightalk.broadcast"
     * get the LCID and tag extras.
     */
    public static void broadcastLanguageChanged(Context context, int lcid, String language) {
        final Intent intent = new Intent();
        intent.setAction("qcall.intent.action.LANGUAGE.CHANGED");
        intent.putExtra(KEY_LCID, lcid);
        intent.putExtra(KEY_APP_LANGUAGE, language);
        context.sendBroadcast(intent, "com.tencent.lightalk.broadcast");
    }

    /**
     * Compares only the language part, so "zh-tw" gives "zh" and true. With "auto" the device
     * language is used without checking supportedLocales, so a zh-HK device also counts as
     * Chinese.
     */
    public static boolean isChineseLanguage(Context context) {
        String language = getSavedLanguage(context);
        if (AUTO_LANGUAGE.equals(language)) {
            language = Locale.getDefault().getLanguage();
        } else {
            int index = language.indexOf("-");
            if (index > 0) {
                String arg[] = language.split("-");
                if (arg.length == 2) {
                    language = arg[0];
                }
            }
        }

        return CHINESE_CODE.equals(language);

    }

    /**
     * Resolves the language the same way as isChineseLanguage, then compares it with "en".
     */
    public static boolean isEnglishLanguage(Context context) {
        String language = getSavedLanguage(context);
        if (AUTO_LANGUAGE.equals(language)) {
            language = Locale.getDefault().getLanguage();
        } else {
            int index = language.indexOf("-");
            if (index > 0) {
                String arg[] = language.split("-");
                if (arg.length == 2) {
                    language = arg[0];
                }
            }
        }

        return Locale.ENGLISH.getLanguage().equals(language);
    }

    /**
     * Resolves the tag as initLanguage does but without applying it. A saved tag is returned
     * unchanged, and "auto" becomes the device tag when supported, otherwise "en-us".
     */
    public static String getLanguageTag(Context context){
        String tag = LocaleUtils.getSavedLanguage(context);

        if ("auto".equals(tag)) {
            Locale locale = Locale.getDefault();
            if (!LocaleUtils.isSupportedLocale(locale)) {
                tag = LocaleUtils.toLanguageTag(LocaleUtils.DEFAULT_LOCALE);
            } else {
                tag = LocaleUtils.toLanguageTag(locale);
            }
        }

        return tag;
    }
}

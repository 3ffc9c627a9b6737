package com.tencent.lightalk.utils;

/**
 * The numbers the call-back server rings from, one for each line type, so a call-back can be
 * told from other calls.
 */
public class CallbackPhoneUtils {

    static final String KEY_PREFIX = "callback_phone_";

    public static void save(String phone, int slotType) {
        AdPrefs.getCallSettingsPrefs().edit().putString(KEY_PREFIX + slotType, phone).commit();
    }
}

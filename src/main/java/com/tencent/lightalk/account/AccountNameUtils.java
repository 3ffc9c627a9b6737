package com.tencent.lightalk.account;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.lightalk.utils.PhoneUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the sign-in and profile screens: the display length of names (a wide, CJK character
 * counts 2), phone number checks per country code, a guard against double taps, and the
 * verification code in an SMS.
 */
public class AccountNameUtils {
    /** Taps closer than this are one tap. */
    static final long FAST_CLICK_MS = 800;
    private static long lastClickTime = 0;
    private static Context appContext;
    private static final Pattern CODE = Pattern.compile("(?<![0-9])([0-9]{4,8})(?![0-9])");

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** Forgets the last tap, so that the next one counts. */
    public static void reset() {
        lastClickTime = 0;
    }

    /** True when this tap follows the last one too closely; the tap is recorded either way. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public static boolean isWideChar(char c) {
        return c > 0x7f;
    }

    public static int countWideChars(String text) {
        int count = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (isWideChar(text.charAt(i))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Length with each wide character counted twice; 0 for null. */
    public static int getDisplayLength(String text) {
        return text == null ? 0 : text.length() + countWideChars(text);
    }

    /** The end index of the longest start of text whose display length is at most maxLen. */
    public static int getTruncateIndex(String text, int maxLen) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += isWideChar(text.charAt(i)) ? 2 : 1;
            if (length > maxLen) {
                return i;
            }
        }
        return text.length();
    }

    /** The country code of the SIM, else of the locale's country, else 86. */
    public static String getDefaultCountryCode(Context context) {
        String iso = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            iso = tm == null ? null : tm.getSimCountryIso();
        } catch (Exception e) {
            iso = null;
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        String code = CountryActivity.codeOfIso(context, iso);
        return code == null ? PhoneUtils.DEFAULT_COUNTRY_CODE : code;
    }

    /**
     * The number as digits only, or null when it is no phone number of that country: China (86)
     * takes 11 digits starting with 1, other countries 5 to 15 digits.
     */
    public static String parsePhoneNumber(String input, String countryCode) {
        if (input == null) {
            return null;
        }
        String digits = input.replaceAll("[\\s\\-()]", "");
        if (!digits.matches("[0-9]+")) {
            return null;
        }
        if (PhoneUtils.DEFAULT_COUNTRY_CODE.equals(countryCode)) {
            return digits.matches("1[0-9]{10}") ? digits : null;
        }
        return digits.length() >= 5 && digits.length() <= 15 ? digits : null;
    }

    public static boolean isValidPhoneNumber(String countryCode, String phoneNumber) {
        return parsePhoneNumber(phoneNumber, countryCode) != null;
    }

    /** The verification code (4 to 8 digits) in the body of an SMS from sender, or null. */
    public static String readVerifyCode(String sender, String body) {
        if (body == null) {
            return null;
        }
        Matcher m = CODE.matcher(body);
        return m.find() ? m.group(1) : null;
    }
}

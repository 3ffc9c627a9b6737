package com.tencent.lightalk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone numbers: normalising, splitting into country code and national number, display
 * formatting, validation, and the keys that join a number to a phone-book contact.
 *
 * A full number is "+" country code national number, such as "+8613800138000". A number
 * without "+" (or "00") is national, in the account's home country (86 unless the account says
 * otherwise).
 */
public class PhoneUtils {

    public static final String DEFAULT_COUNTRY_CODE = "86";

    /** Between the phone number and the contact id in a contact key. */
    static final char KEY_SEPARATOR = '|';

    private static volatile SimpleAccount selfAccount;
    private static volatile String selfPhone;

    /** Two-digit country codes (ITU-T E.164); 1 and 7 have one digit, all others three. */
    private static final String[] TWO_DIGIT_CODES = {
            "20", "27", "30", "31", "32", "33", "34", "36", "39", "40", "41", "43", "44", "45", "46", "47",
            "48", "49", "51", "52", "53", "54", "55", "56", "57", "58", "60", "61", "62", "63", "64", "65",
            "66", "81", "82", "84", "86", "90", "91", "92", "93", "94", "95", "98" };

    /**
     * Drops separators (spaces, '-', '(', ')', '.') and turns a leading "00" into "+". Keeps
     * digits and a leading '+'; for example "0086 138-0013 8000" gives "+8613800138000".
     * Null gives "".
     */
    public static String normalizePhoneNumber(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(number.length());
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            } else if (c == '+' && sb.length() == 0) {
                sb.append(c);
            }
        }
        if (sb.length() > 2 && sb.charAt(0) == '0' && sb.charAt(1) == '0') {
            sb.replace(0, 2, "+");
        }
        return sb.toString();
    }

    /** Only the digits of the text, for digit matching: "+86 138" gives "86138". */
    public static String extractDigits(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The first phone number in a text, such as a pasted message: the first run of digits with
     * the separators inside it, normalised. Runs of fewer than 3 digits are skipped. "" when there
     * is none.
     */
    public static String extractPhoneNumber(String text) {
        if (text == null) {
            return "";
        }
        int n = text.length();
        int i = 0;
        while (i < n) {
            char c = text.charAt(i);
            if (c == '+' || (c >= '0' && c <= '9')) {
                int start = i;
                int digits = 0;
                int end = i;
                while (i < n) {
                    char d = text.charAt(i);
                    if (d >= '0' && d <= '9') {
                        digits++;
                        end = i + 1;
                    } else if (!(d == ' ' || d == '-' || (d == '+' && i == start))) {
                        break;
                    }
                    i++;
                }
                if (digits >= 3) {
                    return normalizePhoneNumber(text.substring(start, end));
                }
            } else {
                i++;
            }
        }
        return "";
    }

    /** The country code part of a full number without its '+': "8613800138000" gives "86". */
    static String countryCodeOf(String digits) {
        if (digits.length() == 0) {
            return "";
        }
        char first = digits.charAt(0);
        if (first == '1' || first == '7') {
            return digits.substring(0, 1);
        }
        if (digits.length() >= 2) {
            String two = digits.substring(0, 2);
            for (String code : TWO_DIGIT_CODES) {
                if (code.equals(two)) {
                    return two;
                }
            }
        }
        return digits.substring(0, Math.min(3, digits.length()));
    }

    /**
     * Splits a number into [country code, national number]. A national number gets the home
     * country code: "13800138000" gives ["86", "13800138000"], "+447911123456" gives
     * ["44", "7911123456"].
     */
    public static ArrayList<String> splitPhoneNumber(String number) {
        String normalized = normalizePhoneNumber(number);
        ArrayList<String> parts = new ArrayList<String>(2);
        if (normalized.startsWith("+")) {
            String digits = normalized.substring(1);
            String code = countryCodeOf(digits);
            parts.add(code);
            parts.add(digits.substring(code.length()));
        } else {
            parts.add(getHomeCountryCode());
            parts.add(normalized);
        }
        return parts;
    }

    /** A full number from a country code (with or without '+') and a national number. */
    public static String toFullNumber(String countryCode, String number) {
        String code = extractDigits(countryCode);
        String national = normalizePhoneNumber(number);
        if (national.startsWith("+")) {
            return national;
        }
        if (code.length() == 0) {
            code = getHomeCountryCode();
        }
        return "+" + code + national;
    }

    /**
     * The number for display. A number of the home country shows as its national number in
     * groups, an 11-digit mobile number as 3-4-4: "+8613800138000" gives "138 0013 8000". A
     * number of another country keeps its code: "+447911123456" gives "+44 7911123456". Text
     * that holds no digits is returned as it is.
     */
    public static String formatPhoneNumber(String number) {
        if (number == null) {
            return "";
        }
        String normalized = normalizePhoneNumber(number);
        if (extractDigits(normalized).length() == 0) {
            return number;
        }
        String national = normalized;
        if (normalized.startsWith("+")) {
            ArrayList<String> parts = splitPhoneNumber(normalized);
            if (!parts.get(0).equals(getHomeCountryCode())) {
                return "+" + parts.get(0) + " " + parts.get(1);
            }
            national = parts.get(1);
        }
        if (national.length() == 11 && national.charAt(0) == '1') {
            return national.substring(0, 3) + " " + national.substring(3, 7) + " " + national.substring(7);
        }
        return national;
    }

    /**
     * A callable number: after normalising, an optional '+' and 3 to 15 digits (the E.164 limit),
     * with a full number needing at least 4 digits after its country code. Anything with
     * letters is not.
     */
    public static boolean isValidPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (!((c >= '0' && c <= '9') || c == '+' || c == ' ' || c == '-' || c == '(' || c == ')')) {
                return false;
            }
        }
        String normalized = normalizePhoneNumber(number);
        String digits = extractDigits(normalized);
        if (digits.length() < 3 || digits.length() > 15) {
            return false;
        }
        if (normalized.startsWith("+")) {
            return digits.length() - countryCodeOf(digits).length() >= 4;
        }
        return true;
    }

    /** 0 for a number of the home country, 1 for one abroad. */
    public static int isLocalNumber(String number) {
        return splitPhoneNumber(number).get(0).equals(getHomeCountryCode()) ? 0 : 1;
    }

    /** The letter or character shown on a contact's face when it has no photo: the name's last. */
    public static String getFaceText(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String trimmed = name.trim();
        if (trimmed.length() == 0) {
            return "";
        }
        int last = trimmed.codePointBefore(trimmed.length());
        String text = new String(Character.toChars(last));
        return Character.isLetter(last) && last < 0x80 ? trimmed.substring(0, 1).toUpperCase() : text;
    }

    /** The key of a phone-book contact's number: "+8613800138000|12". */
    public static String buildPhoneKey(String phone, String contactId) {
        return normalizePhoneNumber(phone) + KEY_SEPARATOR + contactId;
    }

    /** True for an uin that is a contact key (see buildPhoneKey). */
    public static boolean isThirdPartyUin(String uin) {
        return uin != null && uin.indexOf(KEY_SEPARATOR) > 0;
    }

    /** The contact id of a contact key. */
    public static String getThirdPartyId(String uin) {
        return uin.substring(uin.indexOf(KEY_SEPARATOR) + 1);
    }

    /** The number to call: the stored number, else the shown one. */
    public static String choosePhone(String phone, String fallback) {
        return TextUtils.isEmpty(phone) ? fallback : phone;
    }

    /** The numbers of the list that are the same number as the given one, in any notation. */
    public static ArrayList<String> matchNumbers(String number, List<String> numbers) {
        ArrayList<String> result = new ArrayList<String>();
        String key = toFullNumber(null, number);
        for (String candidate : numbers) {
            if (key.equals(toFullNumber(null, candidate))) {
                result.add(candidate);
            }
        }
        return result;
    }

    /** The forms a number is stored under for matching: the full number first, then the national one. */
    public static ArrayList<String> formatNumbers(String number) {
        ArrayList<String> forms = new ArrayList<String>(2);
        if (TextUtils.isEmpty(extractDigits(number))) {
            forms.add("");
            return forms;
        }
        forms.add(toFullNumber(null, number));
        forms.add(splitPhoneNumber(number).get(1));
        return forms;
    }

    /** The application hands on the signed-in account (null when signed out). */
    public static void setSelfAccount(SimpleAccount account) {
        selfAccount = account;
        loadSelfPhone();
    }

    /** Reads the signed-in account's own number again (it changes when the user binds another). */
    public static void loadSelfPhone() {
        SimpleAccount account = selfAccount;
        selfPhone = account == null ? null : account.getPhoneNum();
    }

    /** True when the number is the account's own, in any notation. */
    public static boolean isSelfPhone(String number) {
        String own = selfPhone;
        return !TextUtils.isEmpty(own) && !TextUtils.isEmpty(number)
                && toFullNumber(null, own).equals(toFullNumber(null, number));
    }

    /** True when the app may place phone calls itself. */
    public static boolean checkCallPermission() {
        Context context = BaseApplication.getContext();
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
    }

    static String getHomeCountryCode() {
        SimpleAccount account = selfAccount;
        String code = account == null ? null : extractDigits(account.getCountryCode());
        return TextUtils.isEmpty(code) ? DEFAULT_COUNTRY_CODE : code;
    }
    /** A team member's text in the dial pad's search: the number, or without one the name. */
    public static CharSequence getMemberDisplayText(com.tencent.lightalk.data.TeamMember member) {
        if (!TextUtils.isEmpty(member.phoneNumber)) {
            return member.phoneNumber;
        }
        return getSummary(member);
    }

    /** A team member's name as the team shows it: the card name, else the member's name. */
    public static CharSequence getSummary(com.tencent.lightalk.data.TeamMember member) {
        if (!TextUtils.isEmpty(member.cardName)) {
            return member.cardName;
        }
        return member.name == null ? "" : member.name;
    }

    /**
     * A "name-team" text in its two parts, split at the last '-'; without one the second part is
     * empty.
     */
    public static ArrayList<String> splitPinyinParts(String text) {
        ArrayList<String> parts = new ArrayList<String>(2);
        String t = text == null ? "" : text;
        int dash = t.lastIndexOf('-');
        if (dash < 0) {
            parts.add(t);
            parts.add("");
        } else {
            parts.add(t.substring(0, dash));
            parts.add(t.substring(dash + 1));
        }
        return parts;
    }
}

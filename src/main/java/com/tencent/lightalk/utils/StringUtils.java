package com.tencent.lightalk.utils;

/**
 * Checks on strings: emptiness, account numbers, letters, and masking for logs.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** True for null, empty or white space only. */
    public static boolean isBlank(CharSequence text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isWhitespace(text.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** True for a string of ASCII digits, at least one. */
    public static boolean isNumeric(CharSequence text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * An account number (uin): 5 or more digits, no leading zero, at most the range of a long.
     * "0", "", null and anything with other characters are not.
     */
    public static boolean isValidUin(String uin) {
        if (!isNumeric(uin) || uin.length() < 5 || uin.length() > 18 || uin.charAt(0) == '0') {
            return false;
        }
        return true;
    }

    /** A QCall id is an account number of its own; empty or "0" means the user has none. */
    public static boolean isValidQcId(String qcId) {
        return isValidUin(qcId);
    }

    public static boolean isEnglishLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /** The number, or 0 when the text is no number. */
    public static long toLong(String text) {
        if (isEmpty(text)) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Masks text for logs: keeps the first and last character and replaces the rest with '*',
     * so "Alice" gives "A***e". Two characters or fewer give "**".
     */
    public static String maskText(String text) {
        if (text == null) {
            return null;
        }
        int n = text.length();
        if (n <= 2) {
            return n == 0 ? "" : "**";
        }
        StringBuilder sb = new StringBuilder(n);
        sb.append(text.charAt(0));
        for (int i = 1; i < n - 1; i++) {
            sb.append('*');
        }
        return sb.append(text.charAt(n - 1)).toString();
    }

    /** An account field that holds no account: null, "" or "0". */
    public static boolean isEmptyUin(String uin) {
        return isEmpty(uin) || "0".equals(uin);
    }

    /**
     * Whether a number can be called from the caller's own number: 2 when it is no phone number,
     * 1 when it is a national number but the caller's own number has no country code to place it
     * by, 0 when it can be called.
     */
    public static int checkPhoneNumber(String toPhone, String fromPhone) {
        if (!PhoneUtils.isValidPhoneNumber(toPhone)) {
            return 2;
        }
        String to = PhoneUtils.normalizePhoneNumber(toPhone);
        String from = PhoneUtils.normalizePhoneNumber(fromPhone);
        if (!to.startsWith("+") && !from.startsWith("+")) {
            return 1;
        }
        return 0;
    }
}

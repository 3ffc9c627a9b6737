/*
 * Stand-in for the messaging framework's client SDK (com.tencent.qphone.base): conversions of
 * account numbers (uins) between their text and number forms, and their masked form for logs.
 */
package com.tencent.qphone.base.util;

public class AccountUtil {
    /** Marks the key of an encrypted (secret) chat, derived from the peer's id by toQCallId. */
    private static final String SECRET_PREFIX = "s";

    /** The uin as a number; 0 for null, empty or non-numeric text. */
    public static long parseUin(String uin) {
        if (uin == null) {
            return 0L;
        }
        try {
            return Long.parseLong(uin.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The uin as text. */
    public static String uinToString(long uin) {
        return String.valueOf(uin);
    }

    /** The uin for a log: all but its first two and last two characters replaced by '*'. */
    public static String maskUin(String uin) {
        if (uin == null || uin.length() <= 4) {
            return uin;
        }
        StringBuilder sb = new StringBuilder(uin.length());
        sb.append(uin, 0, 2);
        for (int i = 2; i < uin.length() - 2; i++) {
            sb.append('*');
        }
        return sb.append(uin, uin.length() - 2, uin.length()).toString();
    }

    public static String maskUin(long uin) {
        return maskUin(uinToString(uin));
    }

    /**
     * Turns a peer's id into the key of the encrypted chat with that peer, and such a key back into
     * the id: applied twice it gives the id it was given.
     */
    public static String toQCallId(String id) {
        if (id == null) {
            return null;
        }
        return id.startsWith(SECRET_PREFIX) ? id.substring(SECRET_PREFIX.length()) : SECRET_PREFIX + id;
    }
}

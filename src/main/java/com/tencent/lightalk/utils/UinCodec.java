package com.tencent.lightalk.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Account numbers in share links: URL-safe Base64 of the number's text, without padding, so
 * "10001" gives "MTAwMDE". decode reverses encode; text that is not such a code comes back as
 * it is.
 */
public class UinCodec {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encode(String uin) {
        return uin == null ? null : Base64.encodeToString(uin.getBytes(UTF8), FLAGS);
    }

    public static String decode(String code) {
        if (code == null) {
            return null;
        }
        try {
            String uin = new String(Base64.decode(code, FLAGS), UTF8);
            return uin.matches("\\d+") ? uin : code;
        } catch (IllegalArgumentException e) {
            return code;
        }
    }
}

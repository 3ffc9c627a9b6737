package com.tencent.mobileqq.mqsafeedit;

import java.nio.charset.Charset;

/**
 * Text to bytes for digests: UTF-8.
 */
public class TextEncoder {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] encode(String text) {
        return text.getBytes(UTF8);
    }
}

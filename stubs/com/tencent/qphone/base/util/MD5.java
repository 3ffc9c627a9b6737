/*
 * Stand-in for the messaging framework's client SDK (com.tencent.qphone.base): MD5 digests of
 * strings and files (java.security.MessageDigest).
 */
package com.tencent.qphone.base.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static byte[] toMD5Byte(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static byte[] toMD5Byte(String s) {
        return s == null ? new byte[0] : toMD5Byte(s.getBytes());
    }

    public static String toMD5(byte[] data) {
        return bytesToHex(toMD5Byte(data));
    }

    public static String toMD5(String s) {
        return s == null ? "" : toMD5(s.getBytes());
    }

    /** The digest of a file's content, or null when it can't be read. */
    public static byte[] getFileMd5(String path) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return md.digest();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String bytesToHex(byte[] b) {
        if (b == null) {
            return "";
        }
        char[] out = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            out[i * 2] = HEX[(b[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[b[i] & 0xf];
        }
        return new String(out);
    }
}

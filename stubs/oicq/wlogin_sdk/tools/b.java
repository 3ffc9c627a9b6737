// Stand-in for the WtLogin sign-in SDK's digest helper (oicq.wlogin_sdk.tools.b): MD5 of a file
// as hex (a), of bytes as 16 bytes (b) and of bytes as hex (c).
package oicq.wlogin_sdk.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class b {
    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte v : digest) {
            sb.append(Character.forDigit((v >> 4) & 0xf, 16)).append(Character.forDigit(v & 0xf, 16));
        }
        return sb.toString();
    }

    /** Hex MD5 of a file's content, or "" when it cannot be read. */
    public static String a(File file) {
        MessageDigest digest = md5();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static byte[] b(byte[] data) {
        return md5().digest(data);
    }

    public static String c(byte[] data) {
        return hex(md5().digest(data));
    }
}

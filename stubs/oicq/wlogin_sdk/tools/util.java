// Stand-in for the WtLogin sign-in SDK's helper class (oicq.wlogin_sdk.tools.util). The byte/int
// converters (big-endian), random numbers, OS facts and the device key file are ordinary code and
// work for real; logging goes to android.util.Log while LOGCAT_OUT is set.
package oicq.wlogin_sdk.tools;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.Random;

public class util {
    public static boolean LOGCAT_OUT = true;
    private static final String TAG = "wlogin_sdk";
    private static final SecureRandom random = new SecureRandom();
    /** Difference between the server's clock and this device's, in seconds. */
    public static long serverTimeOffset = 0L;

    public static void int8_to_buf(byte[] buf, int off, int value) {
        buf[off] = (byte) value;
    }

    public static void int16_to_buf(byte[] buf, int off, int value) {
        buf[off] = (byte) (value >> 8);
        buf[off + 1] = (byte) value;
    }

    public static void int32_to_buf(byte[] buf, int off, int value) {
        buf[off] = (byte) (value >> 24);
        buf[off + 1] = (byte) (value >> 16);
        buf[off + 2] = (byte) (value >> 8);
        buf[off + 3] = (byte) value;
    }

    /** Writes the low 32 bits of value. */
    public static void int64_to_buf32(byte[] buf, int off, long value) {
        int32_to_buf(buf, off, (int) value);
    }

    public static void int64_to_buf(byte[] buf, int off, long value) {
        for (int i = 0; i < 8; i++) {
            buf[off + i] = (byte) (value >> (56 - 8 * i));
        }
    }

    public static int buf_to_int8(byte[] buf, int off) {
        return buf[off] & 0xff;
    }

    public static int buf_to_int16(byte[] buf, int off) {
        return ((buf[off] & 0xff) << 8) | (buf[off + 1] & 0xff);
    }

    public static int buf_to_int32(byte[] buf, int off) {
        return ((buf[off] & 0xff) << 24) | ((buf[off + 1] & 0xff) << 16) | ((buf[off + 2] & 0xff) << 8)
                | (buf[off + 3] & 0xff);
    }

    public static long buf_to_int64(byte[] buf, int off) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (buf[off + i] & 0xff);
        }
        return value;
    }

    public static int get_rand_32() {
        return random.nextInt();
    }

    public static byte[] get_rand_16byte(Random source) {
        byte[] out = new byte[16];
        (source != null ? source : random).nextBytes(out);
        return out;
    }

    /** Seconds since the epoch on the server's clock. */
    public static long get_server_cur_time() {
        return System.currentTimeMillis() / 1000 + serverTimeOffset;
    }

    public static byte[] get_os_type() {
        return "android".getBytes();
    }

    public static byte[] get_os_version() {
        return String.valueOf(Build.VERSION.RELEASE).getBytes();
    }

    /**
     * The 16-byte key that protects stored signatures on this device: made at random once and
     * kept in the app's files.
     */
    public static synchronized byte[] get_file_imei(Context context) {
        if (context == null) {
            return new byte[16];
        }
        File file = new File(context.getFilesDir(), "wlogin_device.dat");
        byte[] key = new byte[16];
        try {
            if (file.length() == 16) {
                FileInputStream in = new FileInputStream(file);
                try {
                    if (in.read(key) == 16) {
                        return key;
                    }
                } finally {
                    in.close();
                }
            }
            random.nextBytes(key);
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(key);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            printThrowable(e, "get_file_imei");
        }
        return key;
    }

    /** Deletes log files older than a week from the app's wlogin log folder. */
    public static void deleteExpireLog(Context context) {
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "wlogin_log");
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long limit = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        for (File file : files) {
            if (file.lastModified() < limit) {
                file.delete();
            }
        }
    }

    /** "[file:line]" of the caller depth frames up. */
    public static String getLineInfo(int depth) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (depth >= trace.length) {
            return "";
        }
        return "[" + trace[depth].getFileName() + ":" + trace[depth].getLineNumber() + "]";
    }

    public static void printThrowable(Throwable t, String prefix) {
        if (LOGCAT_OUT) {
            Log.w(TAG, prefix, t);
        }
    }

    public static void LOGI(String msg) {
        if (LOGCAT_OUT) {
            Log.i(TAG, msg);
        }
    }
}

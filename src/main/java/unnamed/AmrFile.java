package unnamed;

import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A voice message file being recorded: created empty, then the "#!AMR\n" header and the
 * encoder's AMR-NB frames are appended; its length comes from its frames (20 ms each).
 */
public class AmrFile {

    private static final String TAG = "AmrFile";
    private static final byte[] HEADER = "#!AMR\n".getBytes();
    /** Bytes of speech data after the frame header byte, by AMR-NB frame type (15: no data). */
    private static final int[] FRAME_SIZES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
    private static final int FRAME_MS = 20;

    /**
     * Starts an empty file at path (its folder is made if needed); type and createTime describe
     * the recording and are not stored in it.
     */
    public static boolean create(String path, int type, int createTime) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try {
            new FileOutputStream(file, false).close();
            return true;
        } catch (IOException e) {
            QLog.w(TAG, 1, "create " + path + " failed", e);
            return false;
        }
    }

    /** Appends the first length bytes of data to the file. */
    public static boolean append(String path, byte[] data, int length, short flag) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path, true);
            out.write(data, 0, length);
            return true;
        } catch (IOException e) {
            QLog.w(TAG, 1, "append to " + path + " failed", e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The length of the recording in whole seconds, rounded up; 0 for a missing or empty file. */
    public static int getDuration(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        long frames = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] head = new byte[HEADER.length];
            if (in.read(head) != HEADER.length) {
                return 0;
            }
            int b;
            while ((b = in.read()) >= 0) {
                int size = FRAME_SIZES[(b >> 3) & 0x0F];
                if (in.skip(size) < size) {
                    break;
                }
                frames++;
            }
        } catch (IOException e) {
            QLog.w(TAG, 1, "read " + path + " failed", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        long ms = frames * FRAME_MS;
        return (int) ((ms + 999) / 1000);
    }
}

/*
 * Turns a source picture into a file the chat can send, or into a thumbnail, and writes the
 * outcome back into the CompressInfo it was given. createCompressor only wraps run. run reads the
 * bounds first, passes a GIF through unless a thumbnail is wanted, decodes at a power-of-two
 * sample size, scales the longest side down to the limit and saves the result as a JPEG at quality
 * 80.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.pic.CompressInfo;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the compressor for a CompressInfo: a picture for sending is scaled to at most
 * SEND_MAX_SIDE, a thumbnail to THUMB_MAX_SIDE; both are saved as JPEG. A GIF is sent as it is.
 */
public class CompressorFactory {

    public static final int SEND_MAX_SIDE = 1280;
    public static final int THUMB_MAX_SIDE = 200;
    private static final String DEST_DIR = AppConstants.IMAGE_DIR + "compress/";

    public interface Compressor {
        /** Compresses in the calling thread and fills in the info's result fields. */
        void compress();
    }

    public static Compressor createCompressor(final CompressInfo info) {
        return new Compressor() {
            @Override
            public void compress() {
                run(info);
            }
        };
    }

    static void run(CompressInfo info) {
        File src = new File(info.srcPath);
        // Reset first, so every early return below reports failure; callers read destPath and the
        // lengths only when success is true.
        info.success = false;
        if (!src.exists()) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(info.srcPath, bounds);
        // A thumbnail of a GIF falls through to the JPEG path below.
        if ("image/gif".equals(bounds.outMimeType) && info.type != CompressInfo.TYPE_THUMB) {
            info.isGif = true;
            info.destPath = info.srcPath;
            info.showLen = info.downloadLen = (int) src.length();
            info.success = true;
            return;
        }
        int maxSide = info.type == CompressInfo.TYPE_THUMB ? THUMB_MAX_SIDE : SEND_MAX_SIDE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Integer halving keeps the decoded side at or above maxSide: a 5000 px side with limit
        // 1280 stops at sample size 2, since 5000/4 = 1250 is under 1280, so it decodes at about
        // 2500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(info.srcPath, options);
        if (bitmap == null) {
            return;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxSide) {
            // Example: a 2500×1600 decode with limit 1280 gives scale 0.512 and a 1280×819 result.
            float scale = (float) maxSide / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        new File(DEST_DIR).mkdirs();
        // The name joins the current millisecond time and the hash of the source file name.
        File dest = new File(DEST_DIR, (info.type == CompressInfo.TYPE_THUMB ? "thumb_" : "send_")
                + System.currentTimeMillis() + "_" + src.getName().hashCode() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            // Cleared so the finally block does not close the stream a second time.
            out = null;
            info.destPath = dest.getPath();
            info.showLen = info.downloadLen = (int) dest.length();
            info.success = true;
        } catch (IOException e) {
            QLog.w("CompressorFactory", 1, "compress " + info.srcPath + " failed", e);
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

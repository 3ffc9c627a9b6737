package com.tencent.lightalk.aio.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.tencent.image.DownloadRequest;
import com.tencent.image.ImageDownloader;
import com.tencent.image.LoadHandler;
import com.tencent.image.RoundRectSource;
import com.tencent.image.SafeBitmapFactory;
import com.tencent.image.SliceBitmap;
import com.tencent.lightalk.aio.photo.AlbumFilter;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.mobileqq.pic.JpegDecompressor;
import com.tencent.mobileqq.pic.JpegOptions;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.Gallery;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.TurboJpegSupport;

/**
 * Plugs into ImageDownloader as an adapter; an instance caches the display density at construction
 * and keeps no other per-request state, since everything else travels in the DownloadRequest.
 */
public class PhotoDecoder extends ImageDownloader.Adapter {

    private static final String TAG = PhotoDecoder.class.getSimpleName();

    /**
     * 5 MiB, i.e. 5,242,880 bytes. Files strictly shorter go through the byte-array decoders,
     * which hold the whole file in memory; a file of exactly this size or larger is decoded from
     * its path instead.
     */
    private static final int LARGE_FILE_SIZE = 5 * 1024 * 1024;

    /**
     * Slack factor for the MODE_BYTE_ARRAY sample-size rules: a dimension within a factor of 1.5
     * of the requested one, above or below, still counts as close enough to scale against, e.g. a
     * requested height of 400 accepts image heights from about 267 up to just under 600.
     */
    private static final float SIZE_TOLERANCE = 1.5F;

    /**
     * Decode modes arrive as an Integer in DownloadRequest.extraInfo and only affect
     * calculateSampleSize: MODE_TURBO turns sampling off, MODE_BYTE_ARRAY picks the density- and
     * tolerance-based rules, and every other value, this one included, uses the halving loop.
     */
    public static final int MODE_NORMAL = 0;

    public static final int MODE_BYTE_ARRAY = 1;

    /**
     * This value does not by itself select the native decoder; decodeFile chooses that from
     * TurboJpegSupport and the JPEG check, and this mode only disables downsampling.
     */
    public static final int MODE_TURBO = 2;

    /**
     * Takes the halving loop in calculateSampleSize, like MODE_NORMAL. On a video path an
     * extraInfo of 3 is also the only value for which decodeVideoThumbnail makes a thumbnail.
     */
    public static final int MODE_TURBO_BYTE_ARRAY = 3;

    private QCallApplication app;

    /**
     * Display density scale factor, 1.0 at 160 dpi. Used to express original sizes in scaled units
     * when scaleByDensity is set, and to inflate large images and trim the sample size in
     * MODE_BYTE_ARRAY.
     */
    private float density;

    /**
     * Reads the density once, so later configuration changes are not picked up by an existing
     * instance.
     */
    public PhotoDecoder(QCallApplication app) {
        this.app = app;
        density = app.getResources().getDisplayMetrics().density;
    }

    /**
     * Resolves the file to decode: first the path part of the request URL, then, if that file is
     * missing and the tag is a String, the tag as a path. Throws IOException naming the URL when
     * neither exists, so the decoders only see a file that existed at this point.
     */
    @Override
    public File loadImageFile(DownloadRequest param, LoadHandler reportRequest) throws IOException {
        // URL.getFile() returns the path plus any query string, so a URL with a query does not
        // name an existing file and falls through to the tag.
        File file = new File(param.url.getFile());
        if (!file.exists()) {
            // A non-String tag, such as RoundCornerOptions, is ignored here and the missing-file
            // error is thrown.
            if (param.tag != null && String.class.isInstance(param.tag)) {
                file = new File((String) param.tag);
            }
            if (file == null || !file.exists()) {
                throw new IOException("File not Found. url: " + param.url);
            }
        }
        return file;
    }

    /**
     * Request entry point: video paths go to decodeVideoThumbnail; images go to the native decoder
     * only when TurboJpegSupport reports support and ImageUtil reports a JPEG, and in either
     * family files under LARGE_FILE_SIZE are decoded from a byte array. The elapsed time is logged
     * in finally, so failures are timed too.
     */
    @Override
    public Object decodeFile(File file, DownloadRequest param, LoadHandler reportRequest) throws Exception {
        Object drawable = null;
        long start = SystemClock.uptimeMillis();
        try {
            if (AlbumFilter.isVideoPath(file.getPath())) {
                drawable = decodeVideoThumbnail(file, param, reportRequest);
            }
            else {
                long fileLen = file.length();
                // Without extraInfo the mode is MODE_NORMAL. A non-null extraInfo must be an
                // Integer, otherwise the cast throws ClassCastException out of this method.
                int mode = 0;
                if (param.extraInfo != null) {
                    mode = (Integer) param.extraInfo;
                }
                if (TurboJpegSupport.isSupported() && com.tencent.mobileqq.utils.ImageUtil.isJpeg(file.getAbsolutePath())) {
                    // For example a 3 MB JPEG is read into memory and decoded by
                    // decodeWithTurboByteArray, while an 8 MB one is decoded from its path by
                    // decodeWithTurboStream.
                    if (fileLen < LARGE_FILE_SIZE) {
                        drawable = decodeWithTurboByteArray(file, param, reportRequest, mode);
                    }
                    else {
                        drawable = decodeWithTurboStream(file, param, reportRequest, mode);
                    }
                }
                else {
                    if (fileLen < LARGE_FILE_SIZE) {
                        drawable = decodeWithByteArray(file, param, reportRequest, mode);
                    }
                    else {
                        drawable = decodeWithStream(file, param, reportRequest, mode);
                    }
                }
            }
        } catch (Throwable e) {
            throw e;
        } finally {
            if (QLog.isColorLevel()) {
                long end = SystemClock.uptimeMillis();
                QLog.d(TAG, 2, "decode file:" + file.getAbsolutePath() + " cost: " + (end - start));
            }
        }
        return drawable;
    }

    /**
     * Only an extraInfo of 3 produces a MediaStore MINI_KIND thumbnail, returned as the Bitmap
     * that ThumbnailUtils made; any other value, or a thumbnail the platform cannot create, gives
     * null.
     */
    private Object decodeVideoThumbnail(File file, DownloadRequest param, LoadHandler reportRequest) {
        int type = 0;
        if (param.extraInfo != null) {
            type = (Integer) param.extraInfo;
        }
        if (type == 3) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scale = Gallery.calculateFitScale(width, height, param.reqWidth, param.reqHeight);
            int w = (int) (width * scale);
            int h = (int) (height * scale);
            bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);

            return bitmap;
        }
        return null;
    }

    /**
     * 以文件流方式解码
     * @param file 文件
     * @param param 请求参数
     * @param mode 解码模式
     */
    private Object decodeWithStream(File file, DownloadRequest param, LoadHandler reportRequest, int mode)
            throws Exception {
        // Android decoder for files at or above LARGE_FILE_SIZE that don't take the native path,
        // and the fallback of decodeWithTurboStream. The header is sniffed on one stream, bounds
        // on a second, and pixels decoded by path, so the file is opened several times and must
        // stay unchanged in between.
        InputStream is = null;
        Bitmap bm = null;
        Object drawable = null;
        try {
            is = new FileInputStream(file);
            // Only two bytes are read; for a file shorter than that, the unread byte stays 0.
            byte[] buff = new byte[2];
            is.read(buff);
            // Builds a big-endian 16-bit header. Shifting a negative byte sign-extends, so &
            // 0xFF00 keeps only bits 8 to 15: bytes FF D8 give (-1 << 8) & 0xFF00 = 0xFF00, OR
            // 0xD8, i.e. 0xFFD8.
            int first = (buff[0] << 8) & 0xFF00 | (buff[1] & 0xFF);
            // The header read has consumed two bytes, so the stream is closed and reopened to let
            // the bounds decode start at byte 0.
            is.close();
            is = new FileInputStream(file);

            // Headers not listed below keep ARGB_8888, which has an alpha channel; the listed
            // still formats switch to RGB_565, which takes 2 bytes per pixel instead of 4.
            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
            boolean needFixRotateByExif = false;
            // RGB565
            switch (first) {
            case 0x2051:
            case 0x424d: // bmp
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            case 0xffd8: // jpg 1st byte
                needFixRotateByExif = true;
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            case 0x4949: // tiff little
            case 0x4d4d: // tiff big
                needFixRotateByExif = true;
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            // GIF headers are not decoded at all: the method returns null and the loader gets no
            // drawable rather than an exception.
            case 0x4749: // gif
                return null;
            }

            // get bounds
            BitmapFactory.Options option = new BitmapFactory.Options();
            // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled
            // in.
            option.inJustDecodeBounds = true;
            option.inPreferredConfig = bitmapConfig;
            // Equal source, target and screen densities stop BitmapFactory from rescaling, so
            // outWidth and outHeight are raw pixel sizes that calculateSampleSize can compare with
            // the request.
            option.inDensity = 160;
            option.inTargetDensity = 160;
            option.inScreenDensity = 160;

            SafeBitmapFactory.decodeStream(is, null, option);
            int w = option.outWidth;
            int h = option.outHeight;
            // The stream served only for bounds; the real decodes below go through the file path,
            // so it can be closed now.
            is.close();

            // get exif
            if (needFixRotateByExif) {
                // Only JPEG and TIFF headers read EXIF. The orientation is stored on the request
                // for the caller and for calculateSampleSize; pixels are not rotated on this path,
                // and other formats leave param.orientation as it was.
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                param.orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }

            // get bitmap
            option.inJustDecodeBounds = false;
            // The requested size and orientation feed calculateSampleSize; with MODE_TURBO or an
            // Integer.MAX_VALUE side the result is 1.
            int sampleSize = calculateSampleSize(w, h, param.reqWidth, param.reqHeight, param.orientation, mode);
            // Up to three attempts. An OutOfMemoryError, including the one thrown after a failed
            // slice, doubles the sample size, e.g. 2, 4, 8. If all three fail, drawable stays null
            // and null is returned without an exception.
            for (int i = 1; i <= 3; i++) {
                drawable = null;
                try {
                    option.inSampleSize = sampleSize;
                    bm = SafeBitmapFactory.decodeFile(file.getAbsolutePath(), option);
                    // A null decode ends the method with null at once, without trying a larger
                    // sample size.
                    if (bm == null) {
                        return null;
                    }
                    // Tags the bitmap with 160 dpi to match the densities set in the options.
                    bm.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                    // check slice
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SliceBitmap.needsSlicing(bm)) {
                        // Bitmaps that SliceBitmap.needsSlicing flags are wrapped in a SliceBitmap
                        // and the source bitmap is recycled at once. If the wrapper throws, the
                        // bitmap is recycled and an OutOfMemoryError is raised on purpose so the
                        // catch below retries at a doubled sample size.
                        try {
                            drawable = new SliceBitmap(bm);
                            bm.recycle();
                            break;
                        } catch (Exception ex) {
                            // slice failed, delete bm
                        }
                        bm.recycle();
                        throw new OutOfMemoryError("Normal slice failed.");
                    }
                    else {
                        //圆角矩形
                        if (param.tag != null && RoundCornerOptions.class.isInstance(param.tag)) {
                            // Rounding applies only when the tag is RoundCornerOptions with a
                            // positive radius. roundCorners gives null on OutOfMemoryError, and
                            // then the plain bitmap is returned instead.
                            RoundCornerOptions rco = (RoundCornerOptions) param.tag;
                            if (rco.radius > 0) {
                                RoundRectSource rounded = roundCorners(bm, rco.radius);
                                drawable = rounded != null ? rounded : bm;
                                // The source bitmap is recycled only when the RoundRectSource
                                // holds a different bitmap; recycling the one it wraps would leave
                                // the returned source with a recycled bitmap.
                                if (rounded != null && !rounded.bitmap.equals(bm)) {
                                    bm.recycle();
                                }
                            } else {
                                drawable = bm;
                            }
                        } else {
                            drawable = bm;
                        }
                        // Success ends the retry loop.
                        break;
                    }
                } catch (OutOfMemoryError oom) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2,
                                "Normal DecodeFile ERROR,oom retryCount=" + i + ",options.inSampleSize="
                                        + option.inSampleSize + ",url=" + param.urlString + ",oom.msg:" + oom.getMessage());
                    }
                    // Doubling keeps the sample size a power of two, because calculateSampleSize
                    // only returns 1 or powers of two.
                    sampleSize *= 2;
                    // Two collections around a yield before the next attempt, to give released
                    // bitmap memory a chance to be reclaimed.
                    System.gc();
                    Thread.yield();
                    System.gc();
                }
            }

            // originalWidth and originalHeight are set only when the last attempt used a sample
            // size above 1; otherwise the request keeps its earlier values. They hold the full
            // bounds, e.g. 4000x3000 at density 2 with scaleByDensity becomes 8000x6000.
            if (option.inSampleSize > 1) {
                if (param.scaleByDensity) {
                    param.originalWidth = (int) Math.ceil(density * w);
                    param.originalHeight = (int) Math.ceil(density * h);
                } else {
                    param.originalWidth = (int) Math.ceil(w);
                    param.originalHeight = (int) Math.ceil(h);
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "Normal image file size:" + file.length() + " , bound:" + option.outWidth + "x"
                        + option.outHeight + " , sampleSize: " + option.inSampleSize);
            }
        } catch (Throwable ex) {
            throw ex;
        } finally {
            // Closing the already-closed stream again has no effect, as Closeable specifies.
            if (is != null) {
                is.close();
            }
        }
        return drawable;
    }

    /**
     * Android decoder for files under LARGE_FILE_SIZE without the native path, and the fallback of
     * decodeWithTurboByteArray. The whole file is read into one array and the bounds and every
     * decode attempt work from that array, while EXIF is still read from the path.
     */
    private Object decodeWithByteArray(File file, DownloadRequest param, LoadHandler reportRequest, int mode)
            throws Exception {
        Object drawable = null;
        FileInputStream fis = null;
        Bitmap bm = null;
        byte[] buff = null;
        try {
            long start = 0;
            if (QLog.isColorLevel()) {
                start = SystemClock.uptimeMillis();
            }
            fis = new FileInputStream(file);
            // The two header bytes are read first so the format can be checked, and a GIF
            // rejected, before the whole file is loaded.
            byte[] b2 = new byte[2];
            fis.read(b2);
            int first = (b2[0] << 8) & 0xFF00 | (b2[1] & 0xFF);
            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
            boolean needFixRotateByExif = false;
            // RGB565
            switch (first) {
            case 0x2051:
            case 0x424d: // bmp
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            case 0x4749: // gif
                return null;
            case 0xffd8: // jpg 1st byte
                needFixRotateByExif = true;
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            case 0x4949: // tiff little
            case 0x4d4d: // tiff big
                needFixRotateByExif = true;
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            }

            // A file shorter than two bytes yields null before any array is allocated.
            if (file.length() < b2.length) {
                return null;
            }
            // The int cast stays in range because both callers send only files below
            // LARGE_FILE_SIZE here.
            buff = new byte[(int) file.length()];
            // The header bytes go to the front of the array and the rest is read starting at
            // offset 2, with the count that available() reports.
            System.arraycopy(b2, 0, buff, 0, b2.length);
            fis.read(buff, b2.length, fis.available());
            fis.close();

            if (QLog.isColorLevel()) {
                long end = SystemClock.uptimeMillis();
                QLog.d(TAG, 2, "ByteArray read file to memory cost: " + (end - start));
            }

            if (QLog.isColorLevel()) {
                start = SystemClock.uptimeMillis();
            }
            // get bounds
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            option.inPreferredConfig = bitmapConfig;
            option.inDensity = 160;
            option.inTargetDensity = 160;
            option.inScreenDensity = 160;
            // Purgeable and input-shareable options let older platforms back the bitmap by the
            // byte array instead of a private copy; these flags are deprecated and ignored on
            // recent Android releases.
            option.inPurgeable = true;
            option.inInputShareable = true;
            SafeBitmapFactory.decodeByteArray(buff, 0, buff.length, option);
            int w = option.outWidth;
            int h = option.outHeight;
            // get exif
            if (needFixRotateByExif) {
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                param.orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }

            if (QLog.isColorLevel()) {
                long end = SystemClock.uptimeMillis();
                QLog.d(TAG, 2, "ByteArray read size & exif cost: " + (end - start));
            }

            option.inJustDecodeBounds = false;
            int sampleSize = calculateSampleSize(w, h, param.reqWidth, param.reqHeight, param.orientation, mode);
            // Same three-attempt loop as decodeWithStream, each attempt decoding the in-memory
            // array again at the current sample size.
            for (int i = 1; i <= 3; i++) {
                drawable = null;
                try {
                    option.inSampleSize = sampleSize;
                    bm = SafeBitmapFactory.decodeByteArray(buff, 0, buff.length, option);
                    if (bm == null) {
                        return null;
                    }
                    bm.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                    // check slice
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SliceBitmap.needsSlicing(bm)) {
                        try {
                            drawable = new SliceBitmap(bm);
                            bm.recycle();
                            break;
                        } catch (Exception ex) {
                            // slice failed, delete bm
                        }
                        bm.recycle();
                        throw new OutOfMemoryError("ByteArray slice failed.");
                    }
                    else {
                        //圆角矩形
                        if (param.tag != null && RoundCornerOptions.class.isInstance(param.tag)) {
                            RoundCornerOptions rco = (RoundCornerOptions) param.tag;
                            if (rco.radius > 0) {
                                RoundRectSource rounded = roundCorners(bm, rco.radius);
                                drawable = rounded != null ? rounded : bm;
                                if (rounded != null && !rounded.bitmap.equals(bm)) {
                                    bm.recycle();
                                }
                            } else {
                                drawable = bm;
                            }
                        } else {
                            drawable = bm;
                        }
                        break;
                    }
                } catch (OutOfMemoryError oom) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "ByteArray DecodeFile ERROR,oom i =" + i + ",options.inSampleSize="
                                + option.inSampleSize + ",url=" + param.urlString + ",oom.msg:" + oom.getMessage());
                    }
                    sampleSize *= 2;
                    System.gc();
                    Thread.yield();
                    System.gc();
                }
            }
            if (option.inSampleSize > 1) {
                if(param.scaleByDensity) {
                    param.originalWidth = (int)Math.ceil(density * w);
                    param.originalHeight = (int)Math.ceil(density * h);
                }else{
                    param.originalWidth = (int) Math.ceil(w);
                    param.originalHeight = (int) Math.ceil(h);
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "ByteArray image file size:" + file.length() + " , bound:" + w + "x" + h + " , sampleSize: "
                        + option.inSampleSize);
            }
        } catch (Throwable ex) {
            throw ex;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return drawable;
    }

    /**
     * Native JPEG decoder working from the path, for JPEGs at or above LARGE_FILE_SIZE. The stream
     * is opened only to read the header; JpegDecompressor reads the file itself for bounds and
     * pixels, and a RuntimeException anywhere in the try restarts the whole decode with
     * decodeWithStream.
     */
    private Object decodeWithTurboStream(File file, DownloadRequest param, LoadHandler reportRequest, int mode)
            throws Exception {
        Object drawable = null;
        InputStream is = null;
        Bitmap bm = null;
        try {
            is = new FileInputStream(file);
            byte[] buff = new byte[2];
            is.read(buff);
            int first = (buff[0] << 8) & 0xFF00 | (buff[1] & 0xFF);
            is.close();
            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

            boolean needFixRotateByExif = false;
            // RGB565
            switch (first) {
            case 0x2051:
            case 0x424d: // bmp
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            case 0xffd8: // jpg 1st byte
                needFixRotateByExif = true;
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            case 0x4949: // tiff little
            case 0x4d4d: // tiff big
                needFixRotateByExif = true;
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            case 0x4749: // gif
                return null;
            }

            // get bounds
            JpegOptions option = new JpegOptions();
            // JpegOptions carries the same bounds-only switch, preferred config and sample size as
            // BitmapFactory.Options here; no density fields are set.
            option.inJustDecodeBounds = true;
            option.inPreferredConfig = bitmapConfig;
            JpegDecompressor.decodeFile(file.getAbsolutePath(), option);
            int w = option.outWidth;
            int h = option.outHeight;

            // get exif
            if (needFixRotateByExif) {
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                param.orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }

            // get bitmap
            option.inJustDecodeBounds = false;
            int sampleSize = calculateSampleSize(w, h, param.reqWidth, param.reqHeight, param.orientation, mode);
            for (int i = 1; i <= 3; i++) {
                drawable = null;
                try {
                    option.inSampleSize = sampleSize;
                    // Each attempt has the native decoder read the file again at the current
                    // sample size.
                    bm = JpegDecompressor.decodeFile(file.getAbsolutePath(), option);
                    if (bm == null) {
                        return null;
                    }
                    bm.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                    // check slice
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SliceBitmap.needsSlicing(bm)) {
                        try {
                            drawable = new SliceBitmap(bm);
                            bm.recycle();
                            break;
                        } catch (Exception ex) {
                            // slice failed, delete bm
                        }
                        bm.recycle();
                        // Caught below like any OutOfMemoryError, so a failed slice also retries
                        // at a doubled sample size.
                        throw new OutOfMemoryError("NormalWithTrubo slice failed.");
                    }
                    else {
                        //圆角矩形
                        if (param.tag != null && RoundCornerOptions.class.isInstance(param.tag)) {
                            RoundCornerOptions rco = (RoundCornerOptions) param.tag;
                            if (rco.radius > 0) {
                                RoundRectSource rounded = roundCorners(bm, rco.radius);
                                drawable = rounded != null ? rounded : bm;
                                if (rounded != null && !rounded.bitmap.equals(bm)) {
                                    bm.recycle();
                                }
                            } else {
                                drawable = bm;
                            }
                        } else {
                            drawable = bm;
                        }
                        break;
                    }
                } catch (OutOfMemoryError oom) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "NormalWithTrubo DecodeFile ERROR,oom i=" + i + ",options.inSampleSize="
                                + option.inSampleSize + ",url=" + param.urlString + ",oom.msg:" + oom.getMessage());
                    }
                    sampleSize *= 2;
                    System.gc();
                    Thread.yield();
                    System.gc();
                }
            }

            if (option.inSampleSize > 1) {
                if(param.scaleByDensity) {
                    param.originalWidth = (int)Math.ceil(density * w);
                    param.originalHeight = (int)Math.ceil(density * h);
                }else{
                    param.originalWidth = (int) Math.ceil(w);
                    param.originalHeight = (int) Math.ceil(h);
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "NormalWithTrubo image file size:" + file.length() + " , bound:" + option.outWidth + "x"
                        + option.outHeight + " , sampleSize: " + option.inSampleSize);
            }
        } catch (RuntimeException ex) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "PhotoDecoder.decodeFileNormalWithTrubo() error", ex);
            }
            // The fallback redoes header, bounds, EXIF and sampling from scratch with the Android
            // decoder; an exception it throws leaves this method.
            drawable = decodeWithStream(file, param, reportRequest, mode);
        } catch (Throwable ex) {
            throw ex;
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return drawable;
    }

    /**
     * Wraps the bitmap in a RoundRectSource with the given radius and zero for the other two
     * arguments. An OutOfMemoryError is swallowed and reported as null so callers can return the
     * square bitmap.
     */
    private RoundRectSource roundCorners(Bitmap bm, int radius) {
        RoundRectSource drawable = null;
        try {
            drawable = new RoundRectSource(bm, radius, 0, 0);
        } catch (OutOfMemoryError oom) {
        }
        return drawable;
    }

    /**
     * 根据目标宽高计算解码的采样率
     */
    private int calculateSampleSize(int w, int h, int srcWidth, int srcHeight, int orientation, int mode) {
        // Power-of-two downsampling factor for an image of w x h against a requested srcWidth x
        // srcHeight. The result is 1 for MODE_TURBO, for an Integer.MAX_VALUE side, and whenever
        // the request equals positive image bounds, as in the request-free decoders.
        int sampleSize = 1;
        if (mode != MODE_TURBO && srcWidth != Integer.MAX_VALUE && srcHeight != Integer.MAX_VALUE) {
            int appropriate = 0;
            if (mode == MODE_BYTE_ARRAY){
            // For EXIF orientations that turn the image a quarter turn, width and height are
            // swapped so the checks compare the displayed shape, e.g. a 3000x4000 image tagged
            // ROTATE_90 is treated as 4000x3000.
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                appropriate = w;
                w = h;
                h = appropriate;
                break;
            }

                // Images more than twice as wide as requested and taller than requested are
                // inflated by density before scaling, which raises the sample size on dense
                // screens. appropriate is the height the image would have at the requested width:
                // 4000x3000 against 1000x1000 at density 2 becomes 8000x6000 with appropriate
                // 6000*1000/8000 = 750.
                if (w > srcWidth * 2 && h > srcHeight) {
                    w = (int)((w  * density) + 0.5);
                    h = (int)((h * density) + 0.5);
                    appropriate = h * srcWidth / w;
                }else {
                    // Without inflation the ratio uses the raw bounds, e.g. 1600x1200 against
                    // 1000x1000 gives 1200*1000/1600 = 750 and then a scale of 0.625, which
                    // truncates to a sample size of 1.
                    appropriate = h * srcWidth / w;
                }
                float scale = 1.0F;
                // Wide-enough case: if the width-fitted height fits the requested height, fit
                // width; if it is at most 1.5 times over, fit height; for anything taller, fit
                // width anyway. In the inflated example, 1000 >= 750 gives scale 1000/8000 = 0.125
                // and a sample size of 8.
                if (w >= srcWidth) {
                    if (srcHeight >= appropriate) {
                        scale = (float) srcWidth / w;
                    } else if (srcHeight * SIZE_TOLERANCE >= appropriate) {
                        scale = (float) srcHeight / h;
                    } else {
                        // huge h to w
                        scale = (float) srcWidth / w;
                    }
                } else if (h < srcHeight) {
                    // Narrower and shorter than requested: scale to the width or height only when
                    // that side is within 1.5 times of the request, otherwise keep 1.0. Such a
                    // scale is above 1 and so ends as a sample size of 1, e.g. 800x600 against
                    // 1000x1000 gives 1.25.
                    if (srcHeight >= appropriate) {
                        if (w * SIZE_TOLERANCE >= srcWidth) {
                            scale = (float) srcWidth / w;
                        } else {
                            // too low
                            scale = 1.0F;
                        }
                    } else if (h * SIZE_TOLERANCE >= srcHeight) {
                        scale = (float) srcHeight / h;
                    } else {
                        // too low
                        scale = 1.0F;
                    }
                } else if (h > srcHeight && h < srcHeight * SIZE_TOLERANCE) {
                    // Narrower but less than 1.5 times taller than requested: fit height, e.g.
                    // 800x1200 against 1000x1000 gives 0.83 and a sample size of 1; a height of
                    // 1.5 times or more keeps 1.0.
                    scale = (float) srcHeight / h;
                } else {
                    scale = 1.0F;
                }
                // Above density 2 the factor is cut to three quarters, so dense screens keep more
                // pixels: a scale of 0.125 gives 8 at density 2 or below, but (int)(8 * 3 / 4) =
                // 6, rounded down to 4, above density 2.
                if (density > 2) {
                    sampleSize = (int) (1.0F / scale * 3.0F / 4.0F);
                } else {
                    sampleSize = (int) (1 / scale);
                }
                // A factor below 2, including 0 from a scale above 1, becomes 1.
                if (sampleSize <= 1) {
                    sampleSize = 1;
                } else if (sampleSize <= 64) {
                    // round down to a power of two
                    for (int j = 64; j != 0; j >>= 1) {
                        // Scans bits from 64 downward and keeps the highest set bit, e.g. 6
                        // (binary 110) becomes 4 and 48 becomes 32.
                        int i = sampleSize & j;
                        if (i != 0) {
                            sampleSize = j;
                            break;
                        }
                    }
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "the pic it fxxking large.....");
                    }
                    // Factors above 64 are clamped to 64.
                    sampleSize = 64;
                }
                return sampleSize;
            }
           else{
                // A requested side of 0 or -1 means no downsampling for the halving rule.
                if (srcWidth == 0 || srcHeight == 0 || srcWidth == -1 || srcHeight == -1) {
                    return sampleSize;
                }
                // Halves both sides while the image exceeds the request and the larger rounded
                // ratio is at least 2: 4000x3000 against 1000x1000 gives ratios 4 and 3, then 2
                // and 2, ending at 1000x750 with a sample size of 4.
                while (h > srcHeight || w > srcWidth) {
                    // Math.round lets a remaining ratio below 1.5 stop the loop, e.g. 1400x1400
                    // against 1000x1000 keeps a sample size of 1; orientation plays no part on
                    // this path.
                    int heightRatio = Math.round((float) h / (float) srcHeight);
                    int widthRatio = Math.round((float) w / (float) srcWidth);

                    appropriate = heightRatio > widthRatio ? heightRatio : widthRatio;
                    if (appropriate < 2) {
                        break;
                    }
                    w /= 2;
                    h /= 2;

                    sampleSize *= 2;
                }
            }
        }
        return sampleSize;
    }

    /**
     * Native-decoder twin of decodeWithByteArray for JPEGs under LARGE_FILE_SIZE: bounds and
     * pixels come from the in-memory array through JpegDecompressor, EXIF from the path. A
     * RuntimeException falls back to decodeWithByteArray, which reads the file again.
     */
    private Object decodeWithTurboByteArray(File file, DownloadRequest param, LoadHandler reportRequest, int mode)
            throws Exception {
        Object drawable = null;
        FileInputStream fis = null;
        Bitmap bm = null;
        byte[] buff = null;
        try {
            long start = 0;
            if (QLog.isColorLevel()) {
                start = SystemClock.uptimeMillis();
            }
            fis = new FileInputStream(file);
            byte[] b2 = new byte[2];
            fis.read(b2);
            int first = (b2[0] << 8) & 0xFF00 | (b2[1] & 0xFF);
            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
            boolean needFixRotateByExif = false;
            // RGB565
            switch (first) {
            case 0x2051:
            case 0x424d: // bmp
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            case 0x4749: // gif
                return null;
            case 0xffd8: // jpg 1st byte
                needFixRotateByExif = true;
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            case 0x4949: // tiff little
            case 0x4d4d: // tiff big
                needFixRotateByExif = true;
                bitmapConfig = Bitmap.Config.RGB_565;
                break;
            }

            if (file.length() < b2.length) {
                return null;
            }
            // The int cast holds because decodeFile calls this only for files below
            // LARGE_FILE_SIZE.
            buff = new byte[(int) file.length()];
            System.arraycopy(b2, 0, buff, 0, b2.length);
            fis.read(buff, b2.length, fis.available());
            fis.close();

            if (QLog.isColorLevel()) {
                long end = SystemClock.uptimeMillis();
                QLog.d(TAG, 2, "ByteArrayWithTrubo  read file to memory cost: " + (end - start));
            }

            if (QLog.isColorLevel()) {
                start = SystemClock.uptimeMillis();
            }
            // get bounds
            JpegOptions option = new JpegOptions();
            option.inJustDecodeBounds = true;
            option.inPreferredConfig = bitmapConfig;
            // Bounds-only call; it fills outWidth and outHeight of the options from the array.
            JpegDecompressor.decodeByteArray(buff, option);
            int w = option.outWidth;
            int h = option.outHeight;
            // get exif
            if (needFixRotateByExif) {
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                param.orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }

            if (QLog.isColorLevel()) {
                long end = SystemClock.uptimeMillis();
                QLog.d("PEAK", 2, "ByteArrayWithTrubo read size & exif cost: " + (end - start));
            }

            option.inJustDecodeBounds = false;
            int sampleSize = calculateSampleSize(w, h, param.reqWidth, param.reqHeight, param.orientation, mode);
            for (int i = 1; i <= 3; i++) {
                drawable = null;
                try {
                    option.inSampleSize = sampleSize;
                    // Each attempt decodes the whole array again with the current sample size.
                    bm = JpegDecompressor.decodeByteArray(buff, option);
                    if (bm == null) {
                        return null;
                    }
                    bm.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                    // check slice
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SliceBitmap.needsSlicing(bm)) {
                        try {
                            drawable = new SliceBitmap(bm);
                            bm.recycle();
                            break;
                        } catch (Exception ex) {
                            // slice failed, delete bm
                        }
                        bm.recycle();
                        throw new OutOfMemoryError("ByteArrayWithTrubo slice failed.");
                    }
                    else {
                        //圆角矩形
                       if (param.tag != null && RoundCornerOptions.class.isInstance(param.tag)) {
                            RoundCornerOptions rco = (RoundCornerOptions) param.tag;
                            if (rco.radius > 0) {
                                RoundRectSource rounded = roundCorners(bm, rco.radius);
                                drawable = rounded != null ? rounded : bm;
                                if (rounded != null && !rounded.bitmap.equals(bm)){
                                    bm.recycle();}
                            } else {
                                drawable = bm;
                            }
                        } else {
                            drawable = bm;
                        }
                        break;
                    }
                } catch (OutOfMemoryError oom) {
                    if (QLog.isColorLevel()) {
                        QLog.d("PEAK", 2, "ByteArrayWithTrubo DecodeFile ERROR,oom i= " + i + ",options.inSampleSize="
                                + option.inSampleSize + ",url=" + param.urlString + ",oom.msg:" + oom.getMessage());
                    }
                    sampleSize *= 2;
                    System.gc();
                    Thread.yield();
                    System.gc();

                }
            }
            if (option.inSampleSize > 1) {
                if(param.scaleByDensity) {
                    param.originalWidth = (int)Math.ceil(density * w);
                    param.originalHeight = (int)Math.ceil(density * h);
                }else{
                    param.originalWidth = (int) Math.ceil(w);
                    param.originalHeight = (int) Math.ceil(h);
                }

            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "ByteArrayWithTrubo image file size:" + file.length() + " , bound:" + w + "x" + h + " , sampleSize: "
                        + option.inSampleSize);
            }
        } catch (RuntimeException ex) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, " PhotoDecoder.decodeFileWidthByteArrayWithTrubo() error", ex);
            }
            // The Android fallback repeats header, array read, bounds, EXIF and sampling, so the
            // file is read into memory a second time.
            drawable = decodeWithByteArray(file, param, reportRequest, mode);
        } catch (Throwable ex) {
            throw ex;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return drawable;
    }

    /**
     * Request-free native decode from the path. The sample size starts at 1, so the image is kept
     * at full size unless memory runs out, and a RuntimeException falls back to decodeFile(File).
     */
    private Object decodeTurboFile(File file) throws Exception {
        Object drawable = null;
        InputStream is = null;
        Bitmap bm = null;
        try {
            is = new FileInputStream(file);
            byte[] buff = new byte[2];
            is.read(buff);
            int first = (buff[0] << 8) & 0xFF00 | (buff[1] & 0xFF);
            is.close();
            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
            boolean needFixRotateByExif = false;
            switch (first) {
                case 0x2051:
                case 0x424d: // bmp
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case 0xffd8: // jpg 1st byte
                    needFixRotateByExif = true;
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case 0x4949: // tiff little
                case 0x4d4d: // tiff big
                    needFixRotateByExif = true;
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case 0x4749: // gif
                    return null;
            }

            // get bounds
            JpegOptions option = new JpegOptions();
            option.inJustDecodeBounds = true;
            option.inPreferredConfig = bitmapConfig;

            JpegDecompressor.decodeFile(file.getAbsolutePath(), option);
            int w = option.outWidth;
            int h = option.outHeight;

            // get bitmap
            option.inJustDecodeBounds = false;
            // Passing the image bounds as the requested size makes calculateSampleSize return 1
            // for positive bounds.
            int sampleSize = calculateSampleSize(w, h, w, h, 0, 0);
            // Three attempts at sample sizes 1, 2 and 4; a failed rotation or slice counts as an
            // out-of-memory failure and moves on to the next size.
            for (int i = 1; i <= 3; i++) {
                drawable = null;
                try {
                    option.inSampleSize = sampleSize;
                    bm = JpegDecompressor.decodeFile(file.getAbsolutePath(), option);
                    if (bm == null) {
                        return null;
                    }
                    bm.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                    // Here the bitmap is turned to its EXIF orientation before slicing, unlike the
                    // DownloadRequest paths, which only store the orientation. rotateBitmap
                    // recycles the unrotated bitmap when it makes a new one.
                    if (needFixRotateByExif) {
                        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                        Bitmap rotated = rotateBitmap(bm,
                                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                        if (rotated == null) {
                            bm.recycle();
                            throw new OutOfMemoryError("rotate failed.");
                        }
                        bm = rotated;
                    }
                    // check slice
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SliceBitmap.needsSlicing(bm)) {
                        try {
                            drawable = new SliceBitmap(bm);
                            bm.recycle();
                            break;
                        } catch (Exception ex) {
                            // slice failed, delete bm
                        }
                        if (bm != null) {
                            bm.recycle();
                        }
                        throw new OutOfMemoryError("slice failed.");
                    }
                    drawable = bm;
                    break;
                } catch (OutOfMemoryError oom) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "DecodeFile ERROR,oom retryCount=" + i + ",options.inSampleSize="
                                + option.inSampleSize + ",oom.msg:" + oom.getMessage());
                    }
                    sampleSize *= 2;
                    System.gc();
                    Thread.yield();
                    System.gc();
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "image file size:" + file.length() + " , bound:" + option.outWidth + "x"
                        + option.outHeight + " , sampleSize: " + option.inSampleSize);
            }
        } catch (RuntimeException ex) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "PhotoDecoder.decodeFileNormalWithTrubo() error", ex);
            }
            // decodeFile(File) redoes the work with the Android decoder from the path.
            drawable = decodeFile(file);
        } catch (Throwable ex) {
            throw ex;
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return drawable;
    }

    /**
     * Public request-free decode with the Android decoder from the path, also the fallback of
     * decodeTurboFile. Bounds come from a reopened stream, then up to three decodes by path at
     * sample sizes 1, 2 and 4, each turned to its EXIF orientation before the slicing check. GIF
     * headers and failed decodes give null.
     */
    public Object decodeFile(File file) throws Exception {
        Object drawable = null;
        InputStream is = null;
        Bitmap bm = null;

        try {
            is = new FileInputStream(file);
            byte[] buff = new byte[2];
            is.read(buff);
            int first = (buff[0] << 8) & 0xFF00 | (buff[1] & 0xFF);
            is.close();
            is = new FileInputStream(file);


            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
            boolean needFixRotateByExif = false;
            // RGB565
            switch (first) {
                case 0x2051:
                case 0x424d: // bmp
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case 0xffd8: // jpg 1st byte
                    needFixRotateByExif = true;
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case 0x4949: // tiff little
                case 0x4d4d: // tiff big
                    needFixRotateByExif = true;
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case 0x4749: // gif
                    return null;
            }

            // get bounds
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            option.inPreferredConfig = bitmapConfig;
            option.inDensity = 160;
            option.inTargetDensity = 160;
            option.inScreenDensity = 160;
            // Bounds are read from the second stream, which is closed right after; the decodes
            // below go by path.
            SafeBitmapFactory.decodeStream(is, null, option);
            int w = option.outWidth;
            int h = option.outHeight;
            is.close();

            // get bitmap
            option.inJustDecodeBounds = false;
            int sampleSize = calculateSampleSize(w, h, w, h, 0, 0);
            for (int i = 1; i <= 3; i++) {
                drawable = null;
                try {
                    option.inSampleSize = sampleSize;
                    bm = SafeBitmapFactory.decodeFile(file.getAbsolutePath(), option);
                    if (bm == null) {
                        return null;
                    }
                    bm.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                    // A null result from rotateBitmap means the rotation ran out of memory: the
                    // decoded bitmap is recycled and the attempt is retried at a larger sample
                    // size.
                    if (needFixRotateByExif) {
                        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                        Bitmap rotated = rotateBitmap(bm,
                                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                        if (rotated == null) {
                            bm.recycle();
                            throw new OutOfMemoryError("rotate failed.");
                        }
                        bm = rotated;
                    }
                    // check slice
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SliceBitmap.needsSlicing(bm)) {
                        try {
                            drawable = new SliceBitmap(bm);
                            bm.recycle();
                            break;
                        } catch (Exception ex) {
                            // slice failed, delete bm
                        }
                        if (bm != null) {
                            bm.recycle();
                        }
                        throw new OutOfMemoryError("slice failed.");
                    }
                    drawable = bm;
                    break;
                } catch (OutOfMemoryError oom) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "DecodeFile ERROR,oom retryCount=" + i + ",options.inSampleSize="
                                + option.inSampleSize + ",oom.msg:" + oom.getMessage());
                    }
                    sampleSize *= 2;
                    System.gc();
                    Thread.yield();
                    System.gc();
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "image file size:" + file.length() + " , bound:" + option.outWidth + "x"
                        + option.outHeight + " , sampleSize: " + option.inSampleSize);
            }
        } catch (Throwable ex) {
            throw ex;
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return drawable;
    }

    /**
     * Request-free Android decode for files under LARGE_FILE_SIZE, working from an in-memory copy
     * with purgeable options. Unlike decodeFile(File), it retries until the sample size would pass
     * 8, so it tries 1, 2, 4 and 8 before giving up with null.
     */
    private Object decodeByteArray(File file) throws Exception {
        Object drawable = null;
        FileInputStream fis = null;
        Bitmap bm = null;
        byte[] buff = null;
        try {
            long start = 0;
            if (QLog.isColorLevel()) {
                start = SystemClock.uptimeMillis();
            }
            fis = new FileInputStream(file);
            byte[] b2 = new byte[2];
            fis.read(b2);
            int first = (b2[0] << 8) & 0xFF00 | (b2[1] & 0xFF);
            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
            boolean needFixRotateByExif = false;
            switch (first) {
                case 0x2051:
                case 0x424d: // bmp
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case 0xffd8: // jpg 1st byte
                    needFixRotateByExif = true;
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case 0x4949: // tiff little
                case 0x4d4d: // tiff big
                    needFixRotateByExif = true;
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case 0x4749: // gif
                    return null;
            }

            if (file.length() < b2.length) {
                return null;
            }
            // The int cast stays in range because decode and decodeTurboByteArray send only files
            // below LARGE_FILE_SIZE here.
            buff = new byte[(int) file.length()];
            System.arraycopy(b2, 0, buff, 0, b2.length);
            fis.read(buff, b2.length, fis.available());
            fis.close();

            if (QLog.isColorLevel()) {
                long end = SystemClock.uptimeMillis();
                QLog.d(TAG, 2, "read file to memory cost: " + (end - start));
            }

            if (QLog.isColorLevel()) {
                start = SystemClock.uptimeMillis();
            }
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            option.inPreferredConfig = bitmapConfig;
            option.inDensity = 160;
            option.inTargetDensity = 160;
            option.inScreenDensity = 160;
            option.inPurgeable = true;
            option.inInputShareable = true;
            SafeBitmapFactory.decodeByteArray(buff, 0, buff.length, option);
            int w = option.outWidth;
            int h = option.outHeight;
            if (QLog.isColorLevel()) {
                long end = SystemClock.uptimeMillis();
                QLog.d(TAG, 2, "read size & exif cost: " + (end - start));
            }

            option.inJustDecodeBounds = false;
            // MODE_BYTE_ARRAY with the image's own bounds as the request: the scale comes out as
            // 1, so the first attempt is at full size for positive bounds.
            int sampleSize = calculateSampleSize(w, h, w, h, 0, 1);
            // Ends on success, on a null decode, or once an OutOfMemoryError pushes the sample
            // size past 8: after failures at 1, 2, 4 and 8 it becomes 16 and the loop stops with
            // drawable null.
            while (true) {
                drawable = null;
                try {
                    option.inSampleSize = sampleSize;
                    bm = SafeBitmapFactory.decodeByteArray(buff, 0, buff.length, option);
                    if (bm == null) {
                        return null;
                    }

                    bm.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                    if (needFixRotateByExif) {
                        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                        Bitmap rotated = rotateBitmap(bm,
                                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                        if (rotated == null) {
                            bm.recycle();
                            throw new OutOfMemoryError("rotate failed.");
                        }
                        bm = rotated;
                    }
                    // check slice
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SliceBitmap.needsSlicing(bm)) {
                        try {
                            drawable = new SliceBitmap(bm);
                            bm.recycle();
                            break;
                        } catch (Exception ex) {
                            // slice failed, delete bm
                        }
                        if (bm != null) {
                            bm.recycle();
                        }
                        throw new OutOfMemoryError("slice failed.");
                    }
                    drawable = bm;
                    break;
                } catch (OutOfMemoryError oom) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "DecodeFile ERROR,oom retryCount=1,options.inSampleSize="
                                + option.inSampleSize + ",oom.msg:" + oom.getMessage());
                    }
                    sampleSize *= 2;
                    System.gc();
                    Thread.yield();
                    System.gc();
                    if (sampleSize > 8) {
                        break;
                    }
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "image file size:" + file.length() + " , bound:" + w + "x" + h + " , sampleSize: "
                        + option.inSampleSize);
            }
        } catch (Throwable ex) {
            throw ex;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return drawable;
    }

    /**
     * Entry without DownloadRequest: video files give null. turbo picks the native JPEG decoder; no
     * support or JPEG check is made here. Files under LARGE_FILE_SIZE are decoded from memory.
     */
    public Object decode(File file, boolean turbo) throws Exception {
        // The start time is taken before the video check, so the finally block logs the cost even
        // for video paths that return null at once.
        long start = SystemClock.uptimeMillis();
        Object drawable = null;
        try {
            if (AlbumFilter.isVideoPath(file.getPath())) {
                return null;
            }
            long fileLen = file.length();
            // With turbo set, a 2 MB file goes to decodeTurboByteArray and a 6 MB file to
            // decodeTurboFile; without it, decodeByteArray and decodeFile(File).
            if (turbo) {
                if (fileLen < LARGE_FILE_SIZE) {
                    drawable = decodeTurboByteArray(file);
                }
                else {
                    drawable = decodeTurboFile(file);
                }
            }
            else {
                if (fileLen < LARGE_FILE_SIZE) {
                    drawable = decodeByteArray(file);
                }
                else {
                    drawable = decodeFile(file);
                }
            }
        } catch (Throwable e) {
            throw e;
        } finally {
            if (QLog.isColorLevel()) {
                long end = SystemClock.uptimeMillis();
                QLog.d(TAG, 2, "decode file:" + file.getAbsolutePath() + " cost: " + (end - start));
            }
        }
        return drawable;
    }

    /**
     * Native twin of decodeByteArray for files under LARGE_FILE_SIZE: same read into memory, same
     * ladder of sample sizes 1, 2, 4 and 8, and same EXIF rotation, with JpegDecompressor decoding
     * the array. A RuntimeException falls back to decodeByteArray.
     */
    private Object decodeTurboByteArray(File file) throws Exception {
        Object drawable = null;
        FileInputStream fis = null;
        Bitmap bm = null;
        byte[] buff = null;
        try {
            long start = 0;
            if (QLog.isColorLevel()) {
                start = SystemClock.uptimeMillis();
            }
            fis = new FileInputStream(file);
            byte[] b2 = new byte[2];
            fis.read(b2);
            int first = (b2[0] << 8) & 0xFF00 | (b2[1] & 0xFF);
            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
            boolean needFixRotateByExif = false;
            switch (first) {
                case 0x2051:
                case 0x424d: // bmp
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case 0xffd8: // jpg 1st byte
                    needFixRotateByExif = true;
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case 0x4949: // tiff little
                case 0x4d4d: // tiff big
                    needFixRotateByExif = true;
                    bitmapConfig = Bitmap.Config.RGB_565;
                    break;
                case 0x4749: // gif
                    return null;
            }

            if (file.length() < b2.length) {
                return null;
            }
            buff = new byte[(int) file.length()];
            System.arraycopy(b2, 0, buff, 0, b2.length);
            fis.read(buff, b2.length, fis.available());
            fis.close();

            if (QLog.isColorLevel()) {
                long end = SystemClock.uptimeMillis();
                QLog.d(TAG, 2, "read file to memory cost: " + (end - start));
            }

            if (QLog.isColorLevel()) {
                start = SystemClock.uptimeMillis();
            }
            JpegOptions option = new JpegOptions();
            option.inJustDecodeBounds = true;
            option.inPreferredConfig = bitmapConfig;
            JpegDecompressor.decodeByteArray(buff, option);
            int w = option.outWidth;
            int h = option.outHeight;
            if (QLog.isColorLevel()) {
                long end = SystemClock.uptimeMillis();
                QLog.d("PEAK", 2, "read size & exif cost: " + (end - start));
            }
            option.inJustDecodeBounds = false;
            // Mode 0 with the image's own bounds skips the halving loop and yields 1 for positive
            // bounds.
            int sampleSize = calculateSampleSize(w, h, w, h, 0, 0);
            while (true) {
                drawable = null;
                try {
                    option.inSampleSize = sampleSize;
                    bm = JpegDecompressor.decodeByteArray(buff, option);
                    if (bm == null) {
                        return null;
                    }
                    bm.setDensity(DisplayMetrics.DENSITY_DEFAULT);
                    if (needFixRotateByExif) {
                        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                        Bitmap rotated = rotateBitmap(bm,
                                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                        if (rotated == null) {
                            bm.recycle();
                            throw new OutOfMemoryError("rotate failed.");
                        }
                        bm = rotated;
                    }
                    // check slice
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SliceBitmap.needsSlicing(bm)) {
                        try {
                            drawable = new SliceBitmap(bm);
                            bm.recycle();
                            break;
                        } catch (Exception ex) {
                            // slice failed, delete bm
                        }
                        if (bm != null) {
                            bm.recycle();
                        }
                        throw new OutOfMemoryError("slice failed.");
                    }
                    drawable = bm;
                    break;
                } catch (OutOfMemoryError oom) {
                    if (QLog.isColorLevel()) {
                        QLog.d("PEAK", 2, "DecodeFile ERROR,oom retryCount=1,options.inSampleSize="
                                + option.inSampleSize + ",oom.msg:" + oom.getMessage());
                    }
                    sampleSize *= 2;
                    System.gc();
                    Thread.yield();
                    System.gc();
                    // Same cut-off as decodeByteArray: the fourth failure, at sample size 8, ends
                    // the loop with drawable null.
                    if (sampleSize > 8) {
                        break;
                    }
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "image file size:" + file.length() + " , bound:" + w + "x" + h + " , sampleSize: "
                        + option.inSampleSize);
            }
        } catch (RuntimeException ex) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "PhotoDecoder.decodeFileWidthByteArrayWithTrubo() error", ex);
            }
            // decodeByteArray reads the file into memory again and decodes it with the Android
            // decoder.
            drawable = decodeByteArray(file);
        } catch (Throwable ex) {
            throw ex;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return drawable;
    }

        /**
         * Applies an EXIF orientation value to a bitmap. ORIENTATION_NORMAL or any value not
         * listed returns the same bitmap untouched. Otherwise a filtered, transformed copy is made
         * and the input is recycled; on OutOfMemoryError null is returned and the input is left
         * usable, so the caller still owns it.
         */
        public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
            Bitmap newBitmap = null;
            Matrix matrix = new Matrix();
            switch (degree) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    // Quarter-turn orientations swap the dimensions, e.g. a 400x300 bitmap comes
                    // back 300x400.
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    // Transpose is the 90-degree turn followed by a horizontal mirror.
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    // A 180-degree turn mirrors both axes, so the extra horizontal mirror leaves
                    // only the vertical flip.
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    // Transverse is the -90-degree turn followed by a horizontal mirror.
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                default:
                    return bitmap;
            }

            try {
                // The input is recycled only once the transformed copy exists; if createBitmap
                // throws OutOfMemoryError, the recycle line is skipped.
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }

            return newBitmap;
        }



    /**
     * Passed as DownloadRequest.tag to ask the request decoders to round the corners of bitmaps
     * that are not sliced; a radius of 0 or less returns the plain bitmap, and sliced bitmaps are
     * never rounded.
     */
    public static class RoundCornerOptions {
        public int radius;
    }
}

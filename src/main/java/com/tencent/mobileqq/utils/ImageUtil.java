package com.tencent.mobileqq.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.lightalk.R;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding, scaling and shaping of pictures, and the default avatar.
 */
public class ImageUtil {

    private static Bitmap defaultFace;

    /** The avatar shown for a contact without a photo. */
    public static synchronized Bitmap getDefaultFaceBitmap() {
        if (defaultFace == null) {
            defaultFace = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(),
                    R.drawable.common_default_avatar);
        }
        return defaultFace;
    }

    public static Drawable getDefaultFaceDrawable() {
        return new BitmapDrawable(BaseApplication.getContext().getResources(), getDefaultFaceBitmap());
    }

    /** The picture as a drawable of the given size. */
    public static Drawable createDrawable(Bitmap bitmap, int width, int height) {
        BitmapDrawable drawable = new BitmapDrawable(BaseApplication.getContext().getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * The largest power of two that decodes the stream's picture still at least reqWidth x
     * reqHeight: 1000x1000 for 250x250 gives 4. The stream is read, not closed.
     */
    public static int calculateInSampleSize(InputStream in, int reqWidth, int reqHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, bounds);
        return sampleSize(bounds.outWidth, bounds.outHeight, reqWidth, reqHeight);
    }

    static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /** Scales to fit within width x height, keeping the proportions. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * Crops the centre to the proportions of width x height and scales it to that size, no edge
     * longer than maxSize (an avatar: a square of maxSize).
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        float target = (float) width / height;
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();
        int cropW = srcW;
        int cropH = srcH;
        if ((float) srcW / srcH > target) {
            cropW = Math.round(srcH * target);
        } else {
            cropH = Math.round(srcW / target);
        }
        float shrink = Math.min(1f, (float) maxSize / Math.max(width, height));
        Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(width * shrink)),
                Math.max(1, Math.round(height * shrink)), Bitmap.Config.ARGB_8888);
        Rect src = new Rect((srcW - cropW) / 2, (srcH - cropH) / 2, (srcW + cropW) / 2, (srcH + cropH) / 2);
        new Canvas(out).drawBitmap(bitmap, src, new Rect(0, 0, out.getWidth(), out.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** The picture with the chosen corners rounded to radius pixels; the others stay square. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius, boolean topLeft, boolean topRight,
            boolean bottomLeft, boolean bottomRight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        if (!topLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!topRight) {
            canvas.drawRect(w - radius, 0, w, radius, paint);
        }
        if (!bottomLeft) {
            canvas.drawRect(0, h - radius, radius, h, paint);
        }
        if (!bottomRight) {
            canvas.drawRect(w - radius, h - radius, w, h, paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /** The file path of a picture picked through a content or file URI, or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null,
                null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The size and type of a picture file, without decoding it. */
    public static BitmapFactory.Options getImageOptions(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return bounds.outWidth > 0 ? bounds : null;
    }

    public static int getWidth(String path) {
        BitmapFactory.Options o = getImageOptions(path);
        return o == null ? 0 : o.outWidth;
    }

    public static int getHeight(String path) {
        BitmapFactory.Options o = getImageOptions(path);
        return o == null ? 0 : o.outHeight;
    }

    /** The part after the last dot, lower case, or "". */
    public static String getExtension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase();
    }

    /** True when the file starts with the JPEG marker FF D8. */
    public static boolean isJpeg(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return in.read() == 0xFF && in.read() == 0xD8;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /** Decodes a file no smaller than width x height than needed (power-of-two sampling). */
    public static Bitmap getBitmapByPath(String path, int width, int height) {
        BitmapFactory.Options bounds = getImageOptions(path);
        if (bounds == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, width, height);
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * A region of a large picture, in original pixels, decoded at 1/scale (rounded down to a power
     * of two) so it matches the screen. The region decoder is made for the path when none is given.
     */
    public static Bitmap getBitmapRectByPath(String path, Rect rect, float scale, BitmapRegionDecoder decoder)
            throws IOException {
        BitmapRegionDecoder d = decoder != null ? decoder : BitmapRegionDecoder.newInstance(path, false);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sample = 1;
        while (sample * 2 <= scale) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        try {
            return d.decodeRegion(rect, opts);
        } finally {
            if (d != decoder) {
                d.recycle();
            }
        }
    }
}

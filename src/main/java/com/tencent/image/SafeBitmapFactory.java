package com.tencent.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.tencent.kingkong.Common;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each decode calls ensureInjected first, then passes the same arguments to BitmapFactory. Results
 * and null returns are those of BitmapFactory.
 */
public class SafeBitmapFactory {
    
    private static final String TAG = "SafeBitmapFactory";
    
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    
    public static Object initLock = new Object();

    /**
     * 
     * Decode a file path into a bitmap. 
     * If the specified file name is null, or cannot be decoded into a bitmap, 
     * the function returns null.
     *
     * @param pathName complete path name for the file to be decoded.
     * @param opts null-ok; Options that control downsampling and whether the image should be completely decoded, or just is size returned.
     * @return The decoded bitmap, or null if the image data could not be decoded, or, if opts is non-null, if the image could not be decoded into the requested format.
     */
    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        // Decoding goes ahead even when the injection could not run yet.
        ensureInjected();
        return BitmapFactory.decodeFile(pathName, opts);
    }
    
    /**
     * 
     * Decode a file path into a bitmap. 
     * If the specified file name is null, or cannot be decoded into a bitmap, 
     * the function returns null.
     *
     * @param pathName complete path name for the file to be decoded.
     * @return The decoded bitmap, or null if the image data could not be decoded.
     */
    public static Bitmap decodeFile(String pathName) {
        ensureInjected();
        return BitmapFactory.decodeFile(pathName);
    }
    
    /**
     * Decode an immutable bitmap from the specified byte array. 
     *
     * @param data byte array of compressed image data
     * @param offset offset into imageData for where the decoder should begin parsing.
     * @param length the number of bytes, beginning at offset, to parse
     * @param opts null-ok; Options that control downsampling and whether the image should be completely decoded, or just is size returned.
     * @return The decoded bitmap, or null if the image data could not be decoded, or, if opts is non-null, if the image could not be decoded into the requested format.
     */
    public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options opts) {
        ensureInjected();
        return BitmapFactory.decodeByteArray(data, offset, length, opts);
    }
    
    /**
     * Decode an immutable bitmap from the specified byte array.
     *
     * @param data byte array of compressed image data
     * @param offset offset into imageData for where the decoder should begin parsing.
     * @param length the number of bytes, beginning at offset, to parse
     * @return The decoded bitmap, or null if the image data could not be decoded.
     *
     */
    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        ensureInjected();
        return BitmapFactory.decodeByteArray(data, offset, length);
    }
    
    /**
     * Decode an input stream into a bitmap. If the input stream is null, or
     * cannot be used to decode a bitmap, the function returns null.
     * The stream's position will be where ever it was after the encoded data
     * was read.
     *
     * @param is The input stream that holds the raw data to be decoded into a
     *           bitmap.
     * @return The decoded bitmap, or null if the image data could not be
     *         decoded, or, if opts is non-null, if the image could not be
     *         decoded into the requested format.
     */
    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        ensureInjected();
        return BitmapFactory.decodeStream(is, outPadding, opts);
    }
    
    /**
     * Decode an input stream into a bitmap. If the input stream is null, or
     * cannot be used to decode a bitmap, the function returns null.
     * The stream's position will be where ever it was after the encoded data
     * was read.
     *
     * @param is The input stream that holds the raw data to be decoded into a
     *           bitmap.
     * @return The decoded bitmap, or null if the image data could not be
     *         decoded.
     */
    public static Bitmap decodeStream(InputStream is) {
        ensureInjected();
        return BitmapFactory.decodeStream(is);
    }
    
    @Deprecated
    public static void warmUp() {
        
    }
    
    /**
     * Runs Common.init and setSafeUxssStatus at most once per process, before a decode. The flag
     * is checked outside the lock for the common case, and again inside so only one thread runs
     * the setup. While no application context is set, the flag stays false and the next decode
     * tries again.
     */
    public static void ensureInjected() {
        if (!initialized.get()) {
            synchronized (initLock) {
                Context context = BaseApplication.getContext();
                if (!initialized.get() && context != null) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "Inject before decoding file : BitmapFactory#decodeXXXX.");
                    }
                    // The flag is set only after both calls return, so a thread that sees it true
                    // never skips an unfinished setup. If either call throws, the flag stays
                    // false.
                    Common.init(context);
                    Common.setSafeUxssStatus(true);
                    initialized.set(true);
                    return;
                }
                // Reached when the context is null, or when another thread already finished the
                // setup; in that case the flag is left true.
                if (context == null) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "Inject fail : Application Context is null.");
                    }
                    initialized.set(false);
                }
            }
        }
    }
    
}

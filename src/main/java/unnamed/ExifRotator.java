/*
 * Reads the EXIF orientation once in the constructor and applies it later in rotate through a
 * Matrix. When the EXIF cannot be read, or has no orientation tag, the orientation stays normal
 * and rotate returns the bitmap untouched.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Turns a camera picture upright as its JPEG's EXIF orientation says.
 */
public class ExifRotator {

    private int orientation = ExifInterface.ORIENTATION_NORMAL;

    public ExifRotator(byte[] jpegData) {
        try {
            // A missing tag also yields ORIENTATION_NORMAL through the default argument.
            orientation = new ExifInterface(new ByteArrayInputStream(jpegData))
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            QLog.w("ExifRotator", 1, "no exif", e);
        }
    }

    /** The bitmap turned upright (mirrored where the orientation asks for it); as given when it is. */
    public Bitmap rotate(Bitmap source) {
        if (source == null) {
            return null;
        }
        Matrix m = new Matrix();
        switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
            m.postRotate(90);
            break;
        case ExifInterface.ORIENTATION_ROTATE_180:
            m.postRotate(180);
            break;
        case ExifInterface.ORIENTATION_ROTATE_270:
            m.postRotate(270);
            break;
        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            m.postScale(-1, 1);
            break;
        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            m.postScale(1, -1);
            break;
        case ExifInterface.ORIENTATION_TRANSPOSE:
            // postScale after postRotate mirrors the already rotated image: a turn of 90 degrees,
            // then a horizontal flip.
            m.postRotate(90);
            m.postScale(-1, 1);
            break;
        case ExifInterface.ORIENTATION_TRANSVERSE:
            m.postRotate(270);
            m.postScale(-1, 1);
            break;
        // Normal, undefined and unknown values return the same bitmap object without making a
        // copy.
        default:
            return source;
        }
        // This always makes a new filtered bitmap and leaves the source as it is; for the 90 and
        // 270 degree cases the width and height are swapped in the result.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }
}

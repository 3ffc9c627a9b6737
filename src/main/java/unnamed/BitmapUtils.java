package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers of the avatar code.
 */
public class BitmapUtils {

    /** The drawable drawn into a bitmap of its intrinsic size (1x1 when it has none). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A picture resource as a drawable; null when it can't be decoded. */
    public static Drawable decodeDrawable(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** A member's head for the group call: with a ring around it while the member speaks. */
    public static Bitmap decorateFace(Context context, Bitmap face, boolean speaking) {
        if (face == null || !speaking) {
            return face;
        }
        Bitmap out = face.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF12B7F5);
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(stroke);
        float r = Math.min(out.getWidth(), out.getHeight()) / 2f - stroke / 2;
        new Canvas(out).drawCircle(out.getWidth() / 2f, out.getHeight() / 2f, r, paint);
        return out;
    }
}

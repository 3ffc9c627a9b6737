/*
 * Decodes one picture from its path, shows it under a fixed crop window and, on OK, renders the
 * part under the window into a new bitmap of the target size, writes it and reports the path to
 * the host activity. The screen is three stacked views: the picture, the dimming overlay and the
 * button bar. The picture view and the overlay each compute the window with windowRect from their
 * own size, and since both fill the same root they get the same window. The picture's matrix maps
 * bitmap pixels to the screen, and crop reuses that matrix, so the saved picture is what the
 * window shows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.gallery.picker.PickerActivityProxy;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The picker's crop step: the picture under a clear clipWidth x clipHeight window (a circle or a
 * rectangle, by crop_shape) that the user drags and pinches into place. OK saves the part under
 * the window, scaled to targetWidth x targetHeight, as a JPEG at PhotoConst.TARGET_PATH and hands
 * that path to the host; Cancel goes back.
 */
public class PhotoCropFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "Q.picker.PhotoCropFragment";

    public static final int SHAPE_RECT = 0;
    public static final int SHAPE_CIRCLE = 1;

    private static final int ID_CANCEL = 1;
    private static final int ID_OK = 2;
    /** Pictures are decoded no larger than this on their long side. */
    private static final int MAX_DECODE_SIDE = 2048;

    private PickerActivityProxy proxy;
    private String photoPath;
    private String targetPath;
    private int cropShape;
    /**
     * Window and output sizes in pixels, kept when there are no arguments or readArguments falls
     * back to them.
     */
    private int clipWidth = 400;
    private int clipHeight = 400;
    private int targetWidth = 400;
    private int targetHeight = 400;

    /**
     * Owned by this fragment: decoded in onCreateView and recycled in onDestroyView; null when the
     * path could not be decoded, which makes OK do nothing.
     */
    private Bitmap bitmap;
    private CropImageView imageView;
    private ClipWindowView windowView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before any view is built because the decoded path and the window sizes come from
        // the arguments.
        readArguments(getArguments());
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        imageView = new CropImageView(context);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        windowView = new ClipWindowView(context);
        root.addView(windowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // 0x99000000 is black at about 60% opacity, the same dim the overlay uses.
        bar.setBackgroundColor(0x99000000);
        bar.addView(button(context, ID_CANCEL, R.string.searchdialog_cancel),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(context, ID_OK, R.string.ok),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // The field is set before setImageBitmap because place reads the field, not its argument;
        // if the view has no size yet, place waits for onSizeChanged.
        bitmap = decode(photoPath);
        if (bitmap == null) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, QLog.CLR, "no picture to crop: " + photoPath);
            }
        } else {
            imageView.setImageBitmap(bitmap);
        }
        return root;
    }

    private TextView button(Context context, int id, int text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        // 14 dp of padding converted to pixels with the screen density.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(this);
        return view;
    }

    private void readArguments(Bundle args) {
        if (args == null) {
            return;
        }
        photoPath = args.getString("PhotoConst.SINGLE_PHOTO_PATH");
        targetPath = args.getString("PhotoConst.TARGET_PATH");
        cropShape = args.getInt("crop_shape", SHAPE_RECT);
        // The clip size is settled first because it is the fallback for a target size given as
        // zero or less; a missing target key keeps 400 whatever the clip size is.
        clipWidth = positive(args.getInt("PhotoConst.CLIP_WIDTH", clipWidth), 400);
        clipHeight = positive(args.getInt("PhotoConst.CLIP_HEIGHT", clipHeight), 400);
        targetWidth = positive(args.getInt("PhotoConst.TARGET_WIDTH", targetWidth), clipWidth);
        targetHeight = positive(args.getInt("PhotoConst.TARGET_HEIGHT", targetHeight), clipHeight);
    }

    private static int positive(int value, int fallback) {
        return value > 0 ? value : fallback;
    }

    /** The picture, sampled down so its long side is at most MAX_DECODE_SIDE; null if unreadable. */
    static Bitmap decode(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Doubles the sample until the long side fits: a 5000 x 3000 picture gives 5000 over the
        // limit, then 2500 still over, then 1250, so sample 4. If the file cannot be decoded, the
        // second decode returns null.
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The window on screen: clipWidth x clipHeight, shrunk to fit the view, centred. */
    Rect windowRect(int viewWidth, int viewHeight) {
        // Keeps the clip's aspect ratio, takes at most 90% of either side and never enlarges: clip
        // 400 x 400 in a 300 x 600 view gives scale min(1, 270/400, 540/400) = 0.675, so a 270 x
        // 270 window at left 15, top 165.
        float scale = Math.min(1f, Math.min(viewWidth * 0.9f / clipWidth, viewHeight * 0.9f / clipHeight));
        int w = Math.round(clipWidth * scale);
        int h = Math.round(clipHeight * scale);
        int left = (viewWidth - w) / 2;
        int top = (viewHeight - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /**
     * The part of the picture under the window, scaled to targetWidth x targetHeight. matrix maps
     * the picture to the screen.
     */
    static Bitmap crop(Bitmap source, Matrix matrix, Rect window, int targetWidth, int targetHeight) {
        // Copies the screen matrix, then moves the window's corner to the origin and stretches the
        // window to the output size, so each output pixel samples the bitmap point shown at the
        // matching place in the window; a 270-pixel window with 400 output scales by about 1.48.
        Matrix toTarget = new Matrix(matrix);
        toTarget.postTranslate(-window.left, -window.top);
        toTarget.postScale(targetWidth / (float) window.width(), targetHeight / (float) window.height());
        Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Black fills any part of the output the picture does not reach.
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(source, toTarget, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        return result;
    }

    /** Writes the picture as a JPEG; false when it cannot be written. */
    static boolean save(Bitmap picture, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // If creating the folders fails, opening the stream throws and the method returns false.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90; compress's own result is returned, so a failed encode also reports
            // false.
            return picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            QLog.e(TAG, QLog.CLR, "save crop failed", e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // the picture is written or not; nothing more to do
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ID_CANCEL) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return;
        }
        // OK does nothing without a picture or before the view is laid out, since windowRect and
        // the image matrix depend on a measured view.
        if (view.getId() != ID_OK || bitmap == null || imageView.getWidth() == 0) {
            return;
        }
        // Without a target path the crop is written next to the source, with _crop.jpg appended to
        // its path.
        String path = TextUtils.isEmpty(targetPath) ? photoPath + "_crop.jpg" : targetPath;
        Rect window = windowRect(imageView.getWidth(), imageView.getHeight());
        Bitmap cropped = crop(bitmap, imageView.getImageMatrix(), window, targetWidth, targetHeight);
        boolean saved = save(cropped, path);
        // The cropped copy is recycled at once; only the file outlives this call.
        cropped.recycle();
        // A failed save reports RESULT_CANCELED with a null path; while detached, proxy is null
        // and nothing is reported.
        if (proxy != null) {
            proxy.onPhotoPicked(saved ? Activity.RESULT_OK : Activity.RESULT_CANCELED, saved ? path : null);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws on any other activity, so proxy is set for as long as the fragment is attached.
        if (!(activity instanceof PickerActivityProxy)) {
            throw new ClassCastException(activity.toString() + " must implement PickerActivityProxy");
        }
        proxy = (PickerActivityProxy) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        proxy = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view drops the bitmap before it is recycled, so it cannot draw a recycled bitmap.
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /** The picture, dragged with one finger and pinched with two, always covering the window. */
    private class CropImageView extends ImageView {
        private final Matrix matrix = new Matrix();
        private final ScaleGestureDetector scaler;
        private float lastX;
        private float lastY;
        /**
         * Whether the matrix is set up for the current bitmap and size; cleared on each new bitmap
         * or size so place runs again.
         */
        private boolean placed;

        CropImageView(Context context) {
            super(context);
            setScaleType(ScaleType.MATRIX);
            scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Scales about the fingers' focus, then keepWindowCovered undoes any shrinking
                    // below what covers the window.
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                            detector.getFocusX(), detector.getFocusY());
                    keepWindowCovered();
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A new size moves the window, so the picture is placed afresh and the user's pan and
            // zoom are discarded.
            placed = false;
            place();
        }

        @Override
        public void setImageBitmap(Bitmap bm) {
            super.setImageBitmap(bm);
            placed = false;
            place();
        }

        /** Starts with the picture just covering the window, centred on it. */
        private void place() {
            if (placed || bitmap == null || getWidth() == 0) {
                return;
            }
            Rect window = windowRect(getWidth(), getHeight());
            // The larger ratio covers the window on both axes: a 1000 x 500 bitmap under a 270 x
            // 270 window scales by max(0.27, 0.54) = 0.54, giving 540 x 270, centred with 135
            // pixels spare on each side.
            float scale = Math.max(window.width() / (float) bitmap.getWidth(),
                    window.height() / (float) bitmap.getHeight());
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate(window.centerX() - bitmap.getWidth() * scale / 2f,
                    window.centerY() - bitmap.getHeight() * scale / 2f);
            setImageMatrix(matrix);
            placed = true;
        }

        /** Scales up and moves the picture back so no part of the window is left uncovered. */
        private void keepWindowCovered() {
            if (bitmap == null) {
                return;
            }
            Rect window = windowRect(getWidth(), getHeight());
            RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
            // A grow above 1 means the picture is narrower or shorter than the window, so it is
            // scaled about the window's centre just enough to cover it, and the edges are mapped
            // again because that scale moved them.
            float grow = Math.max(window.width() / shown.width(), window.height() / shown.height());
            if (grow > 1f) {
                matrix.postScale(grow, grow, window.centerX(), window.centerY());
                shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(shown);
            }
            float dx = 0;
            float dy = 0;
            // Once the picture is at least as large as the window, at most one edge per axis can
            // fall inside it, so one shift per axis closes the gap: a left edge 20 pixels right of
            // the window's moves the picture 20 left.
            if (shown.left > window.left) {
                dx = window.left - shown.left;
            } else if (shown.right < window.right) {
                dx = window.right - shown.right;
            }
            if (shown.top > window.top) {
                dy = window.top - shown.top;
            } else if (shown.bottom < window.bottom) {
                dy = window.bottom - shown.bottom;
            }
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event goes to the pinch detector first so it sees all fingers; the switch
            // handles only dragging.
            scaler.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drags only with one finger and outside a pinch, so a pinch's moves are not
                    // also applied as a drag.
                    if (!scaler.isInProgress() && event.getPointerCount() == 1) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        keepWindowCovered();
                    }
                    // Updated on every move, even unapplied ones, so the next drag starts from the
                    // current point and does not jump.
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // When a finger lifts, the drag continues from the other finger: index 1 if
                    // the first finger lifted, else index 0.
                    int keep = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(keep);
                    lastY = event.getY(keep);
                    break;
                default:
                    break;
            }
            // Consumes every event so the rest of the gesture keeps coming to this view.
            return true;
        }
    }

    /** Dims everything but the window and outlines it. */
    private class ClipWindowView extends View {
        private final Paint dim = new Paint();
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path outside = new Path();

        ClipWindowView(Context context) {
            super(context);
            dim.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Rect window = windowRect(getWidth(), getHeight());
            outside.reset();
            // Even-odd fill over the whole view plus the window leaves the window's inside
            // unfilled, so only the outside is dimmed.
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // Any shape other than SHAPE_CIRCLE draws a rectangle; the circle shapes only the
            // overlay, and crop always saves the window's full rectangle.
            if (cropShape == SHAPE_CIRCLE) {
                outside.addOval(new RectF(window), Path.Direction.CW);
            } else {
                outside.addRect(new RectF(window), Path.Direction.CW);
            }
            canvas.drawPath(outside, dim);
            if (cropShape == SHAPE_CIRCLE) {
                canvas.drawOval(new RectF(window), border);
            } else {
                canvas.drawRect(window, border);
            }
        }
    }
}

/*
 * Draws a fixed-size dial with two arc gauges and two copies of one pointer image, both anchored
 * at the bottom of the arc and swinging out to either side. startSweepAnimation clamps each
 * requested sweep to 0–120 degrees and schedules a SweepAnimator. On each animation frame the
 * animator moves the shared leftSweepAngle and rightSweepAngle fields toward their targets and
 * invalidates the view, and onDraw reads those two fields to size the arcs and rotate the
 * pointers. The left sweep is kept positive and the right one negative, so the arcs grow clockwise
 * and counterclockwise from the same start, and SavedState carries both angles through
 * instance-state save and restore.
 */
package com.tencent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.lightalk.R;
import com.tencent.lightalk.ResourceIds;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.util.QLog;

public class ArcDialView extends View {
    private static final String TAG = "ArcDialView";

    /**
     * The Parcel constructor must read the two floats in the same order writeToParcel writes them,
     * left then right.
     */
    static class SavedState extends BaseSavedState {
        float leftSweepAngle;
        float rightSweepAngle;

        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        private SavedState(Parcel parcel) {
            super(parcel);
            this.leftSweepAngle = parcel.readFloat();
            this.rightSweepAngle = parcel.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(this.leftSweepAngle);
            dest.writeFloat(this.rightSweepAngle);
        }

        static class SavedStateCreator implements Parcelable.Creator<SavedState> {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        }

        @Override
        public String toString() {
            return "CircleBalanceView.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " leftSweepAngle=" + this.leftSweepAngle
                    + " rightSweepAngle=" + this.rightSweepAngle
                    + "}";
        }
    }

    /** * //弧形 */
    private RectF arcRect = new RectF();

    /**
     * Both paints are created in initViews and get their colors only afterwards, in the
     * constructor.
     */
    private Paint leftArcPaint;
    private Paint rightArcPaint;

    private Bitmap dialBitmap;

    private Bitmap pointerBitmap;
    /**
     * The pointer bitmap's top-left corner in px at rest; onDraw rotates it about the arc's
     * center.
     */
    private float pointerX;
    private float pointerY;

    private Matrix pointerMatrix = new Matrix();
    /**
     * Current sweeps in degrees, written by SweepAnimator and read by onDraw; set through
     * startSweepAnimation, left stays within 0..120 and right within -120..0.
     */
    private float leftSweepAngle = 0;
    private float rightSweepAngle = 0;

    private int viewWidth;
    private int viewHeight;
    private SweepAnimator sweepAnimator;
    /**
     * Each new SweepAnimator captures this value in milliseconds, so a change through setDuration
     * only affects the next startSweepAnimation.
     */
    private long duration;

    public ArcDialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initViews must run first because it creates the paints that get their colors below.
        initViews();

        TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.ArcDialView, defStyle, 0);
        int defaultArcColor = 0xFF26D187;
        // Styleable indexes 0, 1 and 2 are read as left color, right color and duration; a missing
        // attribute falls back to the same green for both arcs and to 1000 ms.
        int leftArcColor = a.getColor(0, defaultArcColor);

        int rightArcColor = a.getColor(1, defaultArcColor);

        this.duration = a.getInt(2, 1000);

        leftArcPaint.setColor(leftArcColor);
        rightArcPaint.setColor(rightArcColor);
        a.recycle();
    }

    public ArcDialView(Context context) {
        this(context, null);
    }

    public ArcDialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * * //图片初始化 */
    private void initViews() {
        // onMeasure reports these fixed sizes whatever the parent allows.
        viewWidth = QCallUtils.dpToPx(347, getResources());
        viewHeight = QCallUtils.dpToPx(206, getResources());
        // The oval is 292 dp square with its center at (173.5, 32.5) dp; its top at -113.5 dp is
        // cut off, so only the lower part, where both sweeps start, is visible.
        arcRect.set(QCallUtils.dpToPx(27.50f, getResources()), QCallUtils.dpToPx(-113.5f,
                getResources()), QCallUtils.dpToPx(319.5f, getResources()),
                QCallUtils.dpToPx(178.5f, getResources()));

        leftArcPaint = new Paint();
        leftArcPaint.setAntiAlias(true);
        leftArcPaint.setStyle(Paint.Style.STROKE);
        leftArcPaint.setStrokeWidth(QCallUtils.dpToPx(23, getResources()));
        // Round caps make the 0.1 degree arcs that onDraw draws for a zero angle show as a dot.
        leftArcPaint.setStrokeCap(Paint.Cap.ROUND);

        rightArcPaint = new Paint();
        rightArcPaint.setAntiAlias(true);
        rightArcPaint.setStyle(Paint.Style.STROKE);
        rightArcPaint.setStrokeWidth(QCallUtils.dpToPx(23, getResources()));
        rightArcPaint.setStrokeCap(Paint.Cap.ROUND);

        pointerX = QCallUtils.dpToPx(168, getResources());
        pointerY = QCallUtils.dpToPx(197.5f, getResources());

        // Decoded once here; cancelAnimation drops both, and onDraw decodes them again when they
        // are null.
        dialBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arc_view_dial);
        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arc_view_pointer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float arcCeterX = arcRect.centerX();
        float arcCeterY = arcRect.centerY();

        // 终点和起点重复，圆弧没有效果，所以做一下特殊处理
        float rightArcAngle = rightSweepAngle;
        if (Math.abs(rightSweepAngle) <= 0.1f) {
            // Negative so the near-zero right arc points the same way as the right sweep, which is
            // stored negative.
            rightArcAngle = -0.1f;
        }

        // 绘制右边圆弧
        canvas.drawArc(arcRect, 90, rightArcAngle, false, rightArcPaint);

        float leftArcAngle = leftSweepAngle;
        if (Math.abs(leftSweepAngle) <= 0.1f) {
            leftArcAngle = 0.1f;
        }

        // 绘制左边的圆弧
        canvas.drawArc(arcRect, 90, leftArcAngle, false, leftArcPaint);

        // cancelAnimation nulls both bitmaps, so a draw after it reloads them here.
        if (dialBitmap == null) {
            dialBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arc_view_dial);
        }
        if (pointerBitmap == null) {
            pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arc_view_pointer);
        }

        // 绘制表盘
        canvas.drawBitmap(dialBitmap, 0, 0, null);

        // 绘制左边指针
        pointerMatrix.reset();
        // Translating before rotating places the pointer at its rest position first, then swings
        // it around the arc's center by the same angle the arc uses.
        pointerMatrix.postTranslate(pointerX, pointerY);
        pointerMatrix.postRotate(leftSweepAngle, arcCeterX, arcCeterY);
        canvas.drawBitmap(pointerBitmap, pointerMatrix, null);

        // 绘制右边指针
        pointerMatrix.reset();
        pointerMatrix.postTranslate(pointerX, pointerY);
        // Same image and rest position as the left pointer; only the negative right angle differs,
        // which mirrors it.
        pointerMatrix.postRotate(rightSweepAngle, arcCeterX, arcCeterY);
        canvas.drawBitmap(pointerBitmap, pointerMatrix, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setDuration(int duration) {
        // Negative values are ignored; zero makes the next animation jump straight to its targets.
        if (duration >= 0) {
            this.duration = duration;
        }
    }

    public void startSweepAnimation(int leftSweep, int rightSweep) {
        if (leftSweep < 0) {
            leftSweep = 0;
        } else if (leftSweep > 120) {
            leftSweep = 120;
        }

        if (rightSweep < 0) {
            rightSweep = 0;
        } else if (rightSweep > 120) {
            rightSweep = 120;
        }

        // Cancelling sets a flag that the old runnable checks at its next frame, which stops it
        // from writing the angles alongside the new one.
        if (this.sweepAnimator != null) {
            this.sweepAnimator.cancel();
        }

        this.sweepAnimator = new SweepAnimator(this.duration, new AccelerateDecelerateInterpolator());
        this.sweepAnimator.setLeftTarget(leftSweep);
        // Negated so the right arc and pointer sweep counterclockwise, to the opposite side from
        // the left ones.
        this.sweepAnimator.setRightTarget(-rightSweep);
        // The first run after the 200 ms delay only records the start time; the angles begin
        // moving on the following frame.
        postOnAnimationDelayed(this.sweepAnimator, 200L);
    }

    /**
     * Besides stopping the animator, this releases both bitmaps; the view can still be drawn
     * afterwards because onDraw decodes them again.
     */
    public void cancelAnimation() {
        if (this.sweepAnimator != null) {
            this.sweepAnimator.cancel();
            this.sweepAnimator = null;
        }

        this.dialBitmap = null;
        this.pointerBitmap = null;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.leftSweepAngle = this.leftSweepAngle;
        ss.rightSweepAngle = this.rightSweepAngle;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState above.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Only the angles are restored and no animator is restarted, so the restored sweep is
        // drawn as it is.
        this.leftSweepAngle = ss.leftSweepAngle;
        this.rightSweepAngle = ss.rightSweepAngle;
    }

    private class SweepAnimator implements Runnable {
        private long durationMs;
        private long startTime = -1;
        /**
         * Float.MIN_VALUE marks a target that was never set; that side is left unchanged and
         * counts as finished.
         */
        private float targetLeftAngle = Float.MIN_VALUE;
        private float targetRightAngle = Float.MIN_VALUE;
        private Interpolator interpolator;
        private volatile boolean cancelled = false;

        SweepAnimator(long duration, Interpolator interpolator) {
            durationMs = duration;
            this.interpolator = interpolator;
        }

        public void setLeftTarget(float targetAngle) {
            this.targetLeftAngle = targetAngle;
        }

        public void setRightTarget(float targetAngle) {
            this.targetRightAngle = targetAngle;
        }

        public void cancel() {
            this.cancelled = true;
        }

        public void run() {
            if (this.cancelled) {
                QLog.d(TAG, 1, "ArcDialView.Runnable stopped.");
                return;
            }

            // The first frame only stamps the start time, so elapsed time is measured from the
            // first frame rather than from the post.
            if (this.startTime == -1) {
                this.startTime = SystemClock.uptimeMillis();
            } else {
                // a non-positive duration jumps straight to the end
                long thousandthScale = durationMs > 0
                        ? (SystemClock.uptimeMillis() - startTime) * 1000L / durationMs : 1000L;
                thousandthScale = Math.min(thousandthScale, 1000L);
                thousandthScale = Math.max(thousandthScale, 0L);
                float currentAngleScale = interpolator.getInterpolation((float) thousandthScale / 1000.0f);

                if (targetLeftAngle != Float.MIN_VALUE) {
                    // Each frame moves the angle by that fraction of the distance still left, not
                    // of the whole path. With 0.5 and the angle at 20 heading for 120, it becomes
                    // 70. Once the fraction reaches 1, the step covers the whole remaining
                    // distance.
                    leftSweepAngle += (targetLeftAngle - leftSweepAngle) * currentAngleScale;
                }
                if (targetRightAngle != Float.MIN_VALUE) {
                    rightSweepAngle += (targetRightAngle - rightSweepAngle) * currentAngleScale;
                }
                invalidate();
            }

            // Reposts itself for the next frame until both set targets are reached; a cancelled
            // animator returns above and is not reposted.
            boolean finished = true;
            if (targetLeftAngle != Float.MIN_VALUE) {
                finished = targetLeftAngle == leftSweepAngle;
            }

            boolean rightFinished = true;
            if (targetRightAngle != Float.MIN_VALUE) {
                rightFinished = targetRightAngle == rightSweepAngle;
            }

            if (!finished || !rightFinished) {
                ArcDialView.this.postOnAnimation(this);
            }
        }
    }
}

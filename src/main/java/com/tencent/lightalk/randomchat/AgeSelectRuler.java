/*
 * A horizontal ruler view for picking an integer by dragging or flinging across its ticks. Finger
 * moves and Scroller steps both add pixels to scrollOffset, and updateValueFromOffset turns each
 * whole tick spacing into a step of value, clamps it to the range and notifies the listener. On
 * release, settleValue rounds the leftover offset to the nearer tick, then fling starts a Scroller
 * from x 0 that computeScroll replays through the same offset path until it reaches its end and
 * settles again. onDraw draws fading ticks around the current value at the view's middle, plus a
 * centre indicator bitmap, using sizes cached in onLayout.
 */
package com.tencent.lightalk.randomchat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.tencent.lightalk.R;

public class AgeSelectRuler extends View {

    /**
     * The value under the centre indicator; it stays 1990 until setRange or a gesture changes it.
     */
    private int value = 1990; // 当前值
    /**
     * Converted with dpToPx at each use: 14 dp at density 2 is 28 px, which is both the gap
     * between drawn ticks and the drag distance that moves value by one.
     */
    private int tickSpacing = 14; // 刻度间隔, P
    private int maxValue = 9999; // 最大值
    private int minValue = 0; // 最小值
    private int majorTickInterval = 5; // 大刻度间隔
    private int majorTickLength = 18; // 大刻度长, P
    private int minorTickLength = 10; // 小刻度长, P
    private int textSize = 18; // 字体大小, P
    /**
     * Indexed by how many ticks a mark is from the centre; marks more than ten ticks away keep the
     * last alpha set, 64.
     */
    private int[] alphaLevels = { 255, 240, 224, 208, 192, 176, 160, 112, 96, 80,64 }; // 透明度

    private int viewWidth;
    private int viewHeight;

    private int minFlingVelocity;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Baseline x for the next delta, shared by touch events (view pixels) and Scroller steps
     * (scroller x); settleValue resets it to 0 so a fling starting at x 0 lines up.
     */
    private int lastTouchX;
    /**
     * Pixels dragged since value last changed; positive shifts ticks left and raises value, and
     * updateValueFromOffset keeps it under one spacing.
     */
    private int scrollOffset;

    private OnValueChangeListener listener;

    public interface OnValueChangeListener {
        void onValueChanged(int value);
    }

    public AgeSelectRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(getContext());
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        setBackgroundResource(R.drawable.rc_userguide_ruler_bg);

    }

    private GradientDrawable createBackground() {
        float gap = dpToPx(4); // 刻度尺与背景间隔
        float radius = dpToPx(6); // 圆角半径
        int strokeColor = Color.parseColor("#ff666666"); // 背景边框颜色
        int leftColor = 0xff999999;
        int rightColor = 0xffffffff;

        // No padding at the bottom
        setPadding((int) gap, (int) gap, (int) gap, 0);

        // Horizontal gradient
    	GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                                       new int[] { leftColor, rightColor, leftColor });
    	gradient.setCornerRadius(radius);
    	gradient.setStroke((int) gap, strokeColor);
        return gradient;
    }

    /**
     * dp2px
     */
    private int dpToPx(float dp) {
        // Rounds half away from zero for both signs: at density 1.5, 14 dp gives 21 + 0.5, so 21
        // px, and -3 dp gives -(4.5 + 0.5), so -5 px.
        return (dp > 0) ? (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f)
                        : -(int) (Math.abs(dp) * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置范围
     */
    public void setRange(int curValue, int min, int max) {
        // curValue is stored as given, without clamping into min..max, and both offsets are
        // cleared so drawing starts exactly on the new value.
        this.value = curValue;
        this.minValue = min;
        this.maxValue = max;
        lastTouchX = 0;
        scrollOffset = 0;
        invalidate();
        // The listener gets the new value at once, even when it equals the old one.
        notifyValueChanged();
        postInvalidate();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 通知值变化
     */
    private void notifyValueChanged() {
        if (listener != null) {
            listener.onValueChanged(value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas); // 绘制刻度
        drawMiddleIndicator(canvas); // 绘制位置线
    }

    /**
     * 绘制刻度
     */
    private void drawTicks(Canvas canvas) {
        canvas.save();
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setColor(Color.BLACK);
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setTextSize(dpToPx(textSize));
        // Holds the full width; centerX / 2 below is the horizontal middle where value sits.
        int centerX = viewWidth;
        // The width of "0" serves as a per-digit width when centring labels.
        float numWidth = Layout.getDesiredWidth("0", tp);
        // i moves two spacings while count moves one, so the loop runs about viewWidth / spacing
        // times; each pass draws the tick count steps right and count steps left of the centre.
        for (int count = 0, i = 0; i <= centerX * 2; i += dpToPx(tickSpacing * 2), count++) { // 遍历到 viewWidth * 2
            int len = String.valueOf(value + count).length();
            if (count < alphaLevels.length) {
                paint.setAlpha(alphaLevels[count]);
                tp.setAlpha(alphaLevels[count]);
            }

            // 绘制位于当前值右边刻度
            float rightX = centerX / 2 - scrollOffset + dpToPx((float) count * tickSpacing);
            // Right ticks whose x reaches the right padding edge are skipped.
            if (rightX + getPaddingRight() < viewWidth) { // 防止溢出
                // Only multiples of majorTickInterval get long ticks and labels; ticks beyond
                // maxValue are still drawn, but without a label.
                if ((value + count) % majorTickInterval == 0) {
                    canvas.drawLine(rightX, getPaddingTop(), rightX, getPaddingTop() + dpToPx((float) majorTickLength),
                                    paint);
                    if ((value + count) <= maxValue) {
                        // Label x is pulled left by half the digit count times numWidth, e.g.
                        // "1995" with numWidth 20 starts 40 px left of its tick; the baseline sits
                        // at three quarters of the height.
                        canvas.drawText(String.valueOf(value + count), rightX - len * numWidth / 2,
                                        viewHeight * 3 / 4, tp);
                    }
                } else {
                    canvas.drawLine(rightX, getPaddingTop(), rightX, getPaddingTop() + dpToPx((float) minorTickLength),
                                    paint);
                }
            }

            // 绘制位于当前值左边刻度
            float leftX = centerX / 2 - scrollOffset - dpToPx((float) count * tickSpacing);
            // Left ticks at or left of the left padding are skipped.
            if (leftX > getPaddingLeft()) { // 防止溢出
                if ((value - count) % majorTickInterval == 0) {
                    canvas.drawLine(leftX, getPaddingTop(), leftX, getPaddingTop() + dpToPx((float) majorTickLength),
                                    paint);
                    // Labels below minValue are left out on this side.
                    if ((value - count) >= minValue) {
                        canvas.drawText(String.valueOf(value - count), leftX - len * numWidth / 2, viewHeight * 3 / 4,
                                        tp);
                    }
                } else {
                    canvas.drawLine(leftX, getPaddingTop(), leftX, getPaddingTop() + dpToPx((float) minorTickLength),
                                    paint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * 绘制位置指针
     */
    private void drawMiddleIndicator(Canvas canvas) {
        canvas.save();
        // The indicator bitmap is fetched on every draw and stretched to the full view height,
        // centred on viewWidth / 2.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.rc_userguide_ruler_middle))
                .getBitmap();
        canvas.drawBitmap(bitmap, null,
                          new Rect(viewWidth / 2 - bitmap.getWidth() / 2, 0, viewWidth / 2 + bitmap.getWidth() / 2,
                                   viewHeight), null);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cached here because drawTicks and drawMiddleIndicator read these instead of querying the
        // view.
        viewWidth = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        int action = event.getAction();
        int touchX = (int) event.getX();
        // Obtained on the first event and reused for every later gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling and drops the leftover offset, so the drag
                // starts from the current value.
                scroller.forceFinished(true);
                lastTouchX = touchX;
                scrollOffset = 0;
                break;
            // 滑到中间，停下来
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // settleValue must run first: it zeroes lastTouchX and scrollOffset, which fling
                // and computeScroll then use as the starting point.
                settleValue();
                fling(event);
                return result;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right gives a negative dx, which lowers value.
                int dx = lastTouchX - touchX;
                scrollOffset += dx;
                updateValueFromOffset();
            default:
                break;
        }
        lastTouchX = touchX;

        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each step calls updateValueFromOffset, whose postInvalidate leads to another draw and so
        // another computeScroll until the scroller ends.
        if (scroller.computeScrollOffset()) { // 滚动中
            // The final step settles on the nearer tick instead of applying one more delta.
            if (scroller.getCurrX() == scroller.getFinalX()) { // 滚动结束
                settleValue();
            } else {
                int currX = scroller.getCurrX();
                // The same sign rule as dragging: a rightward fling raises currX and so lowers
                // value.
                scrollOffset += (lastTouchX - currX);
                updateValueFromOffset();
                lastTouchX = currX;
            }
        }
    }

    /**
     * fling动画
     */
    private void fling(MotionEvent event) {
        velocityTracker.computeCurrentVelocity(1000);
        float velocityX = velocityTracker.getXVelocity();
        // Below the platform minimum fling speed, the release only settles and nothing keeps
        // moving.
        if (Math.abs(velocityX) > minFlingVelocity) {
            // Starts at x 0 with no bounds, so only velocity decides the distance; the range is
            // enforced by updateValueFromOffset, not by the scroller.
            scroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    /**
     * 根据偏移，更新当前值
     */
    private void updateValueFromOffset() {
        // Integer division truncates toward zero: with 28 px spacing, an offset of 65 gives 2,
        // value rises by 2 and 9 px remain; -65 gives -2 and leaves -9.
        int offset = scrollOffset / dpToPx((float) tickSpacing);
        if (Math.abs(offset) > 0) {
            value += offset;
            scrollOffset -= dpToPx((float) offset * tickSpacing);
            // Reaching minValue exactly also triggers this branch, clearing the offset and
            // stopping any fling, so the ruler halts at either end.
            if (value <= minValue || value > maxValue) {
                value = (value <= minValue) ? minValue : maxValue;
                scrollOffset = 0;
                scroller.forceFinished(true);
            }
            notifyValueChanged();
        }
        postInvalidate();
    }

    /**
     * 手指离开屏幕，停在当前刻度
     */
    private void settleValue() {
        // After updateValueFromOffset the offset is under one spacing, so this rounds to the
        // nearer tick, moving value by at most one.
        value = Math.round(scrollOffset / (float) dpToPx((float) tickSpacing)) + value;
        // The clamps keep the rounded value inside minValue..maxValue.
        value = (value <= minValue) ? minValue : value;
        value = (value > maxValue) ? maxValue : value;
        lastTouchX = 0;
        scrollOffset = 0;
        notifyValueChanged();
        postInvalidate();
    }

}

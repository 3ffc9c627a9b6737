/*
 * Shows a horizontal row of circular items, each a Dot child drawn as its background drawable
 * inside a one-density-pixel white outline. A highlight sweeps across the dots by changing each
 * dot's alpha. A Runnable posted each animation frame calls updatePositions, which advances
 * mPosition by elapsed time and flips mMode when the sweep wraps. addItem and removeItem place or
 * shift children directly, with per-dot slide animations, instead of requesting layout, so
 * mContentWidth must stay equal to the row's total width. With more than six items the row scrolls
 * by touch, using an OverScroller for flings, spring-back and snapping to item slots.
 */
package com.tencent.lightalk.multi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;


public class WaitingRoomView extends ViewGroup {

    private static final int DEFAULT_ITEM_SIZE_DP = 30;
    private static final int DEFAULT_SPACING_DP = 10;

    private static final int ANIMATION_DURATION_MS = 333;

    private int mItemWidth;
    private int mViewWidth;
    private int mViewHeight;
    private int mItemSpacing;
    private Interpolator mInterpolator;
    /**
     * Width of the whole row, n items plus n-1 spacings; kept in step by onLayout, addItem,
     * removeItem and removeAllItems, and read by getScrollRange.
     */
    private int mContentWidth;
    /**
     * Set by the first onLayout that sees a new size; until then addItem just adds the view and
     * lets layout place it.
     */
    private boolean mLaidOut = false;
    private android.widget.OverScroller mScroller;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private int mLastTouchX;
    private Runnable mAnimationTicker;

    static final int MODE_LEFT = 0;
    static final int MODE_RIGHT = 1;
    static final int MODE_TOUCH_LEFT = 2;
    static final int MODE_TOUCH_RIGHT = 3;
    /**
     * Sweep state: both RIGHT modes give the reversed alpha pattern in updatePositions, and both
     * touch modes wrap over all children instead of the visible six.
     */
    int mMode = MODE_LEFT;
    /**
     * Highlight position in item units; the integer part is the dot being faded and the fraction
     * is how far along it is.
     */
    double mPosition = 0;
    /**
     * Uptime of the last updatePositions call, so each call advances by the time since the
     * previous one.
     */
    long mLastTime = 0;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private boolean mRunning = false;
    private int mActivePointerId = -1;
    private boolean mIsDragging = false;

    /**
     * Shared by every Dot's draw and reset before each use, so no dot keeps state in it.
     */
    static final RectF sOvalRect = new RectF();

    public WaitingRoomView(Context context) {
        super(context);
        init(context);
    }

    public WaitingRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Resets mLastTime so the first tick does not count the time spent stopped, and restarts the
     * sweep in MODE_RIGHT.
     */
    public void beginAnimation() {
        if (!mRunning) {
            mRunning = true;
            mMode = MODE_RIGHT;
            mLastTime = SystemClock.uptimeMillis();
            if (mAnimationTicker == null) {
                mAnimationTicker = new AnimationTicker();
            }
            this.postOnAnimation(mAnimationTicker);
            Log.d("WaitingRoomView", "begin Animation");
        }
    }

    public void endAnimation() {
        if (mRunning) {
            mRunning = false;
            if (mAnimationTicker != null) {
                // Removing the pending ticker and clearing mRunning both stop the loop, since the
                // ticker only reposts itself while mRunning is true.
                removeCallbacks(mAnimationTicker);
            }
            Log.d("WaitingRoomView", "end Animation");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // An empty row has nothing to sweep, so becoming visible starts the ticker only when
            // there are dots.
            if (getChildCount() > 0) {
                beginAnimation();
            }
        } else {
            endAnimation();
        }
    }

    /**
     * Advances the sweep to the given uptime and sets every dot's alpha from it. v is milliseconds
     * per item: 300 for one dot, 200 for two or three, otherwise 65, so 130 ms with five dots
     * moves the position by 2.
     */
    void updatePositions(long time) {
        int childCount = getChildCount();
        // A wrap with no children computes mPosition % 0, which for a double is NaN; this puts the
        // sweep back at 0.
        if (Double.isNaN(mPosition)) {
            mPosition = 0;
        }
        int start = childCount - 1;
        float v = 65;
        switch (childCount) {
            case 3:
                v = 200;
                break;
            case 2:
                v = 200;
                break;
            case 1:
                v = 300;
        }

        switch (mMode) {
            case MODE_RIGHT:
            case MODE_LEFT:
                if (getChildCount() > 6) {
                    // Index of the first slot fully inside the viewport, a ceiling division of
                    // scrollX by the slot width; with a 120 px slot, scrollX 130 gives 2. The
                    // sweep then stays within the six slots from there, and start becomes the last
                    // visible one.
                    int leftPosOfFirstDot = (getScrollX() + mItemWidth + mItemSpacing - 1) / (mItemWidth + mItemSpacing);
                    start = leftPosOfFirstDot + 5;
                    if (mPosition < leftPosOfFirstDot) {
                        mPosition = leftPosOfFirstDot;
                    } else if (mPosition > leftPosOfFirstDot + 6) {
                        mPosition = leftPosOfFirstDot;
                        mMode = mMode == MODE_RIGHT ? MODE_LEFT : MODE_RIGHT;
                    }
                    mPosition += (time - mLastTime) / v;
                    if (mPosition - leftPosOfFirstDot >= 6) {
                        // The modulo keeps the leftover fraction, so reaching 6.3 slots past the
                        // first visible one continues at 0.3.
                        mPosition = leftPosOfFirstDot + (mPosition - leftPosOfFirstDot) % 6;
                        mMode = mMode == MODE_RIGHT ? MODE_LEFT : MODE_RIGHT;
                    }
                } else {
                    // Seven or fewer dots all fit on screen, so the sweep spans every child and
                    // wraps modulo the child count, flipping direction each time.
                    mPosition += (time - mLastTime) / v;
                    if (mPosition >= getChildCount()) {
                        mPosition %= getChildCount();
                        mMode = mMode == MODE_RIGHT ? MODE_LEFT : MODE_RIGHT;
                    }

                }
                break;
            case MODE_TOUCH_RIGHT:
            case MODE_TOUCH_LEFT:
                // While a finger is down the sweep ignores scrolling and runs over all children.
                mPosition += (time - mLastTime) / v;
                if (mPosition >= getChildCount()) {
                    mPosition %= getChildCount();
                    mMode = mMode == MODE_TOUCH_RIGHT ? MODE_TOUCH_LEFT : MODE_TOUCH_RIGHT;
                }
                break;
        }
        mLastTime = time;

        // Dots below base get 0.35 when reversed and 0.65 otherwise, dots above base the opposite,
        // and the base dot moves between them by the fraction. Reversed with four dots at 1.4:
        // startAlpha 0.06, base dot 0.59, dot 0 (base - 1) 0.44, dots 2 and 3 0.65.
        boolean reversed = (mMode == MODE_TOUCH_RIGHT || mMode == MODE_RIGHT);
        int base = (int)mPosition;
        double beta = (mPosition - base) / 1.0;
        // The neighbour cases below apply only above two dots, so one or two dots use the larger
        // 0.3 swing.
        float startAlpha = (float)(beta * (childCount > 2 ? 0.15 : 0.3));
        float baseAlpha = reversed ? 0.65F - startAlpha : 0.35F + startAlpha;
        for (int i = 0; i < childCount; i++) {
            Dot dot = (Dot)getChildAt(i);
            float alpha;
            if (childCount > 2 && i == start && base == 0) {
                // circle coming out
                alpha = reversed ? 0.5F + startAlpha : 0.5F - startAlpha;
            } else if (childCount > 2 && i == (base - 1)) {
                // circle going out
                alpha = reversed ? baseAlpha - 0.15F : 0.15F + baseAlpha;
            } else if (i < base) {
                alpha = reversed ? 0.35F : 0.65F;
            } else if (i > base) {
                alpha = reversed ? 0.65F : 0.35F;
            } else {
                alpha = baseAlpha;
            }
            // Before Honeycomb the value is stored for Dot.draw, which applies it through a saved
            // layer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                dot.setAlpha(alpha);
            } else {
                dot.setDotAlpha(alpha);
            }
        }
        invalidate();
    }

    /**
     * Runs once per animation frame and reposts itself, so the sweep keeps going until mRunning is
     * cleared.
     */
    class AnimationTicker implements Runnable {
        @Override
        public void run() {
            if (mRunning) {
                updatePositions(SystemClock.uptimeMillis());
                WaitingRoomView.this.postOnAnimation(this);
            }
        }
    }

    /**
     * One item: draws its background drawable with an outline and can slide horizontally on its
     * own animation frames, independent of layout.
     */
    class Dot extends View implements Runnable {
        /**
         * Slide distance relative to mStartLeft, plus the start left edge and the uptime when the
         * slide began.
         */
        int mTargetLeft;
        int mStartLeft;
        long mStartTime;
        private int mAlpha = 255;

        public Dot(Context context) {
            super(context);
        }

        /**
         * Starts a slide of dist pixels from the current left edge over ANIMATION_DURATION_MS,
         * replacing any slide in progress. A zero dist cancels a running slide and leaves the dot
         * where its last frame put it.
         */
        void slideTo(int dist) {
            removeCallbacks(this);
            if (dist != 0) {
                mStartTime = SystemClock.uptimeMillis();
                mTargetLeft = dist;
                mStartLeft = getLeft();
                this.postOnAnimation(this);
            }
        }

        @Override
        public void offsetLeftAndRight(int offset) {
            // Outside moves, such as removeItem shifting dots against the scroll, also move the
            // slide's start, so a running slide still ends dist pixels from the shifted start.
            super.offsetLeftAndRight(offset);
            mStartLeft += offset;
        }

        void cancelSlide() {
            removeCallbacks(this);
        }

        @Override
        public void run() {
            long time = SystemClock.uptimeMillis();
            if (time - mStartTime >= ANIMATION_DURATION_MS) {
                // Past the duration the dot snaps exactly to the target. Both branches call the
                // super method so the frame's own move does not shift mStartLeft.
                super.offsetLeftAndRight(mStartLeft + mTargetLeft - getLeft());
            } else {
                // Example: 166 ms into a 333 ms slide of -120 px from left 100 sets the left edge
                // to 100 - 120 * getInterpolation(0.498).
                float multiple = (float)(time - mStartTime) / ANIMATION_DURATION_MS;
                super.offsetLeftAndRight((int)(mStartLeft + mTargetLeft
                        * mInterpolator.getInterpolation(multiple)) - getLeft());
                this.postOnAnimation(this);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            // Insetting by half the stroke width keeps the outline inside the view's bounds.
            float half = mPaint.getStrokeWidth() * 0.5F;
            int layer;
            final int w = getWidth();
            final int h = getHeight();
            sOvalRect.set(half, half, w - half, h - half);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // Without view alpha, the background and outline are drawn into a layer that is
                // composited with mAlpha.
                layer = canvas.saveLayerAlpha(0, 0, w, h, mAlpha, Canvas.ALL_SAVE_FLAG);
                super.draw(canvas);
                canvas.drawOval(sOvalRect, mPaint);
                canvas.restoreToCount(layer);
            } else {
                super.draw(canvas);
                canvas.drawOval(sOvalRect, mPaint);
            }
        }

        /**
         * Maps 0..1 to 0..255; for example 0.65 becomes 166.
         */
        void setDotAlpha(float multiple) {
            mAlpha = Math.round(multiple * 0xFF);
        }
    }

    /**
     * Converts the dp sizes to pixels, rounding to nearest; at density 2 an item is 60 px and a
     * gap 20 px. A stroke width equal to density gives a 1 dp outline.
     */
    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mItemWidth = (int)(DEFAULT_ITEM_SIZE_DP * density + 0.5F);
        mItemSpacing = (int)(DEFAULT_SPACING_DP * density + 0.5F);
        mInterpolator = new ScrollInterpolator();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mScroller = new android.widget.OverScroller(context);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: six items and five gaps wide and one item tall, 460 by 60 px
        // at density 2.
        setMeasuredDimension(mItemWidth * 6 + mItemSpacing * 5, mItemWidth);
    }

    @Override
    public boolean isLayoutRequested() {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken from the children, so this view handles all gestures itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        // An overscroll earlier in the gesture may have recycled the tracker, so it is obtained
        // again on every event.
        obtainVelocityTracker();
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on DOWN with no dots means the rest of the gesture is not
                // delivered here.
                if (getChildCount() == 0) {
                    return result;
                }
                // Touching while a fling runs catches it: the touch counts as a drag at once and
                // the parent may not take the gesture.
                mIsDragging = !mScroller.isFinished();
                if (mIsDragging) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastTouchX = (int) ev.getX();
                mActivePointerId = ev.getPointerId(0);
                // Keeps the sweep direction but switches to the touch mode, in which
                // updatePositions ignores the scroll window.
                mMode = (mMode == MODE_TOUCH_RIGHT || mMode == MODE_RIGHT) ? MODE_TOUCH_RIGHT : MODE_TOUCH_LEFT;
                break;
            case MotionEvent.ACTION_MOVE:
                final int activeIndex = ev.findPointerIndex(mActivePointerId);
                if (activeIndex == -1) {
                    break;
                }
                int x = (int) ev.getX(activeIndex);
                // A positive dx means the finger moved left, which scrolls the content toward a
                // higher scrollX.
                int dx = mLastTouchX - x;
                int height;
                int scrollX;
                // No touch slop is applied: the first move starts a drag.
                if (mIsDragging == false) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    mIsDragging = true;
                }
                if (mIsDragging) {
                    mLastTouchX = x;
                    height = getScrollRange();
                    scrollX = getScrollX();
                    // When already past an edge, movement is damped. When crossing an edge in this
                    // move, only the part beyond the edge is damped and the tracker is discarded,
                    // so the release measures only later movement.
                    if (scrollX < 0 || scrollX > height) {
                        if (scrollX < 0) {
                            scrollBy(applyOverscrollDamping(dx, scrollX), 0);
                            mVelocityTracker.clear();
                        } else {
                            scrollBy(applyOverscrollDamping(dx, scrollX - height), 0);
                        }
                    } else if (scrollX + dx < 0) {
                        scrollTo(applyOverscrollDamping(dx + scrollX, 0), 0);
                        recycleVelocityTracker();
                    } else if (scrollX + dx > height) {
                        scrollTo(height + applyOverscrollDamping(dx + scrollX - height, 0), 0);
                        recycleVelocityTracker();
                    } else {
                        scrollBy(dx, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
                // A tap without movement only returns the sweep to its non-touch mode.
                if (mIsDragging == false) {
                    mMode = (mMode == MODE_TOUCH_RIGHT || mMode == MODE_RIGHT) ? MODE_RIGHT : MODE_LEFT;
                    break;
                }
                final VelocityTracker tracker = mVelocityTracker;
                // Pixels per second, capped at the system maximum fling speed.
                tracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                final int initialVelocity = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? (int)
                        tracker.getXVelocity(mActivePointerId) : (int) tracker.getXVelocity();
                if (getChildCount() > 0) {
                    if (Math.abs(initialVelocity) > mMinFlingVelocity) {
                        // The velocity is negated because content scrolls opposite to the finger.
                        fling(-initialVelocity);
                    } else {
                        int scroll;
                        // When out of range, springBack animates to the nearest edge; otherwise
                        // the scroll snaps to the nearest slot.
                        if (mScroller.springBack(getScrollX(), 0,
                                0, getScrollRange(), 0, 0)) {
                            postInvalidateOnAnimation();
                        } else {
                            int distance = mItemWidth + mItemSpacing;
                            scroll = getScrollX();
                            int mod = scroll % distance;
                            if (mod != 0) {
                                // Rounds to the nearest slot, clamped to the range: with an 80 px
                                // slot, scroll 130 has remainder 50 and goes to 160, and scroll
                                // 110 goes to 80.
                                int tgt = mod > (mItemWidth + mItemSpacing) / 2 ? distance
                                        * (scroll / distance + 1) : distance * (scroll / distance);
                                scroll = Math.min(tgt, getScrollRange());
                                mScroller.startScroll(getScrollX(), 0,
                                        scroll - getScrollX(), 0);
                                postInvalidateOnAnimation();
                            }
                        }
                    }
                }
                mActivePointerId = -1;
                mIsDragging = false;
                recycleVelocityTracker();
                mMode = (mMode == MODE_TOUCH_RIGHT || mMode == MODE_RIGHT) ? MODE_RIGHT : MODE_LEFT;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag settles the same way as a slow release.
                if (mIsDragging && getChildCount() > 0) {
                    if (mScroller.springBack(getScrollX(), 0,
                            0, getScrollRange(), 0, 0)) {
                        postInvalidateOnAnimation();
                    } else {
                        int distance = mItemWidth + mItemSpacing;
                        int scroll = getScrollX();
                        int mod = scroll % distance;
                        if (mod != 0) {
                            int tgt = mod > (mItemWidth + mItemSpacing) / 2 ? distance
                                   * (scroll / distance + 1) : distance * (scroll / distance);
                            scroll = Math.min(tgt, getScrollRange());
                            mScroller.startScroll(getScrollX(), 0,
                                    scroll - getScrollX(), 0);
                            postInvalidateOnAnimation();
                        }
                    }
                    mActivePointerId = -1;
                    mIsDragging = false;
                    recycleVelocityTracker();
                    mMode = (mMode == MODE_TOUCH_RIGHT || mMode == MODE_RIGHT) ? MODE_RIGHT : MODE_LEFT;
                }
                break;
        }
        return true;
    }

    private void fling(int velocityX) {
        mScroller.fling(getScrollX(), 0, velocityX, 0, 0,
                getScrollRange(), 0, 0, mItemWidth / 3, 0);
        postInvalidateOnAnimation();
    }

    private int getScrollRange() {
        // Example: eight dots at density 2 are 620 px wide, so in a 460 px view the range is 160
        // px.
        return (mContentWidth > mViewWidth ? (mContentWidth - mViewWidth) : 0);
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; moves to the scroller's current x and requests
        // further frames until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            int offsetX = getScrollX();
            int newX = mScroller.getCurrX();
            if (offsetX != newX) {
                scrollTo(newX, 0);
            }
            postInvalidateOnAnimation();
        }
    }

    private void obtainVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Returns how far to scroll for a drag of dragOffset when already overscrolled by overscroll.
     * Pushing further out, or starting from the edge, is scaled by (viewWidth - |overscroll|) /
     * viewWidth / 2 in integer steps: view 460, overscroll -46 and drag -10 give -4. Dragging back
     * toward the content passes through unchanged.
     */
    private int applyOverscrollDamping(int dragOffset, int overscroll) {
        if (dragOffset * overscroll >= 0) {
            return (mViewWidth - Math.abs(overscroll))
                    * dragOffset
                    / mViewWidth
                    / 2;
        } else {
            return dragOffset;
        }
    }

    /**
     * When the tracked finger lifts, tracking moves to the other of the first two pointers. Its x
     * is taken so the scroll does not jump, and the velocity sampled from the old finger is
     * cleared.
     */
    private void handlePointerUp(MotionEvent ev) {
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            final int newPointerIndex = (pointerIndex == 0 ? 1 : 0);
            mLastTouchX = (int) ev.getX(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only a size change repositions children; later adds and removes move them directly. Up
        // to six dots are centered: three at density 2 are 220 px wide and start at 120 in a 460
        // px view. More than six start at 0 and scroll.
        if (r - l != mViewWidth || b - t != mViewHeight) {
            mViewWidth = r - l;
            mViewHeight = b - t;
            Log.d("WaitingRoomView", "onLayout called");
            int left = 0;
            int childCount = getChildCount();
            int itemCount = childCount > 0 ? childCount - 1 : 0;
            mContentWidth = itemCount * mItemSpacing + childCount * mItemWidth;
            if (childCount <= 6) {
                left = (mViewWidth - mContentWidth) / 2;
            }
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                view.layout(left, 0, left + mItemWidth, mViewHeight);
                left += mItemWidth + mItemSpacing;
            }
            mLaidOut = true;
        }
    }

    /**
     * Appends a dot showing drawable. Before the first layout it is added normally; afterwards it
     * is placed without a layout pass so the existing dots can animate.
     */
    public void addItem(Drawable drawable) {
        int childCount = getChildCount();
        Dot dot = new Dot(getContext());
        dot.setBackgroundDrawable(drawable);
        if (mLaidOut) {
            // addViewInLayout does not request layout, so the dot needs the explicit bounds set
            // below.
            addViewInLayout(dot, childCount, generateDefaultLayoutParams(), false);
            dot.invalidate();
            if (childCount == 0) {
                mContentWidth = mItemWidth;
                int start = (mViewWidth - mContentWidth) / 2;
                dot.layout(start, 0, start + mItemWidth, mViewHeight);
                startFadeIn(dot, 0);
            } else {
                if (childCount < 6) {
                    // With fewer than six existing dots, the new one goes one slot right of the
                    // last. Every dot, the new one included, then slides by the shift that
                    // recenters the wider row: two centered dots start at 160, three need 120, so
                    // all slide by -40.
                    int childLeft = getChildAt(childCount - 1).getRight();
                    dot.layout(childLeft + mItemSpacing,
                            0,
                            childLeft + mItemSpacing + mItemWidth,
                            mViewHeight);
                    int newWidth = mContentWidth + mItemWidth + mItemSpacing;
                    int distance = (mViewWidth -newWidth) / 2 - getChildAt(0).getLeft();
                    for (int i = 0; i < childCount + 1; i++) {
                        Dot di = (Dot)getChildAt(i);
                        // Clearing the animation cancels a pending fade-in from an earlier add.
                        di.clearAnimation();
                        di.slideTo(distance);
                    }
                    // The new dot fades in once the slide has finished.
                    startFadeIn(dot, ANIMATION_DURATION_MS);
                    mContentWidth = newWidth;
                } else {
                    // With six or more, the new dot goes one gap past the current content width
                    // and is reached by scrolling, with no animation.
                    dot.layout(mContentWidth + mItemSpacing,
                            0,
                            mContentWidth + mItemSpacing + mItemWidth,
                            mViewHeight);
                    mContentWidth += mItemWidth + mItemSpacing;
                }
            }
        } else {
            addView(dot);
        }
        // The first dot starts the sweep and sets alphas at once rather than waiting for the next
        // frame.
        if (childCount == 0) {
            beginAnimation();
            updatePositions(SystemClock.uptimeMillis());
        }
        invalidate();
    }

    private void startFadeIn(View view, int delay) {
        // Fades from transparent to opaque over the slide duration, starting after delay ms.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setStartOffset(delay);
        animation.setDuration(ANIMATION_DURATION_MS);
        animation.setInterpolator(mInterpolator);
        view.setAnimation(animation);
    }

    /**
     * Stops the sweep, removes every dot and resets scroll and content width.
     */
    public void removeAllItems() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        endAnimation();
        removeAllViews();
        scrollTo(0, 0);
        mContentWidth = 0;
    }

    /**
     * Removes the dot at index and moves the rest, together with the scroll, so the row stays
     * continuous; indexes out of range are ignored. childCount is the count before removal, so
     * afterwards the dots at index and beyond are the old ones from one slot further right.
     */
    public void removeItem(int index) {
        int childCount = getChildCount();
        if (index < 0 || index >= childCount) return;
        getChildAt(index).clearAnimation();
        // Remove the item without reflowing the others.
        removeViewsInLayout(index, 1);
        // removeViewsInLayout leaves the other dots where they are, so the code below moves them.
        int distance = mItemWidth + mItemSpacing;

        int scroll = getScrollX();

        // More than seven before removal means more than six remain, so the row stays scrollable;
        // the visible slots are computed from scrollX.
        if (childCount > 7 ) {
            int firstVisiblePos = scroll / distance;
            int lastVisiblePos = (scroll + mViewWidth - 1) / distance;
            if (index > lastVisiblePos) {
                // The removed dot was the hidden last one: if the new last dot now ends left of
                // the view's right edge, scroll back until it reaches it.
                if (index == childCount - 1) { // re-position last one circle
                    int lastTargetLeft = getChildAt(childCount - 2).getRight(); // position of right hand side
                    if (lastTargetLeft < scroll + mViewWidth) {
                        scrollBy(-(scroll + mViewWidth - lastTargetLeft), 0);
                    }
                } else {
                    // The removed dot lay past the viewport, so the later dots, also hidden, shift
                    // left one slot with no animation.
                    for (int i = index; i < childCount - 1; i++) {
                        View v = getChildAt(i);
                        v.offsetLeftAndRight(-distance);
                    }
                }
            } else if (index < firstVisiblePos) {
                if (index == 0 && scroll < distance) { // scroll to the most left
                    for (int i = index; i < childCount - 1; i++) {
                        View v = getChildAt(i);
                        v.offsetLeftAndRight(-scroll);
                    }
                    scrollBy(-scroll, 0);
                } else {
                    // The removed dot lay left of the viewport: later dots and the scroll shift
                    // left one slot together, so nothing visible moves.
                    for (int i = index; i < childCount - 1; i++) {
                        View v = getChildAt(i);
                        v.offsetLeftAndRight(-distance);
                    }
                    scrollBy(-distance, 0);
                }
            } else {
                // The removed dot was visible. If at least one slot of content lies right of the
                // viewport, the later dots slide left into the gap. Otherwise all dots jump left
                // one slot while the view scrolls back one slot, which shows no change, and the
                // earlier dots then slide right into the gap, so the row still ends at the view's
                // edge.
                boolean alreadyFilled = mContentWidth - scroll - mViewWidth >= distance;
                // Slot lefts are index times the slot width, because a scrolling row starts at x
                // 0.
                int targetLeft = index == 0 ? 0 : index * distance;
                if (!alreadyFilled) {
                    targetLeft = 0;
                    for (int i = 0; i < childCount - 1; i++) {
                        Dot v = (Dot)getChildAt(i);
                        v.offsetLeftAndRight(-distance);
                        v.slideTo(targetLeft - v.getLeft());
                        targetLeft += distance;
                    }
                    scrollBy(-distance, 0);
                } else {
                    for (int i = index; i < childCount - 1; i++) {
                        Dot v = (Dot)getChildAt(i);
                        v.slideTo(targetLeft - v.getLeft());
                        targetLeft += distance;
                    }
                }

                invalidate();
            }
        } else if (childCount > 0) {
            // Updates the positions of the remaining circles.
            int distance2 = mContentWidth - distance;
            // Up to seven before removal, the rest fit on screen. Each dot absorbs the scroll so
            // that resetting it shows no jump, then slides to its slot in the recentered row: five
            // dots at density 2 become 300 px wide, starting at 80.
            int targetLeft = (mViewWidth - distance2) / 2;
            for (int i = 0; i < childCount - 1; i++) {
                Dot v = (Dot)getChildAt(i);
                v.offsetLeftAndRight(-scroll);
                v.slideTo(targetLeft - v.getLeft());
                targetLeft += distance;
            }
            if (scroll != 0) {
                scrollTo(0, 0);
            }
        }

        // The last removal leaves no width; otherwise the row loses one slot.
        if (childCount == 1) {
            mContentWidth = 0;
        } else {
            mContentWidth -= distance;
        }
        // Removing a dot before the sweep's position shifts the later dots down one index, so the
        // position follows them.
        if (mRunning && index < (int)mPosition) {
            mPosition--;
        }
        if (childCount == 1) {
            endAnimation();
        }
        // Recomputes the alphas for the new set of dots at once.
        updatePositions(SystemClock.uptimeMillis());
    }
}

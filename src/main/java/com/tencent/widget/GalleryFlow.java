/*
 * Enlarges the children of a Gallery whose centers lie near its horizontal center, and pushes
 * their neighbours outward to make room. After every layout and scroll, updateTransforms finds the
 * child spanning the center and rebuilds one ChildTransform per child. It then computes the
 * centered child and walks outward to the left and then to the right, carrying a growing
 * horizontal offset. On API 16 and later, drawChild applies each stored scale and translation as
 * view properties. Earlier versions enable static transformations, and
 * getChildStaticTransformation concatenates the stored matrix instead.
 */
package com.tencent.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;

import java.util.ArrayList;

public class GalleryFlow extends android.widget.Gallery {
    private int maxZoom = -120;
    /**
     * Width in pixels of the zone around the center where scaling applies; only children whose
     * centers are within half of it are enlarged.
     */
    int effectRange;
    private final int baseRange = 55;
    /**
     * Child index chosen as centered by the last updateTransforms, or -1 before the first run.
     */
    private int selectedIndex = -1;
    /**
     * Scratch rectangles reused by computeChildTransform for every child instead of allocating new
     * ones.
     */
    Rect hitRect = new Rect();
    RectF mappedRect = new RectF();
    /**
     * Right-side overflow of the centered child, written while that child is computed and used as
     * the starting offset for the rightward walk.
     */
    float lastOffset = 0.0f;
    /**
     * Indexed like getChildAt, holding one entry per current child, and rebuilt on each layout and
     * scroll.
     */
    public ArrayList transforms = new ArrayList();

    /**
     * The matrix serves the pre-16 drawing path, scale and translationX serve the 16+ path, and
     * bounds holds the child's hit rectangle mapped through the matrix.
     */
    public class ChildTransform {
        Matrix matrix = new Matrix();
        public RectF bounds = new RectF();
        float scale = 1.0f;
        float translationX;

        public ChildTransform() {
        }
    }

    public GalleryFlow(Context context) {
        this(context, null);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without the view scale properties, static transformations make the framework ask
        // getChildStaticTransformation for each child.
        if (!isApi16OrLater()) {
            setStaticTransformationsEnabled(true);
        }
        // For example, at densityDpi 320 this gives 2 × 55 = 110 px.
        this.effectRange = (int) dpToPx(context, 55.0f);
    }

    public int getMaxZoom() {
        return this.maxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private int getChildCenterX(View v) {
        return v.getLeft() + (v.getWidth() / 2);
    }

    protected boolean getChildStaticTransformation(View child, Transformation t) {
        if (isApi16OrLater()) {
            return false;
        }
        t.clear();
        // Type 2 is Transformation.TYPE_MATRIX, so only the matrix is applied and alpha is left
        // alone.
        t.setTransformationType(2);
        applyChildMatrix(t.getMatrix(), child);
        child.invalidate();
        return true;
    }

    private void applyChildMatrix(Matrix matrix, View child) {
        int index = indexOfChild(child);
        if (index >= 0) {
            // Gives no result when the view is not a current child (index -1), and then leaves the
            // matrix cleared.
            matrix.preConcat(((ChildTransform) this.transforms.get(index)).matrix);
        }
    }

    @TargetApi(16)
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (!isApi16OrLater()) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int index = indexOfChild(child);
        if (index < 0) {
            return super.drawChild(canvas, child, drawingTime);
        }
        ChildTransform transform = (ChildTransform) this.transforms.get(index);
        // Pivoting at the measured center makes the scale grow evenly around the child's middle.
        int h = child.getMeasuredHeight() >> 1;
        child.setPivotX((float) (child.getMeasuredWidth() >> 1));
        child.setPivotY((float) h);
        child.setScaleX(transform.scale);
        child.setScaleY(transform.scale);
        child.setTranslationX(transform.translationX);
        return super.drawChild(canvas, child, drawingTime);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        updateTransforms();
        super.onScrollChanged(l, t, oldl, oldt);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout so that the child positions read by updateTransforms are
        // final.
        updateTransforms();
    }

    protected int getCenterX() {
        // For example, width 400 with padding 20 on each side gives 360 / 2 + 20 = 200.
        return (((getWidth() - getPaddingLeft()) - getPaddingRight()) / 2) + getPaddingLeft();
    }

    protected void updateTransforms() {
        int x = getCenterX();
        int index = 0;
        int i = 0;
        // find the child that spans the horizontal center
        while (i < getChildCount()) {
            View child = getChildAt(i);
            // A child spans the center when left <= x < right.
            if (child.getLeft() > x || child.getRight() <= x) {
                i++;
            } else {
                index = i;
                break;
            }
        }
        // Index 0 also means no child matched; if the last child ends left of the center, that
        // child is taken instead.
        if (index == 0) {
            View c = getChildAt(getChildCount() - 1);
            if (c != null && c.getRight() < x) {
                index = getChildCount() - 1;
            }
        }
        if (this.selectedIndex != index) {
            this.selectedIndex = index;
        }
        if (getChildAt(index) == null) {
            getChildAt(0);
        }
        this.transforms.clear();
        for (i = 0; i < getChildCount(); i++) {
            this.transforms.add(new ChildTransform());
        }
        // The centered child returns its left-side overflow as the seed for the leftward walk and
        // stores its right-side overflow in lastOffset.
        float offset = computeChildTransform(x, index, index, 0.0f);
        for (i = index - 1; i >= 0; i--) {
            offset = computeChildTransform(x, i, index, offset);
        }
        // The rightward walk starts again from the centered child's right overflow, not from the
        // leftward walk's result.
        offset = this.lastOffset;
        for (i = index + 1; i < getChildCount(); i++) {
            offset = computeChildTransform(x, i, index, offset);
        }
    }

    protected int getChildCenter(View v) {
        return v.getLeft() + (v.getWidth() >> 1);
    }

    protected float computeChildTransform(int x, int index, int center, float lastEndX) {
        float additionX = 0.0f;
        View child = getChildAt(index);
        if (child != null) {
            int distanceX = getChildCenter(child);
            ChildTransform ct = (ChildTransform) this.transforms.get(index);
            Matrix m = ct.matrix;
            m.reset();
            float scale = computeScale(child, index, center, distanceX, x);
            int cw = child.getMeasuredWidth() >> 1;
            if (index != center) {
                // For example, a neighbour 100 px wide at scale 1.1 shifts by 50 × 0.1 = 5.
                additionX = ((float) cw) * (scale - 1.0f);
            } else {
                // For example, a centered child whose center is at 210, with x 200 and scale 1.2,
                // shifts by 2.
                additionX = ((float) (distanceX - x)) * (scale - 1.0f);
            }
            int ch = child.getMeasuredHeight() >> 1;
            if (!isApi16OrLater()) {
                m.setScale(scale, scale, (float) cw, (float) ch);
            } else {
                // This matrix maps hitRect in parent coordinates, so the pivot is offset by
                // getLeft here; the pre-16 static matrix works in child-local coordinates.
                m.setScale(scale, scale, (float) (cw + child.getLeft()), (float) ch);
            }
            ct.scale = scale;
            if (index < center) {
                // Children left of the center move left and children right of it move right, each
                // by the accumulated offset.
                m.postTranslate(-((lastEndX + additionX) + 0.0f), 0.0f);
                ct.translationX = -(lastEndX + additionX);
            } else if (index > center) {
                m.postTranslate(lastEndX + additionX, 0.0f);
                ct.translationX = (lastEndX + additionX) + 0.0f;
            } else {
                m.postTranslate(additionX + 0.0f, 0.0f);
                ct.translationX = additionX + 0.0f;
            }
            child.getHitRect(this.hitRect);
            this.mappedRect.set(this.hitRect);
            m.mapRect(this.mappedRect);
            ct.bounds.set(this.mappedRect);
            if (index == center) {
                // For example, right 250, left 150, x 200 and scale 1.25 store 12.5 and return
                // 12.5.
                this.lastOffset = Math.abs(((float) (child.getRight() - x)) * (scale - 1.0f));
                return Math.abs(((float) (child.getLeft() - x)) * (scale - 1.0f));
            }
            lastEndX = (lastEndX + 0.0f) + additionX;
            // With lastEndX 12.5 and additionX 5, this returns 22.5 to the next child outward.
            return lastEndX + additionX;
        }
        return 0.0f;
    }

    // scale grows towards 1.25 as the child center approaches the gallery center
    private float computeScale(View child, int index, int center, int distanceX, int x) {
        float scale = 1.0f;
        int diff = Math.abs(x - distanceX);
        float effectRangeHalf = ((float) this.effectRange) / 2.0f;
        if (((float) diff) > effectRangeHalf) {
            scale = 1.0f;
        } else {
            // Within half the range, 2 - gOffset lies between 1 and 2 and is clamped to 1.25. For
            // example, a half range of 55 and a diff of 50 give 2 - 0.909 ≈ 1.09.
            float gOffset = ((float) diff) / effectRangeHalf;
            scale = 2.0f - gOffset;
            if (scale > 1.25f) {
                scale = 1.25f;
            }
        }
        return scale;
    }

    public static boolean isApi16OrLater() {
        return Build.VERSION.SDK_INT >= 16;
    }

    private int getCenterOfCoverflow() {
        return (((getWidth() - getPaddingLeft()) - getPaddingRight()) / 2) + getPaddingLeft();
    }

    public static float dpToPx(Context context, float dp) {
        // Scales by densityDpi relative to the 160 dpi baseline.
        return (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f) * dp;
    }
}

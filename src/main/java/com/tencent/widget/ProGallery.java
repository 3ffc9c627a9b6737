package com.tencent.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.image.TileParams;

/**
 * A Gallery of full-screen pictures that tells its OnNoBlankListener which pages it keeps, so the
 * pages next to the one shown are loaded before they slide in (no blank page) and pages that
 * left are freed; a pinch zooms the page shown.
 */
public class ProGallery extends Gallery {

    /** Page life events of a ProGallery. */
    public interface OnNoBlankListener {
        /** The page at position settled as the one shown. */
        void onSlot(int position, View view, ViewGroup parent);

        /** The page's view left the gallery. */
        void onViewDetached(int position, View view, ViewGroup parent, boolean willBeReused);

        /** The page at position is about to show (view is null when it has no view yet). */
        View onCreateItemView(int position, View view, ViewGroup parent);

        /** The page at position is no longer kept. */
        void onItemRecycled(int position, View view, ViewGroup parent);

        /** A pinch starts on the page shown. */
        void onScaleBegin(int position, View view, ViewGroup parent);

        /** Which part of the page's picture is on screen, and at what scale. */
        void bindDrawableCallback(int position, View view, TileParams tileParams);
    }

    /** How many pages on each side of the one shown are kept loaded. */
    static final int KEEP = 1;
    static final float MAX_SCALE = 4f;

    private OnNoBlankListener noBlankListener;
    /** The pages kept loaded, by position, with their views where they have one. */
    private final SparseArray<View> keptPages = new SparseArray<View>();
    private int settledPosition = INVALID_POSITION;
    private final ScaleGestureDetector scaleDetector;
    float scale = 1f;
    /** The page shown when the finger went down: a swipe moves one page from it. */
    private int downPosition;

    public ProGallery(Context context) {
        this(context, null);
    }

    public ProGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (noBlankListener != null && getSelectedView() != null) {
                    noBlankListener.onScaleBegin(getSelectedItemPosition(), getSelectedView(), ProGallery.this);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setPageScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setOnNoBlankListener(OnNoBlankListener listener) {
        noBlankListener = listener;
    }

    /** Each page fills the gallery, so its picture shows fitted to the gallery's size. */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateKeptPages();
    }

    /**
     * Keeps the pages from KEEP before to KEEP after the one shown: new ones are created, those
     * out of the range are detached and recycled; a change of the page shown resets the zoom.
     */
    void updateKeptPages() {
        if (noBlankListener == null || getAdapter() == null) {
            return;
        }
        int selected = getSelectedItemPosition();
        int count = getAdapter().getCount();
        if (selected == INVALID_POSITION || count == 0) {
            return;
        }
        int first = Math.max(0, selected - KEEP);
        int last = Math.min(count - 1, selected + KEEP);
        for (int i = keptPages.size() - 1; i >= 0; i--) {
            int position = keptPages.keyAt(i);
            if (position < first || position > last) {
                View view = keptPages.valueAt(i);
                keptPages.removeAt(i);
                if (view != null) {
                    noBlankListener.onViewDetached(position, view, this, false);
                }
                noBlankListener.onItemRecycled(position, view, this);
            }
        }
        for (int position = first; position <= last; position++) {
            View view = viewAt(position);
            if (keptPages.indexOfKey(position) < 0) {
                keptPages.put(position, view);
                noBlankListener.onCreateItemView(position, view, this);
            } else if (view != null) {
                keptPages.put(position, view);
            }
        }
        if (selected != settledPosition) {
            settledPosition = selected;
            scale = 1f;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setScaleX(1f);
                getChildAt(i).setScaleY(1f);
            }
            noBlankListener.onSlot(selected, getSelectedView(), this);
        }
    }

    private View viewAt(int position) {
        int index = position - getFirstVisiblePosition();
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    /** Zooms the page shown (1 to MAX_SCALE) and tells the listener which part of it shows. */
    void setPageScale(float value) {
        scale = Math.max(1f, Math.min(MAX_SCALE, value));
        View view = getSelectedView();
        if (view == null) {
            return;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (noBlankListener != null) {
            TileParams params = new TileParams();
            params.visible = true;
            params.scale = scale;
            int w = view.getWidth();
            int h = view.getHeight();
            int visibleW = Math.round(w / scale);
            int visibleH = Math.round(h / scale);
            int left = (w - visibleW) / 2;
            int top = (h - visibleH) / 2;
            params.clipRect = new Rect(left, top, left + visibleW, top + visibleH);
            params.destRect = new Rect(0, 0, w, h);
            params.tileMode = TileParams.TYPE_SINGLE;
            noBlankListener.bindDrawableCallback(getSelectedItemPosition(), view, params);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        downPosition = getSelectedItemPosition();
        return super.onDown(e);
    }

    /** A swipe, however fast, moves to the page next to the one it started on. */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int target = downPosition + (velocityX < 0 ? 1 : -1);
        int selected = getSelectedItemPosition();
        if (target >= 0 && target < getCount() && target != selected) {
            onKeyDown(target > selected ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT, null);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}

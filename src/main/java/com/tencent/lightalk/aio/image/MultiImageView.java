package com.tencent.lightalk.aio.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through pictures, one BigImageView a page; a page zoomed in keeps the drag for itself
 * instead of turning the page.
 */
public class MultiImageView extends ViewPager {

    /** The pager's scroll state (ViewPager.SCROLL_STATE_*), kept by MultiImageViewPageListener. */
    int scrollState;
    private final List<View> pages = new ArrayList<View>();

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new MultiImageViewPageListener(this));
    }

    /** Shows the pictures of these files, the first one first. */
    public void setImages(List<String> paths) {
        pages.clear();
        if (paths != null) {
            for (String path : paths) {
                BigImageView view = new BigImageView(getContext());
                view.setImagePath(path);
                pages.add(view);
            }
        }
        setAdapter(new ImagePagerAdapter(pages));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int current = getCurrentItem();
        if (current >= 0 && current < pages.size() && ((BigImageView) pages.get(current)).isZoomed()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

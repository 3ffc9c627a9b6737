/*
 * Pages a fixed list of already-built views through a ViewPager: each page object is the view
 * itself, so instantiateItem attaches the list's view at that position and destroyItem detaches it
 * again.
 */
package com.tencent.lightalk.aio.image;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List items;

    ImagePagerAdapter(List items) {
        // A null list becomes an empty one, so getCount reports zero instead of failing.
        this.items = items == null ? new ArrayList() : items;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) this.items.get(position));
        return this.items.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) this.items.get(position));
    }
}

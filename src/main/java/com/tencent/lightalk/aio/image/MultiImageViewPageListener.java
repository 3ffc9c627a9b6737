/*
 * Relays ViewPager page events for a MultiImageView: all three callbacks log at develop level, and
 * only the scroll-state change has a further effect, storing the new state in
 * multiImageView.scrollState.
 */
package com.tencent.lightalk.aio.image;

import android.support.v4.view.ViewPager;

import com.tencent.qphone.base.util.QLog;

class MultiImageViewPageListener implements ViewPager.OnPageChangeListener {
    final MultiImageView multiImageView;

    MultiImageViewPageListener(MultiImageView multiImageView) {
        this.multiImageView = multiImageView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (QLog.isDevelopLevel()) {
            QLog.d("MultiImageView", 4, "onPageScrolled: position=" + position + ", positionOffset=" + positionOffset + ", positionOffsetPixels=" + positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (QLog.isDevelopLevel()) {
            QLog.d("MultiImageView", 4, "onPageSelected:" + position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (QLog.isDevelopLevel()) {
            QLog.d("MultiImageView", 4, "onPageScrollStateChanged:" + state);
        }
        // Stored outside the log guard, so the state is kept even when logging is off.
        this.multiImageView.scrollState = state;
    }
}

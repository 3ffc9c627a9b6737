package com.tencent.av.gaudio;

import com.tencent.av.widget.ScrollLayout;

/**
 * The member grid shows another page: the page dots follow.
 */
class ScrollStateListener implements ScrollLayout.OnScrollListener {
    final GaActivity activity;

    ScrollStateListener(GaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int page) {
        activity.mCurrentPage = page;
        activity.setIndicatorSelected(page);
    }
}

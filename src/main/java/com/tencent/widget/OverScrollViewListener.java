package com.tencent.widget;

import android.view.View;

/**
 * Told as a list is pulled down past its top (to load earlier messages): start, each move, the
 * release, and onPullRefresh when it is released pulled past its header's height. state is the
 * pull distance in pixels.
 */
public interface OverScrollViewListener {

    void onPullStart(int state, View header, AbsListView list);

    void onPullMove(int state, View header, AbsListView list);

    void onPullEnd(int state, View header, AbsListView list);

    /** @return true to keep the header shown while the loading runs */
    boolean onPullRefresh(int state, View header, AbsListView list);
}

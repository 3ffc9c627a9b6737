/*
 * Click handler that asks the picker host, through PhotoListFragment's pickerProxy, to hide its
 * bars, passing false twice.
 */
package com.tencent.lightalk.aio.photo;

import android.view.View;

/**
 * 收起 Bars
 */
class AlbumOptionClickListener implements View.OnClickListener {
    final PhotoListFragment host;

    AlbumOptionClickListener(PhotoListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.pickerProxy.setBarsVisible(false, false);
    }
}

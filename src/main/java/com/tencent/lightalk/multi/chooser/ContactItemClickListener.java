package com.tencent.lightalk.multi.chooser;

import android.view.View;

import com.tencent.mobileqq.widget.hlv.HorizontalAdapterView;

/**
 * 联系人点击接口
 *
 */
class ContactItemClickListener implements HorizontalAdapterView.OnItemClickListener {

    /**
     * Handles clicks in the horizontal strip by looking up the checked object at the clicked
     * position in the activity's adapter.
     */
    final QCChooserActivity activity;

    ContactItemClickListener(final QCChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(HorizontalAdapterView parent, View view, int position, long id) {
        activity.adapter.getCheckedObject(position);
    }
}

package com.tencent.lightalk.multi.chooser;

import android.view.View;

import com.tencent.mobileqq.widget.hlv.HorizontalAdapterView;

/**
 * 联系人点击接口
 *
 */
class ContactItemClickListener implements HorizontalAdapterView.OnItemClickListener {

    /**
     * A tap on an item of the horizontal strip takes that item out of the selection (the
     * adapter then tells its selection listener).
     */
    final QCChooserActivity activity;

    ContactItemClickListener(final QCChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(HorizontalAdapterView parent, View view, int position, long id) {
        activity.adapter.selectItem(activity.adapter.getSelected(position));
    }
}

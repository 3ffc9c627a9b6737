package com.tencent.mobileqq.widget.hlv;

import android.view.View;

/**
 * A horizontal row of adapter items (HListView), with its item listener.
 */
public interface HorizontalAdapterView {

    Object getItemAtPosition(int position);

    interface OnItemClickListener {
        void onItemClick(HorizontalAdapterView parent, View view, int position, long id);
    }
}

package com.tencent.lightalk;

import android.view.View;

import unnamed.ContactAllAdapter;

/**
 * Touch callbacks of the all-contacts list: a tap opens the row, a double tap checks it; a long
 * press does nothing here.
 */
class DragListener implements ContactAllAdapter.ContactTouchCallback {
    final ContactFragment fragment;

    DragListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemTapUp(View itemView) {
        ContactFragment.callDoAllClickListItem(fragment, itemView);
    }

    @Override
    public void onItemLongPress(View itemView) {
    }

    @Override
    public void onItemDoubleTap(View itemView) {
        ContactFragment.callItemDoubleTap(fragment, itemView);
    }
}

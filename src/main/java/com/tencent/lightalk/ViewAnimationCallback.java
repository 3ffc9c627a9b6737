/*
 * Call-tips callback for a list item: OK dials the stored view with false and 0, cancel with true
 * and the given time, and more does nothing.
 */
package com.tencent.lightalk;

import android.view.View;

class ViewAnimationCallback implements CallTipsDialog.CallTipsListener {
    final DialFragment owner;
    final View view;

    ViewAnimationCallback(DialFragment owner, View view) {
	this.owner = owner;
	this.view = view;
    }

    public void onOk() {
	owner.dialFromItem(view, false, 0L);
    }

    public void onCancel(long time) {
	owner.dialFromItem(view, true, time);
    }

    public void onMore() {
    }
}

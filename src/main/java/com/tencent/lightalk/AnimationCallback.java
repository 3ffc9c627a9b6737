/*
 * Routes call-tips choices into DialFragment.dialInputNumber: OK passes false and 0, cancel passes
 * true with its time, and more does nothing.
 */
package com.tencent.lightalk;

class AnimationCallback implements CallTipsDialog.CallTipsListener {
    final DialFragment owner;

    AnimationCallback(DialFragment owner) {
	this.owner = owner;
    }

    public void onOk() {
	owner.dialInputNumber(false, 0L);
    }

    public void onCancel(long time) {
	owner.dialInputNumber(true, time);
    }

    public void onMore() {
    }
}

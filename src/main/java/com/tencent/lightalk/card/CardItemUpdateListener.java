/*
 * Forwards a call-tips dialog's result for one row to CardViewProxy: OK calls handleItemClick with
 * false, cancel calls handleItemAction with true and the duration, and more is ignored.
 */
package com.tencent.lightalk.card;

import com.tencent.lightalk.CallTipsDialog;

class CardItemUpdateListener implements CallTipsDialog.CallTipsListener {
    final CardViewProxy owner;
	final CardItem item;

	CardItemUpdateListener(CardViewProxy container, CardItem item) {
		this.owner = container;
		this.item = item;
	}

	@Override
	public void onOk() {
		owner.handleItemClick(item, false);
	}

	@Override
	public void onCancel(long durationTimes) {
		owner.handleItemAction(item, true, durationTimes);
	}

	@Override
	public void onMore() {
	}
}

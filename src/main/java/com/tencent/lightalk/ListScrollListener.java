/*
 * Hides the member selector's keyboard when its list enters scroll state 1. Scroll positions are
 * ignored.
 */
package com.tencent.lightalk;

import com.tencent.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	final MemberSelectorFragment owner;

	ListScrollListener(MemberSelectorFragment owner) {
		this.owner = owner;
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only state 1 acts. Every other scroll state does nothing.
		if (scrollState == 1)
			owner.hideKeyboard();// 滑动列表，收起键盘
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}

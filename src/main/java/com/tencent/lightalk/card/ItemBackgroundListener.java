/*
 * When a row's popup closes, puts the row view's standard list background back, replacing whatever
 * background was set while the popup was open.
 */
package com.tencent.lightalk.card;

import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.widget.PopupWindow;

class ItemBackgroundListener implements PopupWindow.OnDismissListener {
    final CardViewProxy owner;
	final View view;

	ItemBackgroundListener(CardViewProxy container, View view) {
		this.owner = container;
		this.view = view;
	}

	@Override
	public void onDismiss() {
		view.setBackgroundResource(R.drawable.common_list_item_bg);
	}
}

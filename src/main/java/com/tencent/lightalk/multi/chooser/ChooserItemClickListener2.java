/*
 * Listens for taps on the horizontal strip of selected friends and deselects the tapped one,
 * reading it from the chooser's selected adapter and removing it through the friend adapter.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.View;

import com.tencent.lightalk.data.QFriend;
import com.tencent.mobileqq.widget.hlv.HorizontalAdapterView;

class ChooserItemClickListener2 implements HorizontalAdapterView.OnItemClickListener {
	final QQChooserActivity chooser;

	ChooserItemClickListener2(QQChooserActivity chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onItemClick(HorizontalAdapterView parent, View view, int position, long id) {
		QFriend friend = (QFriend) chooser.selectedAdapter.getItem(position);
		chooser.friendAdapter.removeSelectedFriend(friend);
	}

}

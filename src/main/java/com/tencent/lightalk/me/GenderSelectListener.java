/*
 * Applies the gender picked in MeDetailFragment's genderSheet. Item 0 sets gender 1 and item 1
 * sets gender 2. The new gender is sent to cardManager on a clone of cardInfo, only when cardInfo
 * exists and its gender differs. The sheet is dismissed after every item.
 */
package com.tencent.lightalk.me;

import android.view.View;

import com.tencent.lightalk.data.CardQCall;
import com.tencent.util.DebugLog;
import com.tencent.widget.ActionSheetDialog;

class GenderSelectListener implements ActionSheetDialog.ActionSheetClickListener {
	final MeDetailFragment fragment;

	GenderSelectListener(MeDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View paramView, int itemId) {
		DebugLog.log("MeDetailFragment", "itemId:%d", new Object[]{Integer.valueOf(itemId)});
		switch (itemId) {
		case 0:
			if (fragment.cardInfo != null) {
				if (fragment.cardInfo.gender != 1) {
					// Cloning leaves fragment.cardInfo untouched until the card manager reports
					// the update.
					CardQCall qCall = (CardQCall) fragment.cardInfo.clone();
					qCall.gender = 1;
					fragment.cardManager.setQCallCard(fragment.cardInfo, qCall);
				} else {
					fragment.genderSheet.dismiss();
				}
			}
			break;
		case 1:
			if (fragment.cardInfo != null) {
				if (fragment.cardInfo.gender != 2) {
					CardQCall qCall = (CardQCall) fragment.cardInfo.clone();
					qCall.gender = 2;
					fragment.cardManager.setQCallCard(fragment.cardInfo, qCall);
				} else {
					fragment.genderSheet.dismiss();
				}
			}
			break;
		}
		fragment.genderSheet.dismiss();
	}
}

/*
 * Handles MeDetailFragment's phone option sheet. Item 0 opens MeDetailPhoneFirstActivity with the
 * fragment's cardInfo under "key_intent_card" and applies the transition. Every item, including
 * unhandled ones, then dismisses the sheet.
 */
package com.tencent.lightalk.me;

import android.content.Intent;
import android.view.View;

import com.tencent.lightalk.account.phone.MeDetailPhoneFirstActivity;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.widget.ActionSheetDialog;

class PhoneOptionListener implements ActionSheetDialog.ActionSheetClickListener {

	final MeDetailFragment fragment;
	final ActionSheetDialog dialog;

	PhoneOptionListener(MeDetailFragment fragment, ActionSheetDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(View paramView, int pos) {
		switch (pos) {
		case 0:
			Intent unbindIntent = new Intent(fragment.getActivity(), MeDetailPhoneFirstActivity.class);
			unbindIntent.putExtra("key_intent_card", fragment.cardInfo);
			fragment.getActivity().startActivity(unbindIntent);
			ActivityAnimUtil.applyTransition(fragment.getActivity(), true, true);
			break;
		}
		dialog.dismiss();
	}

}

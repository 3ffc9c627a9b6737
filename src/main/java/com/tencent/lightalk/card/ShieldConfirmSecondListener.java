/*
 * Handles the confirm sheet opened by ShieldToggleAltListener and reaches CardViewProxy through
 * owner.owner. Item 0 shields the card's contact and item 1 cancels.
 */
package com.tencent.lightalk.card;

import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.widget.ActionSheetDialog;

class ShieldConfirmSecondListener implements ActionSheetDialog.ActionSheetClickListener {
    final ShieldToggleAltListener owner;
	final ActionSheetDialog dialog;

	ShieldConfirmSecondListener(ShieldToggleAltListener container,
			ActionSheetDialog dialog) {
		this.owner = container;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(View v, int id) {
		switch (id)
		{
		case 0:
			// Only with a network is shielded set true and the contact's qcallUin blacklisted.
			// Otherwise a net-error toast is shown, offset by the title bar height, and the flag
			// is untouched.
			if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
				owner.owner.shielded = true;
				owner.owner.blacklistManager.addBlacklist(owner.owner.card.qcallUin);
			} else {
				CustomToast
					.makeToastText(owner.owner.getActivity(),
									owner.owner.getActivity().getString(R.string.net_error_tip),
									0)
					.showToastAndGet(owner.owner.getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
			}
			// The icon refresh and the report follow either branch, so a failed attempt is still
			// reported.
			owner.owner.updateShieldIcon();
			StatisticsReporter.report(QCallApplication.getInstance(),
					"Q_CliOper",
					"", "", 
					"0x8005BDE",
					"0x8005BDE",
					0, 0,
					"",
					"",
					"", "");
			dialog.dismiss();
			break;
		// Item 1 just closes the sheet; other ids are ignored.
		case 1:
			dialog.dismiss();
		}
	}
}

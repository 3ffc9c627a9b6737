/*
 * Handles a shield confirm sheet opened from CardMenuItemListener and reaches CardViewProxy
 * through its cardViewProxy field. Item 0 shields the card's contact and item 1 cancels.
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

class ShieldEnableListener implements ActionSheetDialog.ActionSheetClickListener {
    final CardMenuItemListener owner;
	final ActionSheetDialog dialog;

	ShieldEnableListener(CardMenuItemListener container,
			ActionSheetDialog dialog) {
		this.owner = container;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(View v, int id) {
		switch (id)
		{
		case 0:
			// Shielding requires a network: shielded turns true and qcallUin goes to the blacklist
			// manager. Without a network, a net-error toast sits below the title bar height and
			// nothing else changes.
			if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
				owner.cardViewProxy.shielded = true;
				owner.cardViewProxy.blacklistManager.addBlacklist(owner.cardViewProxy.card.qcallUin);
			} else {
				CustomToast
					.makeToastText(owner.cardViewProxy.getActivity(),
									owner.cardViewProxy.getActivity().getString(R.string.net_error_tip),
									0)
					.showToastAndGet(owner.cardViewProxy.getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
			}
			// The icon refresh and the statistics report happen in both branches, so the report
			// goes out even when the shield was not applied.
			owner.cardViewProxy.updateShieldIcon();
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
		// Item 1 only dismisses; unknown ids do nothing.
		case 1:
			dialog.dismiss();
		}
	}
}

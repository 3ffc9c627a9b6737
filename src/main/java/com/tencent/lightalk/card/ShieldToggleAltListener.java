/*
 * Treats item 0 of a sheet as a shield toggle for the card's contact. A contact that is already
 * shielded is unshielded at once. An unshielded one needs a second confirm sheet, whose choice
 * ShieldConfirmSecondListener handles.
 */
package com.tencent.lightalk.card;

import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.widget.ActionSheetDialog;

class ShieldToggleAltListener implements ActionSheetDialog.ActionSheetClickListener {
    final CardViewProxy owner;
	final ActionSheetDialog dialog;

	ShieldToggleAltListener(CardViewProxy container,
			ActionSheetDialog dialog) {
		this.owner = container;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(View v, int id) {
		switch (id)
		{
		case 0:
			// The first sheet closes before either branch runs, so the confirm sheet does not
			// stack on top of it.
			dialog.dismiss();
			if (owner.shielded)
			{
				// Unshielding needs a network; without one, the flag and the blacklist are left
				// alone, yet the icon refresh and the report still run.
				if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
					owner.shielded = false;
					owner.blacklistManager.removeBlacklist(owner.card.qcallUin);
				}
				owner.updateShieldIcon();
				StatisticsReporter.report(QCallApplication.getInstance(),
						"Q_CliOper",
						"", "", 
						"0x8005BDF",
						"0x8005BDF",
						0, 0,
						"",
						"",
						"", "");
			}
			else
			{
				// This local dialog shadows the field; the new listener is handed the new sheet,
				// so it dismisses the confirm sheet rather than this one.
				ActionSheetDialog dialog = new ActionSheetDialog(owner.getActivity());
				dialog.setTitle(owner.getActivity().getString(R.string.card_btn_shield_confirm));
				dialog.addItemByResource(R.string.comfirm);
				dialog.addItemByResource(R.string.cancel);
				dialog.setListener(new ShieldConfirmSecondListener(this,
						dialog));
				StatisticsReporter.report(QCallApplication.getInstance(),
						"Q_CliOper",
						"", "", 
						"0x8005BDD",
						"0x8005BDD",
						0, 0,
						"",
						"",
						"", "");
				dialog.show();
			}
			break;
		// Item 1 closes the sheet.
		case 1:
			dialog.dismiss();
		}
	}
}

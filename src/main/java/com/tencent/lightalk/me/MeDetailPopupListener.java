package com.tencent.lightalk.me;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.widget.ActionSheetDialog;

/**
 * Item 0 takes a photo and item 1 picks from the album, in the sheet's order; other indexes do nothing. The dialog is
 * dismissed after any item.
 */
class MeDetailPopupListener implements ActionSheetDialog.ActionSheetClickListener {
	final MeDetailFragment fragment;
	final ActionSheetDialog dialog;

	MeDetailPopupListener(MeDetailFragment fragment, ActionSheetDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(View button, int whichButton) {
		switch (whichButton) {
		case 0:
			StatisticsReporter.report(QCallApplication.getInstance(),
					"Q_CliOper",
					"",
					"",
					"0X800429B",
					"0X800429B",
					0, 0, "", "", "", "");
			fragment.imagePicker.startCameraPick();
			break;
		case 1:
			StatisticsReporter.report(QCallApplication.getInstance(),
					"Q_CliOper",
					"",
					"",
					"0X800429C",
					"0X800429C",
					0, 0, "", "", "", "");
			fragment.imagePicker.startPicker();
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}

/*
 * Closes the stored BirthdayPickerDialog when any button is clicked; the dialog argument and which
 * are ignored.
 */
package com.tencent.lightalk.me;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final MeDetailFragment fragment;

	final BirthdayPickerDialog dialog;

	DismissDialogListener(MeDetailFragment fragment, BirthdayPickerDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
	}
}

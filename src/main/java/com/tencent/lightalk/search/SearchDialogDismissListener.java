/*
 * On dismissal, empties the dialog's source and result lists by calling its clearData.
 */
package com.tencent.lightalk.search;

import android.content.DialogInterface;

class SearchDialogDismissListener implements DialogInterface.OnDismissListener {
	final SearchDialog dialog;

	SearchDialogDismissListener(SearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		this.dialog.clearData();
	}
}

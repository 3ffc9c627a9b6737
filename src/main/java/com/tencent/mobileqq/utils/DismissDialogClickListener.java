/*
 * Click handler that marks the call guide as shown in AdPrefs, then dismisses the dialog given at
 * construction.
 */
package com.tencent.mobileqq.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.lightalk.utils.AdPrefs;

final class DismissDialogClickListener implements View.OnClickListener {
	final Dialog dialog;
	
	DismissDialogClickListener(Dialog dialog){
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AdPrefs.setCallGuideShown(true);
		dialog.dismiss();
	}
}

/*
 * On each back-key event, down or up alike, records the call guide as shown and dismisses the
 * dialog; returns false, leaving the event unconsumed.
 */
package com.tencent.mobileqq.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.lightalk.utils.AdPrefs;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// 按返回键时关闭引导对话框
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AdPrefs.setCallGuideShown(true);
			dialog.dismiss();
		}
		return false;
	}
}

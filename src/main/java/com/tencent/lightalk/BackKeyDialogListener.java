/*
 * Dialog key listener that consumes the Back key by returning true, so Back cannot dismiss the
 * dialog; every other key returns false and gets default handling.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDialogListener implements DialogInterface.OnKeyListener {
	final BaseChatPie owner;

	BackKeyDialogListener(BaseChatPie owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
		}
		return handled;
	}
}

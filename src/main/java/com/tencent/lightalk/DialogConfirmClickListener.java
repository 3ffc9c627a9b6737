/*
 * Dialog button handler that dismisses the owner's dialog and then finishes owner.host, whichever
 * button was pressed.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

class DialogConfirmClickListener implements DialogInterface.OnClickListener {
	final BaseChatPie owner;

	DialogConfirmClickListener(BaseChatPie owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		owner.dismissDialog();
		owner.host.finish();
	}
}

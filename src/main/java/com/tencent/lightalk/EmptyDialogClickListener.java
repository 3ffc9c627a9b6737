/*
 * Dialog button handler with an empty body, so pressing its button triggers no action of its own.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final BaseChatPie owner;

	EmptyDialogClickListener(BaseChatPie owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
	}
}

/*
 * Dialog button handler that dismisses the owner's dialog, then builds an intent whose
 * "k_main_args" bundle sets "currentTab" to 1 and passes it to handleIntent; owner.context must be
 * a MainActivity or the cast throws ClassCastException.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class MainTabNavigateListener implements DialogInterface.OnClickListener {
	final BaseChatPie owner;

	MainTabNavigateListener(BaseChatPie owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		owner.dismissDialogSafely();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("currentTab", 1);
		intent.putExtra("k_main_args", bundle);
		((MainActivity) owner.context).handleIntent(intent);
	}
}

/*
 * Shows a short weak-network toast with the application as context; run it on a Looper thread such
 * as main.
 */
package com.tencent.lightalk.app;

import android.widget.Toast;

import com.tencent.lightalk.R;

class WeakNetToastTask implements Runnable {

	final BaseApplicationImp app;

	WeakNetToastTask(final BaseApplicationImp app) {
		this.app = app;
	}

	@Override
	public void run() {
		Toast.makeText(QCallApplication.getInstance(),
				R.string.toast_net_weak, Toast.LENGTH_SHORT).show();
	}

}

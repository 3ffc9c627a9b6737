/*
 * Click handler that routes any view click to the owning WebActivity's onBackPressed.
 */
package com.tencent.lightalk.web;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
	final WebActivity activity;
	
	BackClickListener(WebActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
        activity.onBackPressed();
	}

}

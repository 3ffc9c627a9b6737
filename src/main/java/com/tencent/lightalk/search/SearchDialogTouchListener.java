/*
 * Hides the soft keyboard on any touch of the result list, returning false so the list still
 * handles the touch.
 */
package com.tencent.lightalk.search;

import android.view.MotionEvent;
import android.view.View;

class SearchDialogTouchListener implements View.OnTouchListener {
	final SearchDialog dialog;

	SearchDialogTouchListener(SearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.dialog.hideKeyboardFromView(v);
		return false;
	}
}

package com.tencent.lightalk;

import android.view.View;

import com.tencent.util.DebugLog;

class FocusChangeListener implements View.OnFocusChangeListener {
    final DialFragment owner;

    FocusChangeListener(DialFragment owner) {
	this.owner = owner;
    }

    /**
     * The system keyboard is hidden on both gain and loss of focus. The T9 pad shows only on gain.
     */
    public void onFocusChange(View view, boolean hasFocus) {
	DebugLog.log(owner.TAG, "EditText onFocusChange.", new Object[0]);

	// hide soft keyboard which has opened by system
	owner.hideSoftKeyboard(view);
	// show T9 keyboard
	if (hasFocus) {
	    owner.showKeyboard();
	}
    }
}

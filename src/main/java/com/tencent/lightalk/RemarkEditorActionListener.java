/*
 * Runs saveRemark when the keyboard's Done action fires on the remark field.
 */
package com.tencent.lightalk;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RemarkEditorActionListener implements TextView.OnEditorActionListener{
	final ModifyRemarkFragment owner;
	RemarkEditorActionListener(ModifyRemarkFragment owner) {
		this.owner = owner;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
        	owner.saveRemark();
            // True consumes the Done action. Other actions return false and keep their default
            // handling.
            return true;
        }
        return false;
	}
}

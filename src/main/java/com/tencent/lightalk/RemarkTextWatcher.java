/*
 * Keeps the remark counter and the done button in step with the text on every change. Length is
 * measured with AccountNameUtils display length, against a fixed limit of 124.
 */
package com.tencent.lightalk;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.lightalk.account.AccountNameUtils;

class RemarkTextWatcher implements TextWatcher{
	final ModifyRemarkFragment owner;

	RemarkTextWatcher(ModifyRemarkFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Writes display length over 124, for example 20/124.
		owner.countView.setText(AccountNameUtils.getDisplayLength(s.toString()) + "/124");
        // Above 124 the counter turns red, gains the over-limit prefix and done is disabled.
        // Exactly 124 stays black and enabled.
        if (AccountNameUtils.getDisplayLength(s.toString()) > 124) {
            owner.countView.setTextColor(Color.RED);
            owner.countView.setText(owner.getString(R.string.qcall_me_num_over)
                    + AccountNameUtils.getDisplayLength(s.toString()) + "/124");
            owner.titleBar.setRightTitleClickable(false);
        } else {
            owner.countView.setTextColor(Color.BLACK);
            owner.titleBar.setRightTitleClickable(true);
        }
        // A second pass works on trimmed text. Blank text disables done even under the limit. Done
        // is re-enabled only when the trimmed length is below 124, so a trimmed length of exactly
        // 124 keeps the state set above.
        if (s.toString().trim().length() == 0) {
            owner.titleBar.setRightTitleClickable(false);
        } else if (AccountNameUtils.getDisplayLength(s.toString().trim()) < 124) {
            owner.titleBar.setRightTitleClickable(true);
        }
	}

}

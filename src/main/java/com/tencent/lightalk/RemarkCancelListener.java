/*
 * Back button of the remark editor. It hides the keyboard for editText and calls goBack without
 * saveRemark, so any edit is dropped.
 */
package com.tencent.lightalk;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class RemarkCancelListener implements View.OnClickListener {
	final ModifyRemarkFragment owner;

	RemarkCancelListener(ModifyRemarkFragment owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.editText.getWindowToken(), 0);
        owner.goBack();
	}
}

/*
 * Done button of the remark editor. All checks and the request happen in saveRemark.
 */
package com.tencent.lightalk;

import android.view.View;

class RemarkDoneListener implements View.OnClickListener{
	final ModifyRemarkFragment owner;
	
	RemarkDoneListener(ModifyRemarkFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		owner.saveRemark();
	}
}

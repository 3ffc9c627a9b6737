/*
 * Handles the cancel and confirm buttons of the chat title editor. Confirm trims the typed text
 * and shortens it to a length limit. It passes the result to onTitleEditConfirm only when the
 * network is up and the result is non-empty and differs from the current title; every other path,
 * including a plain cancel, ends in onTitleEditCancel.
 */
package com.tencent.lightalk;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.mobileqq.widget.CustomToast;

class TitleEditClickListener implements View.OnClickListener {
	final BaseChatViewProxy owner;

	TitleEditClickListener(BaseChatViewProxy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.aio_title_edit_cancel:
			owner.onTitleEditCancel();
			break;
		case R.id.aio_title_edit_confirm:
			String title = "";
			if (owner.titleEditText != null && owner.titleEditText.getText() != null) {
				String str = owner.titleEditText.getText().toString();
				// The limit is 124 for uinType 10000 and 30 otherwise; getTruncateIndex picks
				// where the trimmed name is cut for that limit.
				int maxLen = 30;
				if (owner.sessionInfo.uinType == 10000)maxLen = 124;
				String strName = str.trim();
				title = strName.substring(0, AccountNameUtils.getTruncateIndex(strName, maxLen));
			}
		      
			// Offline, a warning toast is shown and the edit is cancelled even if the title
			// changed.
			if (!NetworkUtils.isNetworkAvailable(owner.context)) {
				CustomToast.makeToast(owner.context, CustomToast.ICON_WARNING, owner.context.getString(R.string.member_selector_network_unavailable),
						                                   Toast.LENGTH_SHORT).showToastAndGet(owner.getHostState());
		        owner.onTitleEditCancel();
		        break;
		    }
			if ((!TextUtils.isEmpty(title)) && !title.equals(owner.titleBar.getCenterTitle())) {
				owner.onTitleEditConfirm(title);
			} else {
				owner.onTitleEditCancel();
			}
		}
	}
}

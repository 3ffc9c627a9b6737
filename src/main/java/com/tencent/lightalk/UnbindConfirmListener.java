/*
 * Handles a tap in the unbind action sheet: position 0 starts the QQ unbind flow from the
 * fragment's activity, other positions do nothing more, and the sheet is dismissed in every case.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.account.qq.UnbindQQActivity;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.widget.ActionSheetDialog;

class UnbindConfirmListener implements ActionSheetDialog.ActionSheetClickListener {
	final QFriendInviteListFragment fragment;
	final ActionSheetDialog dialog;
	
	UnbindConfirmListener(QFriendInviteListFragment fragment, ActionSheetDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
    @Override
    public void onItemClick(View view, int position) {
        if (position == 0) {
            QCallUtils.startUnbindQQ(fragment.getActivity(), UnbindQQActivity.NO_VALUE);
        }
        dialog.dismiss();
    }
}

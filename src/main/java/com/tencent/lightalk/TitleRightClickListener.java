/*
 * Opens the fragment's unbind action sheet when the title bar's right button is tapped.
 */
package com.tencent.lightalk;

import android.view.View;

class TitleRightClickListener implements View.OnClickListener {
	final QFriendInviteListFragment fragment;
	
	TitleRightClickListener(QFriendInviteListFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onClick(View v) {
        fragment.showUnbindDialog();
    }
}

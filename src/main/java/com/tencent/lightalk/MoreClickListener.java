/*
 * Opens the unbind action sheet on the friend list view when the title bar's more button is
 * tapped.
 */
package com.tencent.lightalk;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final FriendListView friendView;

    MoreClickListener(FriendListView friendView) {
        this.friendView = friendView;
    }

    @Override
    public void onClick(View v) {
        friendView.showUnbindDialog();
    }

}

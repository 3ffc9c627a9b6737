/*
 * Handles the friend list's unbind action sheet: the first item starts the unbind QQ flow, and
 * every choice closes the sheet.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.account.qq.UnbindQQActivity;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.widget.ActionSheetDialog;

class UnbindDialogListener implements ActionSheetDialog.ActionSheetClickListener {
    final FriendListView friendView;
    final ActionSheetDialog dialog;

    UnbindDialogListener(FriendListView friendView, ActionSheetDialog dialog) {
        this.friendView = friendView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Position 0 is the unbind item added first in showUnbindDialog; cancel only dismisses.
        if (position == 0) {
            QCallUtils.startUnbindQQ(friendView.getActivity(),
                    UnbindQQActivity.NO_VALUE);
        }
        dialog.dismiss();
    }

}

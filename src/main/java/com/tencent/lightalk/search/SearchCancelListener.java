/*
 * Cancel-button handler for FriendSearchDialog that hides the soft keyboard from the clicked view
 * and dismisses the dialog.
 */
package com.tencent.lightalk.search;

import android.view.View;

class SearchCancelListener implements View.OnClickListener {
    final FriendSearchDialog dialog;

    SearchCancelListener(FriendSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideKeyboardFromView(v);
        dialog.dismiss();
    }
}

/*
 * Cancel-button handler for DeleteMemberSearchDialog: hides the soft keyboard from the clicked
 * view, then dismisses the dialog.
 */
package com.tencent.lightalk.search;

import android.view.View;

class DeleteMemberCancelListener implements View.OnClickListener {
    final DeleteMemberSearchDialog dialog;

    DeleteMemberCancelListener(DeleteMemberSearchDialog deleteMemberSearchDialog) {
        dialog = deleteMemberSearchDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideKeyboardFromView(v);
        dialog.dismiss();
    }
}

/*
 * Closes a ContactSearchDialog from its cancel button, hiding the soft keyboard tied to the
 * clicked view before dismissing.
 */
package com.tencent.lightalk.search;

import android.view.View;

class ContactCancelListener implements View.OnClickListener {
    final ContactSearchDialog dialog;

    ContactCancelListener(ContactSearchDialog contactSearchDialog) {
        dialog = contactSearchDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideKeyboardFromView(v);
        dialog.dismiss();
    }
}

/*
 * Hides the soft keyboard whenever the member list is touched. Returning false leaves the touch
 * unconsumed, so the list still scrolls and swipes.
 */
package com.tencent.lightalk.search;

import android.view.MotionEvent;
import android.view.View;

class DeleteMemberTouchListener implements View.OnTouchListener {
    final DeleteMemberSearchDialog dialog;

    DeleteMemberTouchListener(DeleteMemberSearchDialog deleteMemberSearchDialog) {
        dialog = deleteMemberSearchDialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        dialog.hideKeyboardFromView(view);
        return false;
    }
}

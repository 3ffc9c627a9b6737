/*
 * Does the same dismissal as the blank-area listener, but is wired to the
 * start_discuss_blank_title_clickable view. Nothing happens when popupDialog is null or already
 * hidden.
 */
package com.tencent.lightalk;

import android.view.View;

class DismissPopupTitleClickListener
        implements View.OnClickListener
{
    final MessageTabFragment fragment;

    DismissPopupTitleClickListener(MessageTabFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        if ((this.fragment.popupDialog != null) && (this.fragment.popupDialog.isShowing())) {
            this.fragment.popupDialog.dismiss();
        }
    }
}

/*
 * Closes MessageTabFragment's popupDialog when the blank area of the start-chat layout is tapped.
 * The null and isShowing checks make repeated taps harmless.
 */
package com.tencent.lightalk;

import android.view.View;

class DismissPopupBlankClickListener
        implements View.OnClickListener
{
    final MessageTabFragment fragment;

    DismissPopupBlankClickListener(MessageTabFragment fragment)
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

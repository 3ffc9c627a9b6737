/*
 * Dialog button listener that asks the owning CardBaseDialog to close its confirm dialog on any
 * button press, ignoring which button it was.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

class DialogConfirmClickListener2 implements DialogInterface.OnClickListener {
    final CardBaseDialog fragment;

    DialogConfirmClickListener2(final CardBaseDialog fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        this.fragment.dismissConfirmDialog();
    }
}

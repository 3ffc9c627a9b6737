/*
 * Click listener for the phone selection dialog's cancel button; it only dismisses the dialog, so
 * no number is reported.
 */
package com.tencent.lightalk;

import android.view.View;

class CancelPhoneSelectClickListener implements View.OnClickListener {

    final PhoneNumberSelectDialog dialog;

    CancelPhoneSelectClickListener(PhoneNumberSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

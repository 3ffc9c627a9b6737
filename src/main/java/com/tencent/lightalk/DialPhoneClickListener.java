/*
 * Dialog button handler that places a phone call to a stored number using the owning card dialog's
 * context, then closes that dialog's confirmation prompt.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.lightalk.utils.PhoneUtils;

class DialPhoneClickListener implements DialogInterface.OnClickListener {

    DialPhoneClickListener(CardBaseDialog owner, String phoneNumber) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The number is normalized before it goes into the tel: URI, and the URI is sent with the
        // CALL action, which dials directly rather than opening the dialer.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + PhoneUtils.normalizePhoneNumber(this.phoneNumber)));
        this.owner.context.startActivity(intent);
        this.owner.dismissConfirmDialog();
    }

    final String phoneNumber;
    final CardBaseDialog owner;
}

/*
 * Handles a dialog button click by splitting verifyPayload with PhoneUtils.splitPhoneNumber and
 * passing its first two parts, the timeout and the host activity's login listener to
 * bindQqAccount, then shows a wait dialog for the request.
 */
package com.tencent.lightalk.account.register;

import android.content.DialogInterface;

import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.PhoneUtils;

import java.util.ArrayList;

class CommitCodeDialogListener implements DialogInterface.OnClickListener {
    final RegisterCodeDialogHost host;
    final String verifyPayload;
    final long timeoutMillis;

    CommitCodeDialogListener(final RegisterCodeDialogHost host,
            final String verifyPayload, final long timeoutMillis) {
        this.host = host;
        this.verifyPayload = verifyPayload;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The split list must hold at least two entries; get(0) and get(1) go into the same
        // argument slots that RegisterInfoActivity fills with country code and mobile number.
        final ArrayList<String> parsed = PhoneUtils.splitPhoneNumber(verifyPayload);
        host.activity.phoneRegisterManager.bindQqAccount(parsed.get(0),
                parsed.get(1), timeoutMillis, false,
                host.activity.loginListener);
        host.activity.showWaitDialog(R.string.register_committing_verify_code);
    }
};

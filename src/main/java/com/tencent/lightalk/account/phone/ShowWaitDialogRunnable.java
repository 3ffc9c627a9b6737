/*
 * Runnable that creates the activity's wait dialog from the account_wait layout with an empty text
 * line, shows it, and stores it in the shared field that DismissWaitDialogRunnable later closes.
 */
package com.tencent.lightalk.account.phone;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tencent.lightalk.R;

class ShowWaitDialogRunnable implements Runnable {
    final Context context;
    final PhoneBindBaseActivity activity;
    
    ShowWaitDialogRunnable(PhoneBindBaseActivity act, Context ctx) {
        activity = act;
        context = ctx;
    }
    
    @Override
    public void run() {
        // A new dialog replaces whatever reference waitDialog held before.
        activity.waitDialog = new Dialog(context, R.style.qZoneInputDialog);
        activity.waitDialog.setContentView(R.layout.account_wait);
        ((TextView) activity.waitDialog.findViewById(R.id.dialogText)).setText("");
        activity.waitDialog.show();
    }
}

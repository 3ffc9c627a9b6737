/*
 * Dialog button listener that closes whichever dialog was clicked; it keeps a reference to the
 * runnable that created it.
 */
package com.tencent.lightalk.account.phone;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
  final ShowDialogRunnable runnable;

  DismissDialogListener(ShowDialogRunnable run) {
      runnable = run;
  }
  
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}

/*
 * Closes the clicked dialog directly through the DialogInterface it receives; onClick never calls
 * into the stored MainActivity.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

    class DismissDialogListener implements DialogInterface.OnClickListener {
        final MainActivity activity;

        DismissDialogListener(MainActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

/*
 * Handles a dialog click by asking the owning MainActivity to dismiss its bind-QQ dialog,
 * whichever button was pressed.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

class MainExitDialogListener implements DialogInterface.OnClickListener {
    
    final MainActivity owner;
    
    MainExitDialogListener(MainActivity activity) {
        owner = activity;
    }
      
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dismissBindQQDialog();       
    }
}

/*
 * Stops the back key from closing a dialog: returning true consumes that event, and every other
 * key gets the dialog's normal handling.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener
{
  final CardBaseDialog confirmDialog;

  DialogBackKeyListener(CardBaseDialog confirmDialog)
  {
    this.confirmDialog = confirmDialog;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // swallow the back key
    if (keyCode == KeyEvent.KEYCODE_BACK)
      return true;
    return false;
  }
}

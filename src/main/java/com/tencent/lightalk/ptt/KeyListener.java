/*
 * Treats key code 4 (Back) as a cancel: it marks the recording cancelled, stops it with origin "2"
 * and dismisses the dialog.
 */
package com.tencent.lightalk.ptt;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyListener
    implements DialogInterface.OnKeyListener {
	final PttAioDialog dialog;

	KeyListener(PttAioDialog paramPttAioDialog) {
		dialog = paramPttAioDialog;
  }
  
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 4)
    {
      dialog.cancelled = true;
      dialog.stopRecording("2");
      dialog.dismiss();
    }
    // Returning false leaves the event unconsumed, so the dialog's default key handling still
    // runs.
    return false;
  }
}

/*
 * On a click of any dialog button, calls the dialog's dismissConfirmDialog and then dismisses the
 * dialog itself.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener
{
  final CardBaseDialog confirmDialog;

  DialogConfirmListener(CardBaseDialog confirmDialog)
  {
    this.confirmDialog = confirmDialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.confirmDialog.dismissConfirmDialog();
    this.confirmDialog.dismiss();
  }
}

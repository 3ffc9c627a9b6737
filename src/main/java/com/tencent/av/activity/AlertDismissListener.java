/*
 * Dismiss listener for the alert that ShowAlertRunnable shows; closing that dialog in any way
 * finishes the transparent activity hosting it.
 */
package com.tencent.av.activity;

import android.content.DialogInterface;

class AlertDismissListener
  implements DialogInterface.OnDismissListener
{
  final ShowAlertRunnable runnable;

  AlertDismissListener(ShowAlertRunnable paramShowAlertRunnable)
  {
    this.runnable = paramShowAlertRunnable;
  }

  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.runnable.activity.finish();
  }
}

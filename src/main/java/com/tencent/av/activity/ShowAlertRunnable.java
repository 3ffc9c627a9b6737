/*
 * Task that builds a SysCallAlertDialog over the transparent activity with the no-dim alert style,
 * shows it, and makes its dismissal finish that activity.
 */
package com.tencent.av.activity;

import android.os.Bundle;

import com.tencent.lightalk.R;

class ShowAlertRunnable
  implements Runnable
{
  final SysCallTransparentActivity activity;

  ShowAlertRunnable(SysCallTransparentActivity paramSysCallTransparentActivity)
  {
    this.activity = paramSysCallTransparentActivity;
  }

  public void run()
  {
    new Bundle();
    SysCallAlertDialog localSysCallAlertDialog = new SysCallAlertDialog(this.activity, R.style.AlertDialog_NoDim);
    localSysCallAlertDialog.show();
    // The listener is attached after show() and still fires on any later dismiss.
    localSysCallAlertDialog.setOnDismissListener(new AlertDismissListener(this));
  }
}

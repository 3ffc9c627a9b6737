/*
 * Dialog dismiss listener that sets the owning MultiChatActivity's isActive flag back to true
 * whenever the dialog closes, however it was closed.
 */
package com.tencent.av.activity;

import android.content.DialogInterface;

class ActivityDismissListener
  implements DialogInterface.OnDismissListener
{
  final MultiChatActivity activity;

  ActivityDismissListener(MultiChatActivity paramMultiChatActivity)
  {
    this.activity = paramMultiChatActivity;
  }

  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.activity.isActive = true;
  }
}

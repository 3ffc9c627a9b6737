/*
 * Click listener for a MultiChatActivity dialog button that marks the activity active again and
 * then dismisses the dialog itself.
 */
package com.tencent.av.activity;

import android.content.DialogInterface;

class ConfirmCancelClickListener
  implements DialogInterface.OnClickListener
{
  final MultiChatActivity activity;

  ConfirmCancelClickListener(MultiChatActivity paramMultiChatActivity)
  {
    this.activity = paramMultiChatActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.isActive = true;
    paramDialogInterface.dismiss();
  }
}

/*
 * Confirm-button handler that dismisses the dialog first and then ends the VChatActivity's session
 * through endAvSession.
 */
package com.tencent.av.activity;

import android.content.DialogInterface;

class VChatConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final VChatActivity activity;

  VChatConfirmClickListener(VChatActivity paramVChatActivity)
  {
    this.activity = paramVChatActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.activity.endAvSession();
  }
}

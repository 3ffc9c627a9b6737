/*
 * Dismiss listener that finishes the audio black activity whenever its dialog closes, whatever
 * caused the dismissal.
 */
package com.tencent.av.activity;

import android.content.DialogInterface;

class DismissFinishListener
  implements DialogInterface.OnDismissListener
{
  final AudioBlackActivity activity;

  DismissFinishListener(AudioBlackActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    this.activity.finish();
  }
}

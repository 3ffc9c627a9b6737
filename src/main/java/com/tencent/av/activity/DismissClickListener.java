/*
 * Dismisses the activity's dialog and then finishes AudioBlackActivity, so one tap closes both.
 */
package com.tencent.av.activity;

import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final AudioBlackActivity activity;

  DismissClickListener(AudioBlackActivity paramAudioBlackActivity)
  {
    this.activity = paramAudioBlackActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.dialog.dismiss();
    this.activity.finish();
  }
}

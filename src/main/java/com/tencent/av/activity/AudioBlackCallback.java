/*
 * Callback that acts only on a successful uin result while the activity's dialog is still showing.
 * It dismisses the dialog and, if a request is pending, points the request at the activity, starts
 * the video call and finishes the activity.
 */
package com.tencent.av.activity;

import com.tencent.av.VideoUtils;

import unnamed.CallbackDispatcher;

class AudioBlackCallback extends CallbackDispatcher
{
  final AudioBlackActivity activity;

  AudioBlackCallback(AudioBlackActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onUinResult(boolean isSuccess, String uin)
  {
    if ((isSuccess) && (this.activity.dialog != null) && (this.activity.dialog.isShowing()))
    {
      this.activity.dialog.dismiss();
      if (this.activity.requestParam != null)
      {
        this.activity.requestParam.context = this.activity;
        VideoUtils.startVideo(this.activity.requestParam);
        this.activity.finish();
      }
    }
  }
}

/*
 * Handler for the full invite screen that starts the second head view's scale animation set when
 * it gets a head-animation message; other message codes are ignored.
 */
package com.tencent.av.activity;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler
{
  final VideoInviteFull inviteFull;

  AnimationHandler(VideoInviteFull inviteFull)
  {
    this.inviteFull = inviteFull;
  }

  @Override
  public void handleMessage(Message message)
  {
    if (message.what == VideoInviteFull.MSG_HEAD_ANIMATION) {
      this.inviteFull.headAnimView2.startAnimation(this.inviteFull.scaleSetB);
    }
  }
}

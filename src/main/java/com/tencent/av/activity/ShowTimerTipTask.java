/*
 * Runnable that makes the tip timer text visible, but only while video is not enabled on the chat
 * UI.
 */
package com.tencent.av.activity;

import android.view.View;

class ShowTimerTipTask
  implements Runnable
{
  final VideoChatUI chatUI;

  ShowTimerTipTask(VideoChatUI chatUI)
  {
    this.chatUI = chatUI;
  }

  @Override
  public void run()
  {
    if (!this.chatUI.isVideoEnabled()) {
      this.chatUI.tipTimerText.setVisibility(View.VISIBLE);
    }
  }
}

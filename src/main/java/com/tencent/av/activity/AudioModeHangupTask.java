/*
 * Runnable that ends an audio-mode call. It stops the call timer and restores screen brightness,
 * then, if a session exists, sets the peer's session status to 0 and closes it with code 0.
 */
package com.tencent.av.activity;

import unnamed.AnimationHelper;

class AudioModeHangupTask
  implements Runnable
{
  final AudioModeUI ui;
  final String peerUin;

  AudioModeHangupTask(AudioModeUI ui, String peerUin)
  {
    this.ui = ui;
    this.peerUin = peerUin;
  }

  @Override
  public void run()
  {
    this.ui.stopTimer();
    AnimationHelper.restoreScreenBrightness(this.ui.appRuntime);
    if (this.ui.session != null)
    {
      this.ui.session.updateSessionStatus(this.peerUin, 0);
      this.ui.session.closeSession(this.peerUin, 0);
    }
  }
}

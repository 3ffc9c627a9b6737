/*
 * Runnable that asks the audio-mode session to apply the peer number for the current session's
 * peer uin.
 */
package com.tencent.av.activity;

class ApplyNumberTask
  implements Runnable
{
  final AudioModeUI ui;

  ApplyNumberTask(AudioModeUI ui)
  {
    this.ui = ui;
  }

  @Override
  public void run()
  {
    String peerUin = this.ui.sessionInfo.peerUin;
    this.ui.session.applyPeerNumber(peerUin);
  }
}

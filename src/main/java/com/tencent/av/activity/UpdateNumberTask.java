/*
 * Runnable that, when the audio-mode session exists, asks it to update the peer number for the
 * session's peer uin.
 */
package com.tencent.av.activity;

class UpdateNumberTask
  implements Runnable
{
  final AudioModeUI ui;

  UpdateNumberTask(AudioModeUI ui)
  {
    this.ui = ui;
  }

  @Override
  public void run()
  {
    if (this.ui.session != null)
    {
      String peerUin = this.ui.sessionInfo.peerUin;
      this.ui.session.updatePeerNumber(peerUin);
    }
  }
}

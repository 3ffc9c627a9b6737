/*
 * Runnable that empties the audio tips text on the full invite screen.
 */
package com.tencent.av.activity;

class ClearTextTask
  implements Runnable
{
  final VideoInviteFull inviteFull;

  ClearTextTask(VideoInviteFull inviteFull)
  {
    this.inviteFull = inviteFull;
  }

  @Override
  public void run()
  {
    this.inviteFull.audioTipsView.setText("");
  }
}

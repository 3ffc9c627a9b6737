/*
 * Observer for the incoming-invite activity. A peer-info change refreshes the displayed peer info.
 * A close sets the peer's session status to 0, closes the session with the same close type and
 * finishes the activity as quitting. onFinish finishes the activity with the given quit flag.
 */
package com.tencent.av.activity;

import unnamed.VideoObserver;

class VideoInviteCallback extends VideoObserver
{
  final VideoInviteActivity activity;

  VideoInviteCallback(VideoInviteActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected void onPeerInfoChanged()
  {
    super.onPeerInfoChanged();
    this.activity.refreshPeerInfo();
  }

  @Override
  protected void onClose(int closeType)
  {
    super.onClose(closeType);
    this.activity.videoController.updateSessionStatus(this.activity.peerUin, 0);
    this.activity.videoController.closeSession(this.activity.peerUin, closeType);
    this.activity.isQuit = true;
    this.activity.finish();
  }

  @Override
  protected void onFinish(boolean quit)
  {
    super.onFinish(quit);
    this.activity.isQuit = quit;
    this.activity.finish();
  }
}

/*
 * Passes the video session's current sessionState back into updateSessionState, so running this
 * task reruns that state's handling.
 */
package com.tencent.av.activity;

class RefreshRunnable
  implements Runnable
{
  final VideoChatActivity activity;

  RefreshRunnable(VideoChatActivity paramVideoChatActivity)
  {
    this.activity = paramVideoChatActivity;
  }

  public void run()
  {
    this.activity.videoSession.updateSessionState(this.activity.videoSession.sessionState);
  }
}

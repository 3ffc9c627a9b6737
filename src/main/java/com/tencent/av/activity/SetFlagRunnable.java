/*
 * Task that sets the video chat activity's hasFocus flag to true when run, so posting it defers
 * the change.
 */
package com.tencent.av.activity;

class SetFlagRunnable
  implements Runnable
{
  final VideoChatActivity activity;

  SetFlagRunnable(VideoChatActivity paramVideoChatActivity)
  {
    this.activity = paramVideoChatActivity;
  }

  public void run()
  {
    this.activity.hasFocus = true;
  }
}

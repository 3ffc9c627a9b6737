/*
 * Runnable that tells the invite activity to retry its invite when run.
 */
package com.tencent.av.activity;

class VideoInviteRetryTask
  implements Runnable
{
  final VideoInviteActivity activity;

  VideoInviteRetryTask(VideoInviteActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.retryInvite();
  }
}

package com.tencent.av.activity;

import com.tencent.lightalk.R;

/**
 * Relies on titleView having already been looked up, as NetworkTipsTask does.
 */
class CallingTipsTask
  implements Runnable
{
  final VideoInviteLock lock;

  CallingTipsTask(VideoInviteLock lock)
  {
    this.lock = lock;
  }

  @Override
  public void run()
  {
    this.lock.titleView.setText(R.string.qav_tips_lightalk_calling);
  }
}

/*
 * Runnable that shows the calling tip on whichever screen built it. With a lock screen it uses the
 * lock's title view; otherwise it uses the full invite screen's audio tips view.
 */
package com.tencent.av.activity;

import android.widget.TextView;

import com.tencent.lightalk.R;

class CallingTipsTask
  implements Runnable
{
  final VideoInviteLock lock;
  final VideoInviteFull full;

  CallingTipsTask(VideoInviteLock lock)
  {
    this.lock = lock;
    this.full = null;
  }

  CallingTipsTask(VideoInviteFull full)
  {
    this.lock = null;
    this.full = full;
  }

  @Override
  public void run()
  {
    TextView tips = this.lock != null ? this.lock.titleView : this.full.audioTipsView;
    tips.setText(R.string.qav_tips_lightalk_calling);
  }
}

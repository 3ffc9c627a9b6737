/*
 * Click listener that asks the invite lock screen to release the keyguard on any tap.
 */
package com.tencent.av.activity;

import android.view.View;

class LockClickListener
  implements View.OnClickListener
{
  final VideoInviteLock lock;

  LockClickListener(VideoInviteLock lock)
  {
    this.lock = lock;
  }

  @Override
  public void onClick(View view)
  {
    this.lock.releaseKeyguard();
  }
}

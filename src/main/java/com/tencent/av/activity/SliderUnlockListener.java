/*
 * Slider listener that tells the invite lock screen it has been unlocked once the slider's scroll
 * finishes.
 */
package com.tencent.av.activity;

import com.tencent.lightalk.multi.MultiAudioLockSliderLayout;

class SliderUnlockListener
  implements MultiAudioLockSliderLayout.OnScrollFinishedListener
{
  final VideoInviteLock lock;

  SliderUnlockListener(VideoInviteLock lock)
  {
    this.lock = lock;
  }

  @Override
  public void onScrollFinished()
  {
    this.lock.onSliderUnlocked();
  }
}

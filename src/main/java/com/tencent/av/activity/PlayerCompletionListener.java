/*
 * When playback completes, marks the activity inactive, reports the ring end for its uin with a
 * flag that is true if the activity isn't resumed, then finishes it.
 */
package com.tencent.av.activity;

import android.media.MediaPlayer;

import com.tencent.av.VideoUtils;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
  final FinishReceiver holder;

  PlayerCompletionListener(FinishReceiver paramFinishReceiver)
  {
    this.holder = paramFinishReceiver;
  }

  public void onCompletion(MediaPlayer paramMediaPlayer)
  {
    this.holder.activity.isActive = false;
    VideoUtils.notifyRingEnd(this.holder.activity.uin, !this.holder.activity.isResumed);
    this.holder.activity.finish();
  }
}

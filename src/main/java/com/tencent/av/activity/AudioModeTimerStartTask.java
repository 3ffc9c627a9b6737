/*
 * Runnable that updates tip 27 on the audio-mode UI, passing the session's closing flag as the
 * second argument, and then starts the call timer.
 */
package com.tencent.av.activity;

import com.tencent.util.DebugLog;

class AudioModeTimerStartTask
  implements Runnable
{
  final AudioModeUI ui;

  AudioModeTimerStartTask(AudioModeUI ui)
  {
    this.ui = ui;
  }

  @Override
  public void run()
  {
    DebugLog.log("Q.video.AudioModeUI", "2s has past, startTimer now!", new Object[0]);
    if (this.ui.sessionInfo.closing) {
      this.ui.tipsController.updateTip(27, true);
    } else {
      this.ui.tipsController.updateTip(27, false);
    }
    this.ui.startTimer();
  }
}

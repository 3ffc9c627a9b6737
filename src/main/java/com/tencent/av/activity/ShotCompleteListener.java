/*
 * Screenshot callback that, once the GL root view finishes a shot, posts the audio-mode UI's
 * delayed task on the runtime's handler.
 */
package com.tencent.av.activity;

import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.util.DebugLog;

class ShotCompleteListener
  implements GLRootView.ShotCallback
{
  final AudioModeUI ui;

  ShotCompleteListener(AudioModeUI ui)
  {
    this.ui = ui;
  }

  @Override
  public void onShotComplete()
  {
    DebugLog.log("Q.video.AudioModeUI", "onShotBitmap", new Object[0]);
    this.ui.appRuntime.getHandler().post(this.ui.delayedTask);
  }
}

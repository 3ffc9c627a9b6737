/*
 * Click listener that asks the audio-mode UI to place a system call, passing the session's title.
 */
package com.tencent.av.activity;

import android.view.View;

class AudioModeClickListener
  implements View.OnClickListener
{
  final AudioModeUI ui;

  AudioModeClickListener(AudioModeUI ui)
  {
    this.ui = ui;
  }

  @Override
  public void onClick(View view)
  {
    this.ui.requestSystemCall(this.ui.sessionInfo.title);
  }
}

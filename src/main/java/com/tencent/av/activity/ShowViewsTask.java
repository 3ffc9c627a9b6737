/*
 * Runnable that makes both avatars of the two-person audio layout, and both of their borders,
 * visible at once.
 */
package com.tencent.av.activity;

import android.view.View;

class ShowViewsTask
  implements Runnable
{
  final AudioModeUI ui;

  ShowViewsTask(AudioModeUI ui)
  {
    this.ui = ui;
  }

  @Override
  public void run()
  {
    this.ui.twoAvatar0.setVisibility(View.VISIBLE);
    this.ui.twoAvatar1.setVisibility(View.VISIBLE);
    this.ui.twoAvatarBorder0.setVisibility(View.VISIBLE);
    this.ui.twoAvatarBorder1.setVisibility(View.VISIBLE);
  }
}

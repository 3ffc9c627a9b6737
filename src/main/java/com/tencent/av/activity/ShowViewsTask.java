package com.tencent.av.activity;

/**
 * Shows both avatars and both borders together.
 */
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
    this.ui.twoAvatar0.setVisibility(0);
    this.ui.twoAvatar1.setVisibility(0);
    this.ui.twoAvatarBorder0.setVisibility(0);
    this.ui.twoAvatarBorder1.setVisibility(0);
  }
}

/*
 * Restores a highlighted row's background around its fade. The background is captured at
 * construction and the view turns white when the animation starts. When it ends, the animation is
 * cleared, the captured background is put back and the reference is dropped.
 */
package com.tencent.mobileqq.widget;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

class HighlightAnimationListener
  implements Animation.AnimationListener
{
  Drawable originalBackground;
  final HighlightRunnable runnable;
  
  HighlightAnimationListener(HighlightRunnable runnable)
  {
    this.runnable = runnable;
    this.originalBackground = runnable.view.getBackground();
  }
  
  public void onAnimationEnd(Animation animation)
  {
    this.runnable.view.clearAnimation();
    this.runnable.view.setBackgroundDrawable(this.originalBackground);
    this.originalBackground = null;
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void onAnimationStart(Animation animation)
  {
    this.runnable.view.setBackgroundResource(android.R.color.white);
  }
}

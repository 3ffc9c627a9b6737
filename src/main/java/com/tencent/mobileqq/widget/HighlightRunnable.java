package com.tencent.mobileqq.widget;

import android.view.View;
import android.view.animation.AnimationSet;

class HighlightRunnable
  implements Runnable
{
  final ListViewScroller scroller;
  final View view;
  
  HighlightRunnable(ListViewScroller scroller, View view)
  {
    this.scroller = scroller;
    this.view = view;
  }
  
  /**
   * The white background fades out over 700 ms, then fades back in over the next 700 ms. The
   * listener restores the original background afterwards.
   */
  public void run()
  {
    ListViewScroller.FadeAnimation fadeOut = new ListViewScroller.FadeAnimation(this.view, 1.0F, 0.0F);
    fadeOut.setFillEnabled(true);
    fadeOut.setDuration(700L);
    ListViewScroller.FadeAnimation fadeIn = new ListViewScroller.FadeAnimation(this.view, 0.0F, 1.0F);
    fadeIn.setFillEnabled(true);
    fadeIn.setStartOffset(700L);
    // Not applied before its offset, so the fade-out shows alone first.
    fadeIn.setFillBefore(false);
    fadeIn.setDuration(700L);
    // true makes both fades share the set's interpolator.
    AnimationSet animationSet = new AnimationSet(true);
    // The set applies its last child first, so fadeIn, added first, wins over fadeOut's fill-after.
    animationSet.addAnimation(fadeIn);
    animationSet.addAnimation(fadeOut);
    animationSet.setFillAfter(true);
    animationSet.setAnimationListener(new HighlightAnimationListener(this));
    this.view.startAnimation(animationSet);
  }
}

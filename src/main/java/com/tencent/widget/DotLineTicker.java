/*
 * Each run advances the view's dot and reposts itself on the view's handler 500 ms later, forever.
 */
package com.tencent.widget;

class DotLineTicker
  implements Runnable
{
  final DotLineAnimationView view;

  DotLineTicker(DotLineAnimationView view)
  {
    this.view = view;
  }

  @Override
  public void run()
  {
    this.view.advanceDot();
    this.view.handler.postDelayed(this, 500L);
  }
}

/*
 * Runnable that starts the given animation set on the given image view, doing nothing if the view
 * is null; run never reads the stored VideoInviteLock.
 */
package com.tencent.av.activity;

import android.view.animation.AnimationSet;
import android.widget.ImageView;

class AnimationStartTask
  implements Runnable
{
  final VideoInviteLock lock;
  final ImageView imageView;
  final AnimationSet animationSet;

  AnimationStartTask(VideoInviteLock lock, ImageView imageView, AnimationSet animationSet)
  {
    this.lock = lock;
    this.imageView = imageView;
    this.animationSet = animationSet;
  }

  @Override
  public void run()
  {
    if (this.imageView != null) {
      this.imageView.startAnimation(this.animationSet);
    }
  }
}

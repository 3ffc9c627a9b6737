package com.tencent.widget;

import android.view.View;

/**
 * Tracks the old holder's side of a change animation. Start and end are reported to the owner with
 * the flag true. At the end it passes 1, 0 and 0 to t.c, t.a and t.b on the animated view, removes
 * oldHolder from changeAnimations, and asks the owner to finish if idle.
 */
class OldChangeAnimatorListener extends ListItemAnimator.AnimationListenerBase
{
  final android.support.v4.view.ap animator;
  final ListItemAnimator.ChangeInfo changeInfo;
  final ListItemAnimator owner;

  OldChangeAnimatorListener(ListItemAnimator owner, ListItemAnimator.ChangeInfo changeInfo, android.support.v4.view.ap animator)
  {
    super();
    this.owner = owner;
    this.changeInfo = changeInfo;
    this.animator = animator;
  }

  @Override
  public void onAnimationEnd(View view)
  {
    this.animator.a((android.support.v4.view.ax)null);
    android.support.v4.view.t.c(view, 1.0F);
    android.support.v4.view.t.a(view, 0.0F);
    android.support.v4.view.t.b(view, 0.0F);
    // The flag true here and false in the new-holder listener tell the owner which side of the
    // change finished.
    this.owner.dispatchChangeFinished(this.changeInfo.oldHolder, true);
    this.owner.changeAnimations.remove(this.changeInfo.oldHolder);
    this.owner.dispatchFinishedWhenDone();
  }

  @Override
  public void onAnimationStart(View view)
  {
    this.owner.dispatchChangeStarting(this.changeInfo.oldHolder, true);
  }
}

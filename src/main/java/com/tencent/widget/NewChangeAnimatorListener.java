package com.tencent.widget;

import android.view.View;

/**
 * Tracks the new holder's side of a change animation. On start and end it reports to the owner
 * with the flag false. At the end it passes fixed values to t.c, t.a and t.b on the view captured
 * at construction, then removes newHolder from changeAnimations and asks the owner to finish if
 * idle.
 */
class NewChangeAnimatorListener extends ListItemAnimator.AnimationListenerBase
{
  final android.support.v4.view.ap animator;
  final ListItemAnimator.ChangeInfo changeInfo;
  final ListItemAnimator owner;
  final View view;

  NewChangeAnimatorListener(ListItemAnimator owner, ListItemAnimator.ChangeInfo changeInfo, android.support.v4.view.ap animator, View view)
  {
    super();
    this.owner = owner;
    this.changeInfo = changeInfo;
    this.animator = animator;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(View view)
  {
    this.animator.a((android.support.v4.view.ax)null);
    // These calls use the stored view, not the view passed to this callback.
    android.support.v4.view.t.c(this.view, 1.0F);
    android.support.v4.view.t.a(this.view, 0.0F);
    android.support.v4.view.t.b(this.view, 0.0F);
    this.owner.dispatchChangeFinished(this.changeInfo.newHolder, false);
    // The removal comes before dispatchFinishedWhenDone so the check no longer counts this holder.
    this.owner.changeAnimations.remove(this.changeInfo.newHolder);
    this.owner.dispatchFinishedWhenDone();
  }

  @Override
  public void onAnimationStart(View view)
  {
    this.owner.dispatchChangeStarting(this.changeInfo.newHolder, false);
  }
}

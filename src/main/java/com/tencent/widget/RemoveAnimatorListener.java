/*
 * Tracks one item's removal animation for ListItemAnimator. Start reports the removal as starting.
 * On end it calls t.c on the view with 1, reports the removal finished, removes the holder from
 * removeAnimations, and asks the owner to finish if idle.
 */
package com.tencent.widget;

import android.view.View;

class RemoveAnimatorListener extends ListItemAnimator.AnimationListenerBase
{
  final android.support.v4.view.ap animator;
  final RecyclerView.ViewHolder holder;
  final ListItemAnimator owner;

  RemoveAnimatorListener(ListItemAnimator owner, RecyclerView.ViewHolder holder, android.support.v4.view.ap animator)
  {
    super();
    this.owner = owner;
    this.holder = holder;
    this.animator = animator;
  }

  @Override
  public void onAnimationEnd(View view)
  {
    this.animator.a((android.support.v4.view.ax)null);
    android.support.v4.view.t.c(view, 1.0F);
    this.owner.dispatchRemoveFinished(this.holder);
    // The holder leaves removeAnimations before dispatchFinishedWhenDone, so the owner's check no
    // longer counts it.
    this.owner.removeAnimations.remove(this.holder);
    this.owner.dispatchFinishedWhenDone();
  }

  @Override
  public void onAnimationStart(View view)
  {
    this.owner.dispatchRemoveStarting(this.holder);
  }
}

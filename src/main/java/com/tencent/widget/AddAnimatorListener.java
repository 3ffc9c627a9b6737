/*
 * Tracks one item's add animation for ListItemAnimator. On start it reports the add as starting.
 * On end it reports the add as finished, removes the holder from the owner's addAnimations, and
 * asks the owner to finish if nothing else is running.
 */
package com.tencent.widget;

import android.view.View;

class AddAnimatorListener extends ListItemAnimator.AnimationListenerBase
{
  final android.support.v4.view.ap animator;
  final RecyclerView.ViewHolder holder;
  final ListItemAnimator owner;

  AddAnimatorListener(ListItemAnimator owner, RecyclerView.ViewHolder holder, android.support.v4.view.ap animator)
  {
    super();
    this.owner = owner;
    this.holder = holder;
    this.animator = animator;
  }

  @Override
  public void onAnimationCancel(View view)
  {
    android.support.v4.view.t.c(view, 1.0F);
  }

  @Override
  public void onAnimationEnd(View view)
  {
    // The holder leaves addAnimations before dispatchFinishedWhenDone runs, so that call no longer
    // counts this item.
    this.animator.a((android.support.v4.view.ax)null);
    this.owner.dispatchAddFinished(this.holder);
    this.owner.addAnimations.remove(this.holder);
    this.owner.dispatchFinishedWhenDone();
  }

  @Override
  public void onAnimationStart(View view)
  {
    this.owner.dispatchAddStarting(this.holder);
  }
}

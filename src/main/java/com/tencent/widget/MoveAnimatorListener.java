/*
 * Tracks one item's move animation for ListItemAnimator and remembers the item's starting X and Y
 * offsets. Start reports the move as starting. End reports it finished, removes the holder from
 * moveAnimations, and asks the owner to finish if idle.
 */
package com.tencent.widget;

import android.view.View;

class MoveAnimatorListener extends ListItemAnimator.AnimationListenerBase
{
  final android.support.v4.view.ap animator;
  final int fromX;
  final int fromY;
  final RecyclerView.ViewHolder holder;
  final ListItemAnimator owner;

  MoveAnimatorListener(ListItemAnimator owner, RecyclerView.ViewHolder holder, int fromX, int fromY, android.support.v4.view.ap animator)
  {
    super();
    this.owner = owner;
    this.holder = holder;
    this.fromX = fromX;
    this.fromY = fromY;
    this.animator = animator;
  }

  @Override
  public void onAnimationCancel(View view)
  {
    // Only the axes whose starting offset was non-zero are touched on cancel: t.a for X and t.b
    // for Y, each given 0.
    if (this.fromX != 0)
      android.support.v4.view.t.a(view, 0.0F);
    if (this.fromY != 0)
      android.support.v4.view.t.b(view, 0.0F);
  }

  @Override
  public void onAnimationEnd(View view)
  {
    // The holder is removed from moveAnimations before dispatchFinishedWhenDone runs, so the
    // owner's check no longer counts it.
    this.animator.a((android.support.v4.view.ax)null);
    this.owner.dispatchMoveFinished(this.holder);
    this.owner.moveAnimations.remove(this.holder);
    this.owner.dispatchFinishedWhenDone();
  }

  @Override
  public void onAnimationStart(View view)
  {
    this.owner.dispatchMoveStarting(this.holder);
  }
}

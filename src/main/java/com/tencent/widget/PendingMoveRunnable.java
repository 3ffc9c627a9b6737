/*
 * Replays one batch of deferred moves by passing each MoveInfo's holder and coordinates to
 * animateMoveImpl, then empties the batch and removes it from the owner's movesList.
 */
package com.tencent.widget;

import java.util.ArrayList;
import java.util.Iterator;

class PendingMoveRunnable
  implements Runnable
{
  final ArrayList moves;
  final ListItemAnimator owner;

  PendingMoveRunnable(ListItemAnimator owner, ArrayList moves)
  {
    this.owner = owner;
    this.moves = moves;
  }

  @Override
  public void run()
  {
    Iterator iterator = this.moves.iterator();
    while (iterator.hasNext())
    {
      ListItemAnimator.MoveInfo moveInfo = (ListItemAnimator.MoveInfo)iterator.next();
      this.owner.animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY);
    }
    // The batch is cleared only after every move has been started.
    this.moves.clear();
    this.owner.movesList.remove(this.moves);
  }
}

/*
 * Starts the removal animation for each holder in one deferred batch through animateRemoveImpl,
 * then empties the batch and removes it from the owner's removalsList.
 */
package com.tencent.widget;

import java.util.ArrayList;
import java.util.Iterator;

class PendingRemovalRunnable
  implements Runnable
{
  final ArrayList removals;
  final ListItemAnimator owner;

  PendingRemovalRunnable(ListItemAnimator owner, ArrayList removals)
  {
    this.owner = owner;
    this.removals = removals;
  }

  @Override
  public void run()
  {
    Iterator iterator = this.removals.iterator();
    while (iterator.hasNext())
    {
      RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder)iterator.next();
      this.owner.animateRemoveImpl(viewHolder);
    }
    // The list is cleared only after every holder has been handed to animateRemoveImpl.
    this.removals.clear();
    this.owner.removalsList.remove(this.removals);
  }
}

/*
 * Replays one batch of deferred ChangeInfo entries through the owner's animateChange in list
 * order, then empties the batch and takes it out of the owner's changesList.
 */
package com.tencent.widget;

import java.util.ArrayList;
import java.util.Iterator;

class PendingAdditionRunnable
  implements Runnable
{
  final ArrayList additions;
  final ListItemAnimator owner;

  PendingAdditionRunnable(ListItemAnimator owner, ArrayList additions)
  {
    this.owner = owner;
    this.additions = additions;
  }

  @Override
  public void run()
  {
    Iterator iterator = this.additions.iterator();
    while (iterator.hasNext())
    {
      ListItemAnimator.ChangeInfo changeInfo = (ListItemAnimator.ChangeInfo)iterator.next();
      this.owner.animateChange(changeInfo);
    }
    // The batch is emptied after the loop, so every entry is handed over before the list is
    // cleared.
    this.additions.clear();
    this.owner.changesList.remove(this.additions);
  }
}

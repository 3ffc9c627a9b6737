/*
 * Sorts QGroup entries by ascending sortId.
 */
package com.tencent.lightalk.data;

import com.tencent.datasync.SyncableGroupList;

import java.util.Comparator;

public class QGroupComparator
  implements Comparator
{
  @Override
  public int compare(Object lhs, Object rhs)
  {
    return compareSortId((SyncableGroupList.Group)lhs, (SyncableGroupList.Group)rhs);
  }

  public int compareSortId(SyncableGroupList.Group lhs, SyncableGroupList.Group rhs) {
    // The groups are cast to QGroup. For example, sortId 3 against 5 gives -2, so the first group
    // sorts earlier.
    return ((QGroup) lhs).sortId - ((QGroup) rhs).sortId;
  }
}

/*
 * Orders QFriend entries in two groups. Friends with an empty qcId come before those with one, and
 * FriendSortUtils decides the order within a group.
 */
package com.tencent.lightalk.data;

import com.tencent.datasync.Element;
import com.tencent.lightalk.utils.FriendSortUtils;
import com.tencent.lightalk.utils.StringUtils;

import java.util.Comparator;

public class QFriendComparator
  implements Comparator
{
  @Override
  public int compare(Object lhs, Object rhs)
  {
    return compareFriends((Element)lhs, (Element)rhs);
  }

  /**
   * Both Elements are cast to QFriend, so other Element types throw ClassCastException. For
   * example, an empty qcId (group 0) against a set one (group 1) gives 0 - 1 = -1, so the first
   * friend sorts earlier.
   */
  public int compareFriends(Element lhs, Element rhs)
  {
    QFriend lhsFriend = (QFriend)lhs;
    QFriend rhsFriend = (QFriend)rhs;
    return qcIdGroup(lhsFriend.qcId) == qcIdGroup(rhsFriend.qcId) ? 
    		FriendSortUtils.compareFriends((QFriend)lhs, (QFriend)rhs)
        : qcIdGroup(lhsFriend.qcId) - qcIdGroup(rhsFriend.qcId);
  }

  private int qcIdGroup(String qcId)
  {
    return StringUtils.isEmpty(qcId) ?
         0 : 1;
  }

  /**
   * Maps freeStatus 1→0, 4→1, 3→2 and 2→3; any other status gets 4.
   */
  private int sortWeight(int freeStatus)
  {
    switch (freeStatus)
    {
      case 2:
        return 3;
      case 1:
        return 0;
      case 3:
        return 2;
      case 4:
        return 1;
    }

    return 4;
  }
}

/*
 * Stores one group sync sequence into preferences when the group row write it was attached to
 * finishes as an update or an insert, and ignores deletions. Each instance writes only the value
 * captured at construction.
 */
package unnamed;

import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.qphone.base.util.QLog;

class GroupSeqSpWriter
  implements DbWriteListener
{
  final QFriendManager friendManager;
  final int groupSeq;

  GroupSeqSpWriter(QFriendManager friendManager, int groupSeq)
  {
    this.friendManager = friendManager;
    this.groupSeq = groupSeq;
  }

  @Override
  public void onUpdateFinish(String rootKey, int type) {
      if (QLog.isColorLevel()) {
          QLog.d("Q.friend.QFriendManager", 2, String.format("write sp:groupSeq=%d", new Object[] {groupSeq}));
      }
      AdPrefs.setGroupSequence(groupSeq);
  }

  @Override
  public void onDeleteFinish(String rootKey, int type) {}

  @Override
  public void onInsertFinish(String key)
  {
      if (QLog.isColorLevel()) {
          QLog.d("Q.friend.QFriendManager", 2, String.format("write sp:groupSeq=%d", new Object[] {groupSeq}));
      }
      AdPrefs.setGroupSequence(groupSeq);
  }
}

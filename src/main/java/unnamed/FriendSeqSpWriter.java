/*
 * Persists four friend sync sequence numbers to preferences once the database write this listener
 * is attached to finishes. The same values are written whether the write ends as an update or an
 * insert, and delete completion does nothing.
 */
package unnamed;

import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.qphone.base.util.QLog;

class FriendSeqSpWriter
  implements DbWriteListener
{
  final QFriendManager friendManager;
  /**
   * Read by index 0 to 3, so it needs at least four entries. QFriendManager builds it in the order
   * friend, remark, nick, qcId.
   */
  final int[] seqs;

  FriendSeqSpWriter(QFriendManager friendManager, int[] arrayOfInt)
  {
    this.friendManager = friendManager;
    this.seqs = arrayOfInt;
  }

  @Override
  public void onUpdateFinish(String rootKey, int type)
  {
      if (QLog.isColorLevel()) {
          QLog.d("Q.friend.QFriendManager", 2, "onUpdateFinish");
      }
      writeSeqs();
  }

  @Override
  public void onDeleteFinish(String rootKey, int type) {}

  @Override
  public void onInsertFinish(String key)
  {
      if (QLog.isColorLevel()) {
          QLog.d("Q.friend.QFriendManager", 2, "onInsertFinish");
      }
      writeSeqs();
  }
  
  /**
   * Both completion callbacks use this, so an insert and an update store the same array through
   * AdPrefs.
   */
  private void writeSeqs(){
      if (QLog.isColorLevel()) {
          QLog.d("Q.friend.QFriendManager", 2, String.format("write sp:qqFrdSeq=%d,qqRemarkSeq=%d,qqNickSeq=%d,qcIdSeq=%d", new Object[] {seqs[0], seqs[1], seqs[2], seqs[3]}));
      }
      AdPrefs.setQQFrdInfoSequences(seqs);
  }
}

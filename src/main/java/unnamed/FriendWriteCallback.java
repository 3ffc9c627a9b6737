/*
 * Runs after a queued friend write and stores the sync sequence numbers, and optionally the fetch
 * time, in AdPrefs. FriendManager.saveFriend creates one per write, passing the three sequences in
 * the order friend, profile, mobile. The values are stored when the insert or update finishes, and
 * a finished delete stores nothing.
 */
package unnamed;

import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.qphone.base.util.QLog;

class FriendWriteCallback implements DbWriteListener {
    final FriendManager owner;
    /**
     * Index 0 is the friend sequence, 1 the profile sequence and 2 the mobile sequence; a negative
     * value skips that store and leaves the saved value unchanged.
     */
    final int[] seqs;
    /**
     * True only for saves from addFriends; addIncrementalFriends passes false, so the fetch time
     * is then left alone.
     */
    final boolean updateTime;

    FriendWriteCallback(FriendManager owner, int[] seqs, boolean updateTime) {
        this.owner = owner;
        this.seqs = seqs;
        this.updateTime = updateTime;
    }

    @Override
    public void onInsertFinish(String pEntityName) {
        QLog.d("Q.friend.FriendManager", 2, "onInsertFinish");
        writeSeqs();
    }

    @Override
    public void onDeleteFinish(String pEntityName, int pPos) {
    }

    @Override
    public void onUpdateFinish(String pEntityName, int pPos) {
        QLog.d("Q.friend.FriendManager", 2, "onUpdateFinish");
        writeSeqs();
    }

    /**
     * Writes each sequence separately; a value of 0 is still stored, since only negative values
     * are skipped. The time is stored as whole seconds, narrowed to int.
     */
    private void writeSeqs() {
        if (this.seqs[0] >= 0) {
            QLog.d("Q.friend.FriendManager", 2, String.format("write sp:frdSeq=%d",
                    new Object[] {
                        Integer.valueOf(this.seqs[0])
                    }));

            AdPrefs.setFriendSequence(this.seqs[0]);
        }
        if (this.seqs[1] >= 0) {
            QLog.d("Q.friend.FriendManager", 2,
                    String.format("write sp:profileSeq=%d",
                            new Object[] { Integer.valueOf(this.seqs[1])
                            }));
            AdPrefs.setProfileSequence(this.seqs[1]);
        }
        if (this.seqs[2] >= 0) {
            QLog.d("Q.friend.FriendManager", 2, String.format("write sp:mobileSeq=%d",
                    new Object[] {
                        Integer.valueOf(this.seqs[2])
                    }));

            AdPrefs.setMobileSequence(this.seqs[2]);
        }
        if (this.updateTime) {
            int currentTime = (int) (System.currentTimeMillis() / 1000L);
            QLog.d("Q.friend.FriendManager", 2, String.format(
                    "write sp:lastGetAllFrdListTime=%d", new Object[] {
                            Integer.valueOf(currentTime)
                    }));
            AdPrefs.setLastGetListTime(currentTime);
        }
    }
}

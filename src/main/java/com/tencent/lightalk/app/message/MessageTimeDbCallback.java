package com.tencent.lightalk.app.message;

import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.qphone.base.util.QLog;

import unnamed.DbWriteListener;

/**
 * Receives the completion of the last database write in a message time sync and then stores the
 * sync markers in preferences. seqValues[0] is the sequence number and seqValues[1] the time of
 * the last full fetch. sourceType 0 writes the normal preference keys, 1 writes the secret-chat
 * keys, and any other value writes nothing. Insert and update completions both save, while delete
 * completions do nothing.
 */
class MessageTimeDbCallback implements DbWriteListener {
	final MessageTimeManager2 owner;
	final int[] seqValues;
	final int sourceType;
	final boolean fetchAll;

	MessageTimeDbCallback(MessageTimeManager2 owner, int[] lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq,
			int a2sContactSeqNumType, boolean isFetchMessageTimeListAll) {
		this.owner = owner;
		this.seqValues = lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq;
		sourceType = a2sContactSeqNumType;
		fetchAll = isFetchMessageTimeListAll;
	}

	@Override
	public void onInsertFinish(String tableName) {
		QLog.d("MessageTimeManager", 2, "onInsertFinish");
		saveSeqToPrefs();
	}

	@Override
	public void onUpdateFinish(String tableName, int count) {
		QLog.d("MessageTimeManager", 2, "onUpdateFinish");
		saveSeqToPrefs();
	}

	@Override
	public void onDeleteFinish(String tableName, int count) {
	}

	/**
	 * Writing only after the row is stored keeps the saved sequence from running ahead of the
	 * database.
	 */
	private void saveSeqToPrefs() {
		// A negative sequence, such as -1, is skipped; 0 and above are written.
		if (seqValues[0] >= 0) {
			QLog.d("MessageTimeManager", 2, String.format("write sp:message_time_seq=%d", seqValues[0]));
			if (sourceType == 0) {
				AdPrefs.setMsgTimeSeq(seqValues[0]);
			} else if (sourceType == 1) {
				AdPrefs.setMsgTimeSeq4SecretChat(seqValues[0]);
			}
		}
		// The fetch time is saved only for full fetches; merge writes pass false, so they store
		// only the sequence.
		if (fetchAll) {
			QLog.d("MessageTimeManager", 2,
					String.format("write sp:last_time_when_fetch_all_message_time_list=%d", seqValues[1]));
			if (sourceType == 0) {
				AdPrefs.setLastFetchAllMsgTimeList(seqValues[1]);
			} else if (sourceType == 1) {
				AdPrefs.setLastFetchAllMsgTimeList4SecretChat(seqValues[1]);
			}
		}
	}
}

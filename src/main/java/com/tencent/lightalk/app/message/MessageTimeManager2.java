/*
 * Keeps the friend message time records in a SyncableListMap keyed by qcallId and publishes it in
 * QCallDataCenter under "key_message_time". It mirrors every change into the database through the
 * ContactStore from manager 3, using action 0 or 1 for writes and 2 for deletes. stop() loads all
 * rows from the EntityManager into the map, while start() and release() close the database and
 * empty the map. Server results come in through syncMessageTimeList, which also drops stale
 * entries, or through mergeMessageTimeList. In both, the last write of a full fetch carries a
 * MessageTimeDbCallback that saves the sequence markers once the row is stored.
 */
package com.tencent.lightalk.app.message;

import android.text.TextUtils;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataChangeListener;
import com.tencent.datasync.Element;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableListMap;
import com.tencent.datasync.SyncableObserver;
import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactStore;

public class MessageTimeManager2 implements DataChangeListener, SyncableObserver, LifecycleCallback {
	public static final String LOG_TAG = "MessageTimeManager";
	/**
	 * This same instance is published to the data center and gets this manager as its change
	 * listener, so edits made through it reach onDataChanged.
	 */
	private SyncableListMap messageTimeMap;
	/**
	 * All database writes and deletes go through this store; only reads use dbManager.
	 */
	private ContactStore messageTimeWriter;
	private QCallApplication app;
	/**
	 * Guards creation of dbManager in getDbManager.
	 */
	private final Object dbLock = new Object();
	private EntityManager dbManager;

	public MessageTimeManager2(QCallApplication app) {
		this.app = app;
		messageTimeMap = new SyncableListMap(MessageTime.KeyComparator.class);
		messageTimeWriter = (ContactStore)app.getAppController().getManager(3);
	}

	/**
	 * Type 3 events delete each removed MessageTime from the database. Type 4 events take the
	 * source of the parent event and update its row. Other types are ignored.
	 */
	@Override
	public void onDataChanged(DataChangeEvent dataChangeEvent) {
		switch (dataChangeEvent.getType()) {
		case 3:
			Element[] removedElements = dataChangeEvent.getElements();
			if (removedElements != null && removedElements.length >= 1) {
				for (Element e : removedElements) {
					if (e instanceof MessageTime) {
						MessageTime removedElement = (MessageTime) e;
						deleteMessageTimeInDb(removedElement);
					}
				}
			}
			break;
		case 4:
			// The parent event is dereferenced without a null check, so type 4 events must carry
			// one.
			DataChangeEvent nestedEvent = dataChangeEvent.getParentEvent();
			Syncable source = nestedEvent.getSource();
			if (source instanceof MessageTime) {
				MessageTime messageTime = (MessageTime) source;
				updateMessageTimeInDb(messageTime);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSyncableReplaced(String rootKey, Syncable oldObj, Syncable newObj) {
		if (QLog.isColorLevel()) {
			QLog.d(LOG_TAG, 2,
					String.format("onRootDataChanged|rootKey=%s,oldValue=%s,value=%s", rootKey, oldObj, newObj));
		}
	}

	@Override
	public void release() {
		closeDbIfOpen();
		clearMessageTimeMap();
	}

	@Override
	public void stop() {
		// Loading happens on stop(); start() only closes the database and clears the map.
		initManager();
	}

	@Override
	public void start() {
		closeDbIfOpen();
		clearMessageTimeMap();
	}

	@Override
	public void prepare() {

	}

	private void initManager() {
		loadMessageTimesIntoMap();
	}

	private void loadMessageTimesIntoMap() {
		List messageTimeList = loadMessageTimesFromDb();
		int count = messageTimeList == null ? 0 : messageTimeList.size();
		// Clearing first makes a reload replace the map contents instead of adding duplicates.
		messageTimeMap.clear();
		if (count > 0) {
			MessageTime[] messageTimeArr = new MessageTime[messageTimeList.size()];
			messageTimeArr = (MessageTime[]) messageTimeList.toArray(messageTimeArr);
			messageTimeMap.add(messageTimeArr);
		}
		// The same map object is put back each time, so holders of an earlier reference see the
		// reloaded data.
		QCallDataCenter.getInstance().putData("key_message_time", messageTimeMap);

		messageTimeMap.addDataChangeListener(this);
		dumpServiceMessageTimes();
	}

	private void clearMessageTimeMap() {
		messageTimeMap.clear();
	}

	private void dumpServiceMessageTimes() {
		if (QLog.isDevelopLevel()) {
			QLog.d(LOG_TAG, 4, "------start dump messageTime list for Service------");
			MessageTime[] messageTimeArr = (MessageTime[]) messageTimeMap.toTypedArray(MessageTime.class);
			QLog.d(LOG_TAG, 4, "messageTime list for Service total count:" + messageTimeArr.length);
			StringBuilder sb = new StringBuilder("\n");
			for (MessageTime c : messageTimeArr) {
				if (c != null) {
					sb.append(c.getKey()).append(":").append(c.toString()).append("\n");
				}
			}
			sb.append("localTimeStamp:").append(AdPrefs.getLastFetchAllMsgTimeList()).append("\n");
			sb.append("msgTimeSeqNum:").append(AdPrefs.getMsgTimeSeq()).append("\n");
			sb.append("localTimeStamp4SecretChat:").append(AdPrefs.getLastFetchAllMsgTimeList4SecretChat()).append("\n");
			sb.append("msgTimeSeqNum4SecretChat:").append(AdPrefs.getMsgTimeSeq4SecretChat()).append("\n");
			QLog.d(LOG_TAG, 4, sb.toString());
			QLog.d(LOG_TAG, 4, "------end dump messageTime list for Service------");
		}
	}

	private void dumpDbMessageTimes() {
		if (QLog.isDevelopLevel()) {
			QLog.d(LOG_TAG, 4, "------start dump messageTime list for DB------");
			List messageTimeList = loadMessageTimesFromDb();
			QLog.d(LOG_TAG, 4, "messageTime list for DB total count:" + messageTimeList.size());
			StringBuilder sb = new StringBuilder("\n");
			for (Object c : messageTimeList) {
				if (c != null) {
					MessageTime messageTime = (MessageTime) c;
					sb.append(messageTime.getKey()).append(":").append(messageTime.toString()).append("\n");
				}
			}
			QLog.d(LOG_TAG, 4, sb.toString());
			QLog.d(LOG_TAG, 4, "------end dump messageTime list for DB------");
		}
	}

	/**
	 * Ids not in the map are skipped without a database call.
	 */
	public void removeMessageTimesByKeys(List qcallIds) {
		if (qcallIds == null || qcallIds.size() < 1) {
			return;
		}

		for (String qcallId : (List<String>) qcallIds) {
			MessageTime needRemovedMessageTime = (MessageTime) messageTimeMap.removeByKey(qcallId);
			if (needRemovedMessageTime != null) {
				deleteMessageTimeInDb(needRemovedMessageTime);
			}
		}
		dumpServiceMessageTimes();
	}

	/**
	 * A null record or one with an empty qcallId is ignored.
	 */
	public void saveMessageTime(MessageTime messageTime) {
		if (messageTime == null) {
			return;
		}
		if (TextUtils.isEmpty(messageTime.qcallId)) {
			return;
		}
		// The stamp always comes from the normal-chat fetch time in preferences, not the
		// secret-chat one.
		long localTimeStamp = AdPrefs.getLastFetchAllMsgTimeList();
		if (messageTimeMap.containsKey(messageTime.qcallId)) {
			// An existing entry is updated in place, so objects already handed out see the new
			// values.
			MessageTime existedMessageTime = (MessageTime) messageTimeMap.findByKey(messageTime.qcallId);

			existedMessageTime.qcallId = messageTime.qcallId;
			existedMessageTime.localTimeStamp = localTimeStamp;
			existedMessageTime.timeLength = messageTime.timeLength;
			existedMessageTime.setTime = messageTime.setTime;
			existedMessageTime.direction = messageTime.direction;
			existedMessageTime.seq = messageTime.seq;

			// Notifies observers that every property changed after the fields are copied.
			existedMessageTime.allPropertiesChanged();

			updateMessageTimeInDb(existedMessageTime);
		} else {
			messageTime.localTimeStamp = localTimeStamp;
			messageTimeMap.add(new MessageTime[] { messageTime });
			updateMessageTimeInDb(messageTime);
		}
		dumpServiceMessageTimes();
	}

	/**
	 * Returns the ids of entries dropped as stale during a full fetch. Example: with
	 * localTimeStamp 500, incoming records are stamped 500, while a map entry still at 400 is
	 * removed, deleted from the database and its id returned.
	 */
	public ArrayList syncMessageTimeList(List messageTimeList, long localTimeStamp, boolean isFetchMessageTimeListAll,
			int[] lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq, int type) {
		ArrayList outofSyncMessageToFetchList = new ArrayList();
		if (messageTimeList != null) {
			// Stamping must come before putAll and the stale scan, or incoming records would be
			// judged stale.
			for (Object contactObj : messageTimeList) {
				MessageTime dataMan = (MessageTime) contactObj;
				dataMan.localTimeStamp = localTimeStamp;
			}

			if (messageTimeList.size() > 0) {
				MessageTime[] messageTimeArr = new MessageTime[messageTimeList.size()];
				messageTimeArr = (MessageTime[]) messageTimeList.toArray(messageTimeArr);
				messageTimeMap.putAll(messageTimeArr);
			}
			if (isFetchMessageTimeListAll) {
				MessageTime[] messageTimeInMapArr = (MessageTime[]) messageTimeMap.toTypedArray(MessageTime.class);
				for (MessageTime messageTimeInMap : messageTimeInMapArr) {
					if (messageTimeInMap.localTimeStamp < localTimeStamp) {
						outofSyncMessageToFetchList.add(messageTimeInMap.qcallId);
						messageTimeMap.removeByKey(messageTimeInMap.qcallId);
						deleteMessageTimeInDb(messageTimeInMap);
					}
				}
			}

			for (int i = 0; i < messageTimeList.size(); i++) {
				MessageTime dataMan = (MessageTime) messageTimeList.get(i);
				// Only the last record of a full fetch gets the callback, so the markers are saved
				// after that write finishes.
				if (isFetchMessageTimeListAll && i == (messageTimeList.size() - 1)) {
					writeMessageTimeInDb(dataMan, true, lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq, type);
				} else {
					updateMessageTimeInDb(dataMan);
				}
			}

			// An empty full fetch has no write to hang the callback on, so both markers are
			// written here directly when seq[0] is positive.
			if (messageTimeList.size() == 0 && isFetchMessageTimeListAll
					&& lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq[0] > 0) {
				QLog.d(
						LOG_TAG,
						2,
						String.format("write sp:message_time_seq=%d",
								lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq[0]));
				if (type == 0) {
					AdPrefs.setMsgTimeSeq(lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq[0]);
				} else if (type == 1) {
					AdPrefs.setMsgTimeSeq4SecretChat(lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq[0]);
				}
				QLog.d(
						LOG_TAG,
						2,
						String.format("write sp:last_time_when_fetch_all_message_time_list=%d",
								lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq[1]));
				if (type == 0) {
					AdPrefs.setLastFetchAllMsgTimeList(lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq[1]);
				} else if (type == 1) {
					AdPrefs.setLastFetchAllMsgTimeList4SecretChat(lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq[1]);
				}
			}
			dumpServiceMessageTimes();
		}
		return outofSyncMessageToFetchList;
	}

	/**
	 * Like syncMessageTimeList, but it never removes entries, and existing entries are updated in
	 * place. An empty full fetch saves only the sequence, not the fetch time.
	 */
	public void mergeMessageTimeList(List messageTimeList, long localTimeStamp, boolean isFetchMessageTimeListAll,
			int[] lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq, int type) {
		if (messageTimeList == null) {
			return;
		}
		if (messageTimeList.size() == 0 && isFetchMessageTimeListAll
				&& lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq[0] > 0) {
			QLog.d(
					LOG_TAG,
					2,
					String.format("write sp:message_time_seq=%d",
							lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq[0]));
			if (type == 0) {
				AdPrefs.setMsgTimeSeq(lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq[0]);
			} else if (type == 1) {
				AdPrefs.setMsgTimeSeq4SecretChat(lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq[0]);
			}
		} else {
			for (Object contactObj : messageTimeList) {
				MessageTime dataMan = (MessageTime) contactObj;
				dataMan.localTimeStamp = localTimeStamp;
			}

			for (int i = 0; i < messageTimeList.size(); i++) {
				MessageTime dataMan = (MessageTime) messageTimeList.get(i);

				MessageTime existedMessageTime = (MessageTime) messageTimeMap.findByKey(dataMan.qcallId);
				if (existedMessageTime == null) {
					messageTimeMap.add(new MessageTime[] { dataMan });
				} else {
					existedMessageTime.qcallId = dataMan.qcallId;
					existedMessageTime.localTimeStamp = dataMan.localTimeStamp;
					existedMessageTime.setTime = dataMan.setTime;
					existedMessageTime.timeLength = dataMan.timeLength;
					existedMessageTime.direction = dataMan.direction;
					existedMessageTime.seq = dataMan.seq;
					existedMessageTime.allPropertiesChanged();
					dataMan = existedMessageTime;
				}
				// Passing false means the callback saves seq[0] only and leaves the last full
				// fetch time untouched.
				if (isFetchMessageTimeListAll && i == (messageTimeList.size() - 1)) {
					writeMessageTimeInDb(dataMan, false, lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq, type);
				} else {
					updateMessageTimeInDb(dataMan);
				}
			}
			dumpServiceMessageTimes();
		}
	}

	/**
	 * Reads the stamp of the entry at index 0 in the map's own order; an empty map gives 0, and a
	 * negative stamp such as -1 is reported as 0.
	 */
	public long getLatestLocalTimeStamp() {
		long localTimeStamp = 0L;
		if (messageTimeMap == null || messageTimeMap.size() == 0) {
			localTimeStamp = 0L;
		} else {
			MessageTime firstMessageTime = (MessageTime) messageTimeMap.get(0);
			localTimeStamp = firstMessageTime.localTimeStamp;
			// localTimeStamp为负数时使用0
			if (localTimeStamp < 0) {
				localTimeStamp = 0L;
			}
		}
		return localTimeStamp;
	}

	/**
	 * An empty or null id returns null without a lookup.
	 */
	public MessageTime getMessageTime(String qcallId) {
		if (TextUtils.isEmpty(qcallId)) {
			return null;
		}
		return (MessageTime) messageTimeMap.findByKey(qcallId);
	}

	public MessageTime[] getAllMessageTimes() {
		return (MessageTime[]) messageTimeMap.toTypedArray(MessageTime.class);
	}

	private List loadMessageTimesFromDb() {
		// No selection or ordering arguments, so every MessageTime row is loaded.
		List<MessageTime> messageTimeList = getDbManager().query(MessageTime.class, false, null, null, null, null,
				null, null);
		return messageTimeList;
	}

	private void updateMessageTimeInDb(MessageTime dataMan) {
		// Records whose getStatus() is 1000 are submitted with action 0, all others with action 1;
		// deletes use action 2.
		if (dataMan.getStatus() == 1000) {
			messageTimeWriter.submitEntityAction(dataMan.qcallId, 0, dataMan.getTableName(), dataMan, 0, null);
		} else {
			messageTimeWriter.submitEntityAction(dataMan.qcallId, 0, dataMan.getTableName(), dataMan, 1, null);
		}
	}

	/**
	 * Same action choice as updateMessageTimeInDb, plus a listener that writes the sync markers to
	 * preferences when the write completes.
	 */
	private void writeMessageTimeInDb(final MessageTime dataMan, boolean isFetchMessageTimeListAll,
			final int[] lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq, final int type) {
		MessageTimeDbCallback dbWriteListener = new MessageTimeDbCallback(this,
				lastTimeWhenFetchAllMessageTimeListSeqAndMessageTimeSeq, type, isFetchMessageTimeListAll);
		if (dataMan.getStatus() == 1000) {
			messageTimeWriter.submitEntityAction(dataMan.qcallId, 0, dataMan.getTableName(), dataMan, 0, dbWriteListener);
		} else {
			messageTimeWriter.submitEntityAction(dataMan.qcallId, 0, dataMan.getTableName(), dataMan, 1, dbWriteListener);
		}
	}

	private void deleteMessageTimeInDb(MessageTime dataMan) {
		messageTimeWriter.submitEntityAction(dataMan.qcallId, 0, dataMan.getTableName(), dataMan, 2, null);
	}

	private EntityManager getDbManager() {
		// Checked again inside the lock so two threads do not both create a manager. A closed
		// manager is replaced, so reads after start() or release() reopen the database.
		if ((dbManager == null) || !dbManager.isOpen()) {
			synchronized (dbLock) {
				if ((dbManager == null) || !dbManager.isOpen()) {
					dbManager = app.getEntityManagerFactory().createEntityManager();
				}
			}
		}
		return dbManager;
	}

	/**
	 * Leaves dbManager set, and getDbManager replaces it because isOpen() is false.
	 */
	private void closeDbIfOpen() {
		if ((dbManager != null) && dbManager.isOpen()) {
			dbManager.close();
		}
	}

}

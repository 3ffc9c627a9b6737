/*
 * Routes message work for the app. Incoming and local messages are stamped, given a status and
 * stored through the message manager; video calls are first converted to call-tab records and
 * stored through the call message manager. After storing, the code updates unread counts and the
 * recent call and recent contact lists, and notifies the main process. Read methods copy records
 * out of the two managers, serialising each ChatMessage and filtering by record type or expiry.
 * Send, remote delete and load requests are handed to the message handler. The facade also tracks
 * the current chat's uin and type, and defines RefreshMessageContext, the parcelable request
 * passed to list loads.
 */
package com.tencent.lightalk.app.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForSystemMsg;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.MessageForVideoTab;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import unnamed.RecentCallHelper;
import unnamed.RecentContactHandler;
import unnamed.RecentContactManager;
import unnamed.UnreadMessageFacade;

/**
 * 消息业务主入口类
 * <p>
 * Chat messages are kept by MessageManager (manager 2) and call records by CallMessageManager
 * (manager 28); requests that go to the service side pass through MessageHandler (handler 0).
 */
public class MessageFacade extends Observable implements LifecycleCallback {
  public static final int MODE_1 = 1;
  public static final int MODE_2 = 2;
  public static final int MODE_3 = 3;
  public static final int MODE_4 = 4;
  private static final String TAG = "Q.msg.MessageFacade";
  /**
   * The chat currently open: a null uin or a type of -1 means no chat, and hasCurrentChat needs
   * both a non-null uin and a type of 0 or more.
   */
  private String currentUin = null;
  private int currentType = -1;
  private QCallApplication app;
  /**
   * Taken once from handler slot 0 when the facade is built. The static getHandler looks the
   * handler up again on each call instead.
   */
  private MessageHandler handler;

  public MessageFacade(QCallApplication app) {
    this.app = app;
    handler = (MessageHandler) app.getAppController().getHandler(0);
  }

  @Override
  public void prepare() {}

  @Override
  public void release() {}

  private void log(String msg, String extra) {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, msg);
    }
  }

  /** Messages and calls are kept for these session types. */
  private static boolean isSupportedSessionType(int sessionType) {
    // A message in any other session type is dropped by addMessage and keeps status -2 in
    // addMultiMessagesInner. For example, type 10000 is not listed here.
    return MessageManagerUtils.isSpecialSession(sessionType) || sessionType == 1006 || sessionType == 10001
        || sessionType == 10003;
  }

  /**
   * Stamps records with the server clock from NetConnInfoCenter, not the device clock, so locally
   * made records use the same time base as the expiry check in getAIOMsgList.
   */
  private static long now() {
    return NetConnInfoCenter.getServerTime();
  }

  private RecentContactManager getRecentManager() {
    return RecentCallHelper.getRecentCallStore(25);
  }

  private void notifyRecentChanged() {
    // Handler slot 19 may be absent, in which case no recent-contact sync is pushed.
    RecentContactHandler recentHandler = (RecentContactHandler) app.getAppController().getHandler(19);
    if (recentHandler != null) {
      recentHandler.pushRecentContactSync();
    }
  }

  /**
   * Stores a message that arrived or was made here: a video call goes to the call records, a
   * system notice to its chat as a tip, any other message to its chat.
   */
  public void addMessage(MessageRecord record) {
    if (record instanceof MessageForVideo) {
      // Only in session 10000, and only when no recent call exists yet for this friend, is the raw
      // video record inserted into the recent calls. This keeps a second call from adding a
      // duplicate entry.
      if (record.sessionType == 10000 && RecentCallHelper.getRecentCallManager(10000).getRecentCall(record.friendUin, record.sessionType) == null) {
        RecentCallHelper.insertMessageRecord(record);
        RecentCallHelper.getRecentCallRefresher().pushRecentCallSync();
      }
      List list = new ArrayList<>();
      MessageForVideoTab tab = MessageRecordFactory.convertToVideoTab((MessageForVideo) record);
      // A 3001 call tab always gets status 0 and, when it has extraInfo, is kept under that key
      // (bytes decoded with the platform default charset). This is how markLatestCallMessage can
      // find it later.
      if (tab.sessionType == 3001) {
        tab.msgStatus = 0;
        if (tab.extraInfo != null) {
          updateCallMessage(new String(tab.extraInfo), tab);
        }
      } else if (tab.callMsgType == 4 && tab.extraInfo != null) {
        updateCallMessage(new String(tab.extraInfo), tab);
      }
      list.add(tab);
      addCallTabMultiMessagesInner(list);
    } else if (record instanceof MessageForSystemMsg) {
      addSysTipsMessageInner(record, true, true);
    } else if (isSupportedSessionType(record.sessionType)) {
      List list = new ArrayList<>();
      list.add(record);
      addMultiMessagesInner(list, false, true, true, true);
    }
  }

  /** Stores a message whose sequence is already known (a key exchange message). */
  public void saveRecordWithSeq(MessageRecord record, long shmsgseq) {
    // Set before storing because addMultiMessagesInner keeps shmsgseq as given, unlike
    // addSysTipsMessageInner, which assigns the next sequence itself.
    record.shmsgseq = shmsgseq;
    List list = new ArrayList<>();
    list.add(record);
    // needUpdateUnread is false here and in saveMessageList, so these records never raise the
    // unread count.
    addMultiMessagesInner(list, false, true, false, true);
  }

  /** Stores messages made here before they are sent. */
  public void saveMessageList(List list) {
    addMultiMessagesInner(list, false, true, false, true);
  }

  public void resendMessage(MessageRecord record, long timeout) {
    // Records that are not ChatMessage are silently ignored.
    if (record instanceof ChatMessage) {
      handler.sendRichTextMessageWithMR(record, timeout);
    }
  }

  /**
   * Returns an empty list, never null, when the manager has no list. Records that are not
   * ChatMessage are dropped, and each kept one is serialised before return.
   */
  public List getChatMessages(String uin, int type) {
    List list = new ArrayList<>();
    List records = getMessageManager().getMsgList(uin, type);
    if (records != null) {
      for (MessageRecord record : (List<MessageRecord>) records) {
        if (record instanceof ChatMessage) {
          ChatMessage message = (ChatMessage) record;
          message.serial();
          list.add(message);
        }
      }
    }
    return list;
  }

  /**
   * The messages a chat screen shows, oldest first: destroyed ones are left out and those whose
   * life time has run out are marked destroyed. context.lastMsgTime gets the time of the newest
   * message that is not a tip.
   */
  public List getAIOMsgList(RefreshMessageContext context) {
    List list = new ArrayList<>();
    // The list is ordered oldest first, so the scan below walks backwards from the newest record.
    List records = getMessageManager().loadAioMsgList(context.uin, context.uinType, true, false);
    if (records != null) {
      if (QLog.isDevelopLevel()) {
        QLog.d(TAG, 2, "getAIOMsgList begin size=" + records.size());
      }
      // Narrowed to int so it can be compared with the message's startTime and destroyTime in the
      // same units.
      int serverTime = (int) NetConnInfoCenter.getServerTime();
      if (records != null && records.size() != 0) {
        // Example: records [text at time 100, tip at time 120]. Index 1 is a tip and is skipped;
        // index 0 breaks the loop, so lastMsgTime becomes 100.
        int index = records.size() - 1;
        MessageRecord message = null;
        // find the latest message that is not of the skipped type
        for (; index >= 0; index--) {
          message = (MessageRecord) records.get(index);
          if (!MessageSeqHelper.isTipsMsgType(message.msgType)) {
            break;
          }
        }
        // When every record is a tip, index ends at -1 while message still holds the last tip. The
        // index check keeps lastMsgTime unchanged in that case.
        if (message != null && index >= 0) {
          context.lastMsgTime = message.time;
        }
      }
      for (MessageRecord record : (List<MessageRecord>) records) {
        if (record instanceof ChatMessage) {
          ChatMessage message = (ChatMessage) record;
          // Example: startTime 1000, destroyTime 30, serverTime 1030. Since 1030 - 1000 = 30 is
          // not below 30, the message is marked destroyed. A zero startTime or destroyTime means
          // the message never expires.
          if (message.startTime > 0L && message.destroyTime > 0 && !message.isDestroyed
              && serverTime - message.startTime >= message.destroyTime) {
            message.isDestroyed = true;
          }
          // Reads the flag just set above, so a message that expires during this call is already
          // left out. The flag is only set on the object here; nothing is written to storage.
          if (!record.isDestroyed) {
            message.serial();
            list.add(message);
          }
        }
      }
      if (QLog.isDevelopLevel()) {
        QLog.d(TAG, 2, "getAIOMsgList isdestroy=false end size=" + list.size());
      }
    }
    return list;
  }

  public List getCallMessages(String uin, int type) {
    List list = new ArrayList<>();
    List records = getCallMessageManager().getCallMsgList(uin, type);
    if (records != null) {
      for (MessageRecord record : (List<MessageRecord>) records) {
        if (record instanceof ChatMessage) {
          ChatMessage message = (ChatMessage) record;
          message.serial();
          list.add(message);
        }
      }
    }
    return list;
  }

  /** The call records of a chat, its phone number and the contact's other numbers, merged. */
  public List queryCallMessages(String chatUin, String phoneUin, List contactPhones) {
    List result = new ArrayList<>();
    List records = getCallMessageManager().getMergedMsgList(chatUin, phoneUin, contactPhones);
    if (records != null) {
      for (MessageRecord record : (List<MessageRecord>) records) {
        if (record instanceof MessageForVideo) {
          ChatMessage message = (ChatMessage) record;
          message.serial();
          result.add(message);
        }
      }
    }
    return result;
  }

  /** The latest video calls of each QCall number and each phone number (a feedback report's call log). */
  public List queryCallMessagesByUins(List qids, List phones) {
    List result = new ArrayList<>();
    List records = getCallMessageManager().getMergeMsgListForVideo(qids, phones);
    if (records != null) {
      for (MessageRecord record : (List<MessageRecord>) records) {
        if (record instanceof MessageForVideo) {
          ChatMessage message = (ChatMessage) record;
          message.serial();
          result.add(message);
        }
      }
    }
    return result;
  }

  /**
   * Uses findMsgById and has no 3001 branch, unlike getMessageById, which searches the call
   * records for that type and otherwise calls findMsgByIdWithDb.
   */
  public MessageRecord getRecordByUniseq(String uin, int type, long uniseq) {
    return getMessageManager().findMsgById(uin, type, uniseq);
  }

  public MessageRecord getMessageById(String uin, int type, long id) {
    if (type == 3001) {
      // a group call is kept with the call records
      List<MessageRecord> calls = getCallMessageManager().getCallMsgList(uin, type);
      // A null call list is treated as empty, so the result is null rather than an exception.
      for (MessageRecord record : calls == null ? new ArrayList<MessageRecord>() : calls) {
        if (record.msgId == id) {
          return record;
        }
      }
      return null;
    }
    return getMessageManager().findMsgByIdWithDb(uin, type, id);
  }

  /**
   * Removes the message from the chat, then lets the recent call list drop it, then pushes a
   * recent-contact sync. The manager's result is returned unchanged.
   */
  public int removeMsgByUniseq(String uin, int type, long uniseq) {
    if (QLog.isDevelopLevel()) {
      QLog.d(TAG, 2, "removeMsgByUniseq");
    }
    int result = getMessageManager().removeSingleMsg(uin, type, uniseq);
    RecentCallHelper.onMessageRemoved(uin, type, uniseq);
    notifyRecentChanged();
    return result;
  }

  /**
   * Only flags the message as destroyed in the manager and refreshes recent contacts.
   * destroyMsgById is the path that asks the service side.
   */
  public void destroyMsgByUniseq(String uin, int type, long uniseq) {
    if (QLog.isColorLevel()) {
      QLog.i("MessageCountDownTimer", 2,
          "MessageFacade destroyMsgByUniseq msgId : " + uniseq + ", uin : " + uin + ", type : " + type);
    }
    getMessageManager().updateDestroyed(uin, type, uniseq, true);
    notifyRecentChanged();
  }

  public void updateDestroyMsgStartTimeByUniseq(String uin, int type, long uniseq, long startTime) {
    if (QLog.isDevelopLevel()) {
      QLog.d(TAG, 2, "updateDestroyMsgStartTimeByUniseq");
    }
    getMessageManager().updateStartTime(uin, type, uniseq, startTime);
  }

  public void updateMsgContent(String peerUin, int type, long uniseq, byte[] content) {
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "updateMsgContent: peerUin = " + peerUin + " type = " + type + " uniseq = " + uniseq);
    }
    MessageRecord record = getMessageManager().updateMsgContent(peerUin, type, uniseq, content);
    // Passes the record updated by the manager, with mode 2, so the chat tab reflects the new
    // content.
    getMessageManager().tryUpdateMsgTab(peerUin, type, record, 2);
  }

  /** Replaces the content of a call record and refreshes the cached copy. */
  public void updateMsgData(String uin, int type, long uniseq, byte[] content) {
    MessageRecord record = getCallMessageManager().updateMsgContent(uin, type, uniseq, content);
    getCallMessageManager().onMessageDeleted(uin, type, record, 2);
  }

  /** Asks the service for the messages of the given users (feedback report). */
  public void getMsgList4Report(ArrayList qidList, ArrayList phoneList) {
    handler.getMsgList4Report(qidList, phoneList);
  }

  /** Removes a conversation's messages, from memory and, with deleteFromDb, from the database. */
  public void removeConversation(String uin, int type, boolean deleteFromDb) {
    getMessageManager().clearHistory(uin, type, deleteFromDb);
  }

  public void clearCache() {
    getMessageManager().clearAll();
  }

  /** Marks every message of the conversation read. */
  public void markAllRead(String uin, int type) {
    getMessageManager().markAllRead(uin, type);
  }

  public void updateMessageSeq(String uin, int type, int maxSeq, int readSeq) {
    getMessageManager().updateGroupSeq(uin, type, maxSeq, readSeq);
  }

  /** Sends a message made here; the observer hears how it went. */
  public void saveRecordToSession(MessageRecord record, MessageEventAdapter observer) {
    // Without an observer, id 0 is sent, so no callback is registered for the result.
    long observerId = observer == null ? 0L : handler.registerCallback(observer, false);
    List list = new ArrayList<>();
    list.add(record);
    handler.sendMessageToService(list, observerId);
  }

  /** Sends the changed content of a message (updateFrom says what changed). */
  public void sendRecord(MessageRecord record, MessageEventAdapter observer, int updateFrom) {
    handler.updateMsgContent(record, observer, updateFrom);
  }

  /** Hands messages to the service side to be stored there. */
  public void insertMessageToService(List list) {
    handler.insertMessageToService(list);
  }

  /** Sets the status of a chat message and tells the chat and the recent list. */
  public void setMsgStatusByUniseq(String uin, int type, long uniseq, int status) {
    MessageRecord record = getMessageManager().updateMsgStatus(uin, type, uniseq, status);
    // The tab is refreshed only when the manager returned a record, but recent contacts are synced
    // either way.
    if (record != null) {
      getMessageManager().tryUpdateMsgTab(uin, type, record, 2);
    }
    notifyRecentChanged();
  }

  /** Asks the service to destroy a message whose life time has run out. */
  public void destroyMsgById(String uin, int type, long uniseq, int updateFrom) {
    // Goes through the handler to the service side, while destroyMsgByUniseq updates the local
    // manager directly.
    handler.destroyMsgById(uin, type, uniseq, updateFrom);
  }

  public void removeMsgById(String uin, int type, long uniseq) {
    handler.removeMsgById(uin, type, uniseq);
  }

  public void clearAllMsg(String uin, int type) {
    handler.clearAllMsg(uin, type);
  }

  public void updateDestroyMsgStartTimeByMsgId(String uin, int type, long uniseq, long time) {
    handler.updateDestroyMsgStartTimeByMsgId(uin, type, uniseq, time);
  }

  /** The conversations were reopened: new message notifications are cleared. */
  public void clearNewMsgNotification() {
    handler.clearNewMsgNotification();
  }

  /** Loads a chat's messages; the observers get them (callback 1). */
  public void loadAioMessages(RefreshMessageContext context) {
    handler.getMsgList(context);
  }

  /** Loads the call records of a contact card's numbers merged (callback 7). */
  public void getMergeMsgList(RefreshMessageContext context) {
    handler.getMergeMsgList(context);
  }

  /** Loads a discussion's messages for its detail page (callback 1). */
  public void refreshMessages(RefreshMessageContext context) {
    handler.getMsgList(context);
  }

  /** Sends a command with its data to the service side (e.g. cmd_set_read_notify). */
  public void sendNotifyCmd(String command, Object data) {
    handler.sendNotifyCmd(command, data);
  }

  /** Sends a video or history command for a chat (e.g. im_msg.msg_remove). */
  public void sendVideoRpcCmd(String cmd, String uin, int uinType, int msgInfo) {
    handler.sendVideoRpcCmd(cmd, uin, uinType, msgInfo);
  }

  /**
   * sync, saveToDB and needAddAIO are passed through to saveMsg for every record. needUpdateUnread
   * decides whether the whole list is counted as unread.
   */
  private void addMultiMessagesInner(List list, boolean sync, boolean saveToDB,
      boolean needUpdateUnread, boolean needAddAIO) {
    long currentTimeMillis = System.currentTimeMillis();
    if (QLog.isColorLevel()) {
      log(new StringBuilder().append("addMultiMessagesInner size = ").append(list == null ? 0 : list.size())
          .append(" sync = ").append(sync).append(" saveToDB = ").append(saveToDB).append(" needUpdateUnread = ")
          .append(needUpdateUnread).append(" needAddAIO = ").append(needAddAIO).toString(), null);
    }
    if (list != null && !list.isEmpty()) {
      // Taken before filtering, so null entries are counted in the performance report too.
      long count = list.size();
      for (MessageRecord record : (List<MessageRecord>) list) {
        if (record != null) {
          if (record.time == 0L) {
            record.time = now();
          }
          // Example: a locally sent message in session 1006 with status 0 becomes -1. The same
          // message with status 1, or any incoming message, becomes -2. Session 3001 records not
          // caught by the first test keep their status.
          if (record.isSendFromLocal() && isSupportedSessionType(record.sessionType) && record.msgStatus == 0) {
            record.msgStatus = -1;
          } else if (record.sessionType != 3001) {
            record.msgStatus = -2;
          }
          // Video records never count as unread once stored.
          if (record instanceof MessageForVideo && !record.isRead) {
            record.isRead = true;
          }
          if (QLog.isColorLevel()) {
            QLog.d(TAG, 2,
                "addMessage addMultiMessagesInner isSendFromLocal " + record.isSendFromLocal()
                + " getBaseInfoString=" + record.getBaseInfoString());
          }
          getMessageManager().saveMsg(record.friendUin, record.sessionType, record, null, sync, saveToDB, needAddAIO);
        }
      }
      if (needUpdateUnread) {
        ((UnreadMessageFacade) app.getAppController().getManager(8)).updateUnread(list);
      }
      // Runs after every record is saved, so getLastMsg sees the whole batch.
      for (MessageRecord record : (List<MessageRecord>) list) {
        MessageRecord last = getMessageManager().getLastMsg(record.friendUin, record.sessionType);
        // Only the record that is now the chat's last message goes into the recent calls. For
        // example, in a batch with msgId 7 then 8 in one chat, only 8 is inserted, yet a sync and
        // a notification are sent for both.
        if (last != null && last.msgId == record.msgId) {
          RecentCallHelper.insertMessageRecord(record);
        }
        RecentCallHelper.getRecentCallRefresher().pushRecentCallSync();
        // The same payload shape is used on every add path: friend uin and session type, then
        // fixed values.
        handler.notifyMainProcess("cmd_new_message_notify", true,
            new Object[]{record.friendUin, Integer.valueOf(record.sessionType), Long.valueOf(-1L),
            Boolean.valueOf(true), Integer.valueOf(0), "", Long.valueOf(-1L)});
      }
      // Reports the elapsed milliseconds for the whole batch together with the record count.
      StatisticsCollector.getInstance(app).reportPerformance(app.getAccountId(), "MSG_AddMessages", true,
          System.currentTimeMillis() - currentTimeMillis, count, null, "");
    }
  }

  private void addSysTipsMessageInner(MessageRecord record, boolean saveToDB, boolean needAddAIO) {
    if (record != null) {
      if (record.time == 0L) {
        record.time = now();
      }
      // Tips are always stored as read and are never counted as unread or put into the recent
      // calls.
      record.isRead = true;
      // Each tip takes the next sequence in its conversation, overwriting any value it arrived
      // with.
      record.shmsgseq = MessageManagerUtils.getNextShmsgseq(record.friendUin, record.sessionType);
      if (QLog.isColorLevel()) {
        QLog.d(TAG, 2,
            "addSysTipsMessageInner|saveToDB=" + saveToDB + ",needAddAIO=" + needAddAIO + " msg="
            + record.getBaseInfoString());
      }
      getMessageManager().saveMsg(record.friendUin, record.sessionType, record, null, false, saveToDB, needAddAIO);
      handler.notifyMainProcess("cmd_new_message_notify", true,
          new Object[]{record.friendUin, Integer.valueOf(record.sessionType), Long.valueOf(-1L),
          Boolean.valueOf(true), Integer.valueOf(0), "", Long.valueOf(-1L)});
    }
  }

  private void addCallTabMultiMessagesInner(List list) {
    if (QLog.isColorLevel()) {
      log(new StringBuilder().append("addCallTabMultiMessagesInner size = ").append(list == null ? 0 : list.size())
          .toString(), null);
    }
    if (list != null && !list.isEmpty()) {
      for (MessageRecord record : (List<MessageRecord>) list) {
        if (record != null) {
          if (record.time == 0L) {
            record.time = now();
          }
          if (QLog.isColorLevel()) {
            log("addCallTabMultiMessagesInner uin: " + record.friendUin + " nickname: " + record.nickName
                + " friendType: " + record.sessionType + " msgType: " + record.msgType + " ", null);
          }
          // Call records go only to the call message manager, never to the chat message manager.
          getCallMessageManager().insertMessage(record.friendUin, record.sessionType, record, null);
        }
      }
      ((UnreadMessageFacade) app.getAppController().getManager(8)).updateUnread(list);
      RecentContactManager recentManager = getRecentManager();
      for (MessageRecord record : (List<MessageRecord>) list) {
        // The cast requires every element to be a MessageForVideoTab; any other record type throws
        // ClassCastException. addMessage only ever passes one converted tab.
        recentManager.insertCommonMessage((MessageForVideoTab) record);
        handler.notifyMainProcess("cmd_new_message_notify", true,
            new Object[]{record.friendUin, Integer.valueOf(record.sessionType), Long.valueOf(-1L),
            Boolean.valueOf(true), Integer.valueOf(0), "", Long.valueOf(-1L)});
      }
      // A single recent-contact sync is pushed after the whole list, while the main process is
      // notified once per record.
      notifyRecentChanged();
    }
  }

  public static MessageFacade getInstance() {
    // Reads manager slot 0 from the application singleton, so it works without a reference to the
    // app.
    return (MessageFacade) QCallApplication.getInstance().getAppController().getManager(0);
  }

  private MessageManager getMessageManager() {
    return (MessageManager) app.getAppController().getManager(2);
  }

  private CallMessageManager getCallMessageManager() {
    return (CallMessageManager) app.getAppController().getManager(28);
  }

  public static MessageHandler getHandler() {
    return (MessageHandler) QCallApplication.getInstance().getAppController().getHandler(0);
  }

  /**
   * The account went on or off line: when online, the video and message pushes are registered
   * for the video process; then the new state is sent.
   */
  public static void onStatusChanged(QCallApplication.Status status) {
    MessageHandler messageHandler = getHandler();
    // Pushes are registered for the video process only when going online; the online status itself
    // is sent for every state.
    if (status == QCallApplication.Status.online) {
      messageHandler.registProxyMessagePush((int) AppConstants.APP_ID_PRIMARY, "com.tencent.lightalk:video",
          "tencent.video.qc2v.WakeUp", "VideoSvc.Send", "VideoCCSvc.PutInfo", "SharpSvr.c2sack", "SharpSvr.s2c",
          "im_push.msg_push", "im_push.confmsg_push", "im_push.msg_notify");
    }
    messageHandler.sendOnlineStatus(status, false);
  }

  public String getCurrentUin() {
    return currentUin;
  }

  public int getCurrentType() {
    return currentType;
  }

  public boolean hasCurrentChat() {
    return currentUin != null && currentType >= 0;
  }

  public void setCurrent(String currentUin, int currentType) {
    this.currentUin = currentUin;
    this.currentType = currentType;
  }

  public void clearCurrent() {
    currentUin = null;
    currentType = -1;
  }

  /** A call record, looked up in the call records. */
  public MessageRecord findMessage(String uin, int type, long uniseq) {
    return getCallMessageManager().findMsgById(uin, type, uniseq);
  }

  /** Keeps a call record under its call id (the key the call's later events name). */
  public void updateCallMessage(String key, MessageRecord record) {
    getCallMessageManager().putMessage(key, record);
  }

  public boolean existsRecord(String uin, int type, long uniseq) {
    return getCallMessageManager().containsMessage(uin, type, uniseq);
  }

  /** Sets the status of the latest call record kept under key, when status is negative. */
  public void markLatestCallMessage(String key, int flag) {
    // Finds the record kept under key by updateCallMessage in addMessage.
    MessageRecord record = getCallMessageManager().getMessage(key);
    // Only negative flags change anything. For example, -1 updates the status, while 0 or a
    // missing key does nothing.
    if (record != null && flag < 0) {
      MessageRecord updated = getCallMessageManager().updateMsgStatus(record.friendUin, record.sessionType, record.msgId, flag);
      // onMessageDeleted with mode 2 refreshes the cached copy of the updated record, as in
      // updateMsgData.
      getCallMessageManager().onMessageDeleted(record.friendUin, record.sessionType, updated, 2);
      handler.notifyMainProcess("cmd_new_message_notify", true,
          new Object[]{record.friendUin, Integer.valueOf(record.sessionType), Long.valueOf(-1L),
          Boolean.valueOf(true), Integer.valueOf(0), "", Long.valueOf(-1L)});
    }
  }

  /**
   * Carries a list-load request between processes. Each load method hands it to the handler, and
   * getAIOMsgList writes lastMsgTime back into it.
   */
  public static class RefreshMessageContext implements Parcelable {
    public static final int REFRESH_TYPE_INIT = 0;
    public static final int REFRESH_TYPE_MORE = 1;
    public static final int REFRESH_TYPE_NEW = 2;
    public static final int REFRESH_TYPE_SYNC = 3;
    /**
     * MAX equals SYNC, so 3 is the highest refresh type.
     */
    public static final int REFRESH_TYPE_MAX = 3;
    public static final Parcelable.Creator CREATOR = new RefreshMessageContextCreator();
    public String uin;
    public long requestTime;
    public int uinType;
    public int count;
    /**
     * For a merged load (refreshType 3, a contact card): nextKey is the QCall uin, pageKey the QQ
     * uin, token the phone key and msgList the contact's numbers whose records are merged in.
     */
    public String nextKey;
    public String pageKey;
    public String token;
    public ArrayList msgList;
    public long lastSeq;
    public long lastMsgTime;
    /**
     * Defaults make a fresh context an initial, successful, notifying and cached load.
     */
    public int refreshType = 0;
    public boolean isComplete = false;
    public boolean isSuccess = true;
    public int retryIndex = 0;
    public boolean needNotify = true;
    public boolean needAutoNavigateTop = false;
    public boolean needCache = true;

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      try {
        // A creator reading this parcel must read the fields in exactly this order. Booleans go
        // through writeValue, so they are written with a type tag rather than as plain ints.
        parcel.writeInt(refreshType);
        parcel.writeValue(Boolean.valueOf(isComplete));
        parcel.writeValue(Boolean.valueOf(isSuccess));
        parcel.writeInt(retryIndex);
        parcel.writeString(this.uin);
        parcel.writeLong(requestTime);
        parcel.writeInt(uinType);
        parcel.writeInt(count);
        parcel.writeValue(Boolean.valueOf(this.needNotify));
        parcel.writeValue(Boolean.valueOf(needAutoNavigateTop));
        parcel.writeValue(Boolean.valueOf(needCache));
        parcel.writeString(nextKey);
        parcel.writeString(pageKey);
        parcel.writeString(token);
        parcel.writeList(msgList);
        parcel.writeLong(lastSeq);
        parcel.writeLong(lastMsgTime);
      } catch (RuntimeException e) {
        QLog.e(TAG, 2, "writeToParcel exception: ", e);
      }
    }

    @Override
    public String toString() {
      // Prints only some fields: the keys, message list, sequence, last time and the notify and
      // cache flags are left out.
      StringBuilder builder = new StringBuilder();
      builder.append("RefreshMessageContext (refreshType = ").append(refreshType).append(", isComplete = ").append(isComplete)
          .append(", isSuccess = ").append(isSuccess).append(", retryIndex = ").append(retryIndex).append(", uin = ").append(uin)
          .append(", requestTime = ").append(requestTime).append(", uinType = ").append(uinType).append(", count = ")
          .append(count).append(", needAutoNavigateTop = ").append(needAutoNavigateTop).append(")");
      return builder.toString();
    }
  }
}

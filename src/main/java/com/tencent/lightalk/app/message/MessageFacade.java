package com.tencent.lightalk.app.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.app.Manager;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForSystemMsg;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.MessageForVideoTab;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.lightalk.persistence.EntityManager;
import com.tencent.lightalk.utils.PerformanceReporter;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import unnamed.CallRecordProxy;
import unnamed.CallTabHandler;
import unnamed.RecentManager;
import unnamed.UinMapping;
import unnamed.UnreadMessageFacade;

/**
 * 消息业务主入口类
 */
public class MessageFacade extends Observable implements Manager {
  public static final int MODE_1 = 1;
  public static final int MODE_2 = 2;
  public static final int MODE_3 = 3;
  public static final int MODE_4 = 4;
  private static final String TAG = "Q.msg.MessageFacade";
  private String currentUin = null;
  private int currentType = -1;
  private QCallApplication app;
  private MessageHandler handler;

  public MessageFacade(QCallApplication app) {
    this.app = app;
    handler = (MessageHandler)app.getAppController().getHandler(0);
  }

  @Override
  public void onDestroy() {}

  private void log(String msg, String extra) {
    if (QLog.isColorLevel()) {
      QLog.d("Q.msg.MessageFacade", 2, msg);
    }
  }

  public void addMessage(MessageRecord record) {
    EntityManager entityManager = app.getEntityManagerFactory().createEntityManager();
    try {
      if (record instanceof MessageForVideo) {
        if (record.sessionType == 10000 && RecentManager.getCache(10000).findItem(record.friendUin, record.sessionType) == null) {
          RecentManager.updateRecent(record);
          RecentManager.getDefault().notifyChanged();
        }
        List list = new ArrayList<>();
        MessageForVideoTab tab = VideoMessageHelper.createTabMessage((MessageForVideo) record);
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
      } else if (MessageHelper.isSupportedSessionType(record.sessionType)) {
        List list = new ArrayList<>();
        list.add(record);
        addMultiMessagesInner(list, entityManager, false, true, true, true);
      }
    } finally {
      entityManager.close();
    }
  }

  public void resendMessage(MessageRecord record, long value) {
    if (MessageTypes.isSendable(record.msgType)) {
      handler.resendMessage(record, value);
    }
  }

  public int countMessages(String uin, int type, int count) {
    return getMessageProxy().countMessages(uin, type, count);
  }

  public List getMessages(String uin, int type) {
    List list = new ArrayList<>();
    List records = getMessageProxy().getMessages(uin, type);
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

  public List getAIOMsgList(RefreshMessageContext context) {
    List list = new ArrayList<>();
    List records = getMessageProxy().getAIOMessages(context.uin, context.uinType, true, false);
    if (records != null) {
      if (QLog.isDevelopLevel()) {
        QLog.d("Q.msg.MessageFacade", 2, "getAIOMsgList begin size=" + records.size());
      }
      int serverTime = (int) NetConnInfoCenter.getServerTime();
      if (records != null && records.size() != 0) {
        int index = records.size() - 1;
        ChatMessage message = null;
        // find the latest message that is not of the skipped type
        for (; index >= 0; index--) {
          message = (ChatMessage) records.get(index);
          if (!MessageTypes.isSystemType(message.msgType)) {
            break;
          }
        }
        if (message != null) {
          context.lastMsgTime = message.time;
        }
      }
      for (MessageRecord record : (List<MessageRecord>) records) {
        if (record instanceof ChatMessage) {
          ChatMessage message = (ChatMessage) record;
          if (message.startTime > 0L && message.destroyTime > 0 && !message.isDestroyed
              && serverTime - message.startTime >= message.destroyTime) {
            message.isDestroyed = true;
          }
          if (!record.isDestroyed) {
            message.serial();
            list.add(message);
          }
        }
      }
      if (QLog.isDevelopLevel()) {
        QLog.d("Q.msg.MessageFacade", 2, "getAIOMsgList isdestroy=false end size=" + list.size());
      }
    }
    return list;
  }

  public List getCallMessages(String uin, int type) {
    List list = new ArrayList<>();
    List records = getCallTabProxy().getCallMessages(uin, type);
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

  public List queryCallMessages(String first, String second, List list) {
    List result = new ArrayList<>();
    List records = getCallTabProxy().queryCallMessages(first, second, list);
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

  public List queryCallMessagesByUins(List list, List list1) {
    List result = new ArrayList<>();
    List records = getCallTabProxy().queryCallMessagesByUins(list, list1);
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

  public MessageRecord getMessageByUniseq(String uin, int type, long uniseq) {
    return getMessageProxy().getMessageByUniseq(uin, type, uniseq);
  }

  public MessageRecord getMessageById(String uin, int type, long id) {
    return getMessageProxy().getMessageById(uin, type, id);
  }

  public int removeMsgByUniseq(String uin, int type, long uniseq) {
    if (QLog.isDevelopLevel()) {
      QLog.d("Q.msg.MessageFacade", 2, "removeMsgByUniseq");
    }
    int result = getMessageProxy().removeMsgByUniseq(uin, type, uniseq);
    RecentManager.removeRecentMsg(uin, type, uniseq);
    return result;
  }

  public void destroyMsgByUniseq(String uin, int type, long uniseq) {
    if (QLog.isColorLevel()) {
      QLog.i("MessageCountDownTimer", 2,
          "MessageFacade destroyMsgByUniseq msgId : " + uniseq + ", uin : " + uin + ", type : " + type);
    }
    getMessageProxy().destroyMsgByUniseq(uin, type, uniseq, true);
    RecentManager.removeRecentMsg(uin, type, uniseq);
  }

  public void updateDestroyMsgStartTimeByUniseq(String uin, int type, long uniseq, long startTime) {
    if (QLog.isDevelopLevel()) {
      QLog.d("Q.msg.MessageFacade", 2, "updateDestroyMsgStartTimeByUniseq");
    }
    getMessageProxy().updateDestroyMsgStartTimeByUniseq(uin, type, uniseq, startTime);
  }

  public void updateMsgContent(String peerUin, int type, long uniseq, byte[] content) {
    if (QLog.isColorLevel()) {
      QLog.d("Q.msg.MessageFacade", 2, "updateMsgContent: peerUin = " + peerUin + " type = " + type + " uniseq = " + uniseq);
    }
    MessageRecord record = getMessageProxy().updateMsgContent(peerUin, type, uniseq, content);
    getMessageProxy().updateCache(peerUin, type, record, 2);
  }

  public void updateMessages(ArrayList list, ArrayList list1) {
    handler.updateMessages(list, list1);
  }

  public void deleteMessages(int type, String uin) {
    getMessageProxy().deleteMessages(type, uin);
  }

  public void deleteCallMessages(int type, String uin) {
    getCallTabProxy().deleteCallMessages(type, uin);
  }

  public void clearCache() {
    getMessageProxy().clearCache();
  }

  public int setRead(String uin, int type, boolean flag) {
    return getMessageProxy().setRead(uin, type, flag);
  }

  public void updateMessageSeq(String uin, int type, int first, int second) {
    getMessageProxy().updateMessageSeq(uin, type, first, second);
  }

  public void putUinMapping(String key, String value) {
    UinMapping.getInstance().put(key, value);
  }

  public void removeUinMapping(String key) {
    UinMapping.getInstance().remove(key);
  }

  public void sendMessage(MessageRecord record, MessageObserver observer) {
    long observerId = handler.addObserver(observer, false);
    List list = new ArrayList<>();
    list.add(record);
    handler.sendMessages(list, observerId);
  }

  public void sendMessageWithType(MessageRecord record, MessageObserver observer, int type) {
    handler.sendMessage(record, observer, type);
  }

  public void fetchMessages(String uin, int type) {
    handler.fetchMessages(uin, type);
  }

  public void setMessageStatus(String uin, int type, long uniseq, int status) {
    handler.setMessageStatus(uin, type, uniseq, status);
  }

  public void cancelMessage(String uin, int type, long uniseq) {
    handler.cancelMessage(uin, type, uniseq);
  }

  public void updateMessageTime(String uin, int type, long uniseq, long time) {
    handler.updateMessageTime(uin, type, uniseq, time);
  }

  public void resetState() {
    handler.resetState();
  }

  public void refreshHistory(RefreshMessageContext context) {
    handler.refreshHistory(context);
  }

  public void refreshLatest(RefreshMessageContext context) {
    handler.refreshLatest(context);
  }

  public void dispatchCommand(String command, Object data) {
    handler.dispatchCommand(command, data);
  }

  public void processMessages(List list) {
    handler.processMessages(list);
  }

  public void forwardMessage(String first, String second, int type, int flag) {
    handler.forwardMessage(first, second, type, flag);
  }

  private void addMultiMessagesInner(List list, EntityManager entityManager, boolean sync, boolean saveToDB,
      boolean needUpdateUnread, boolean needAddAIO) {
    long currentTimeMillis = System.currentTimeMillis();
    if (QLog.isColorLevel()) {
      log(new StringBuilder().append("addMultiMessagesInner size = ").append(list == null ? 0 : list.size())
          .append(" sync = ").append(sync).append(" saveToDB = ").append(saveToDB).append(" needUpdateUnread = ")
          .append(needUpdateUnread).append(" needAddAIO = ").append(needAddAIO).toString(), null);
    }
    if (list != null && !list.isEmpty()) {
      long count = list.size();
      for (MessageRecord record : (List<MessageRecord>) list) {
        if (record != null) {
          if (record.time == 0L) {
            record.time = MessageTimeUtils.getCurrentTime();
          }
          if (record.isSendFromLocal() && MessageHelper.isSupportedSessionType(record.sessionType) && record.msgStatus == 0) {
            record.msgStatus = -1;
          } else if (record.sessionType != 3001) {
            record.msgStatus = -2;
          }
          if (record instanceof MessageForVideo && !record.isRead) {
            record.isRead = true;
          }
          if (QLog.isColorLevel()) {
            QLog.d("Q.msg.MessageFacade", 2,
                "addMessage addMultiMessagesInner isSendFromLocal " + record.isSendFromLocal()
                + " getBaseInfoString=" + record.getBaseInfoString());
          }
          getMessageProxy().addMessage(record.friendUin, record.sessionType, record, null, sync, saveToDB, needAddAIO);
        }
      }
      if (needUpdateUnread) {
        ((UnreadMessageFacade)app.getAppController().getManager(8)).updateUnread(list);
      }
      for (MessageRecord record : (List<MessageRecord>) list) {
        if (getMessageProxy().getLastMessage(record.friendUin, record.sessionType).msgId == record.msgId) {
          RecentManager.updateRecent(record);
        }
        RecentManager.getDefault().notifyChanged();
        getHandler().notifyUI("cmd_new_message_notify", true,
            new Object[]{record.friendUin, Integer.valueOf(record.sessionType), Long.valueOf(-1L),
            Boolean.valueOf(true), Integer.valueOf(0), "", Long.valueOf(-1L)});
      }
      PerformanceReporter.getInstance().reportAddMessages(System.currentTimeMillis() - currentTimeMillis, count);
    }
  }

  private void addSysTipsMessageInner(MessageRecord record, boolean saveToDB, boolean needAddAIO) {
    if (record != null) {
      if (record.time == 0L) {
        record.time = MessageTimeUtils.getCurrentTime();
      }
      record.isRead = true;
      record.shmsgseq = MessageHelper.getNextShmsgseq(record.friendUin, record.sessionType);
      if (QLog.isColorLevel()) {
        QLog.d("Q.msg.MessageFacade", 2,
            "addSysTipsMessageInner|saveToDB=" + saveToDB + ",needAddAIO=" + needAddAIO + " msg="
            + record.getBaseInfoString());
      }
      getMessageProxy().addMessage(record.friendUin, record.sessionType, record, null, false, saveToDB, needAddAIO);
      getHandler().notifyUI("cmd_new_message_notify", true,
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
            record.time = MessageTimeUtils.getCurrentTime();
          }
          if (QLog.isColorLevel()) {
            log("addCallTabMultiMessagesInner uin: " + record.friendUin + " nickname: " + record.nickName
                + " friendType: " + record.sessionType + " msgType: " + record.msgType + " ", null);
          }
          getCallTabProxy().addCallMessage(record.friendUin, record.sessionType, record, null);
        }
      }
      ((UnreadMessageFacade)app.getAppController().getManager(8)).updateUnread(list);
      CallRecordProxy recordProxy = (CallRecordProxy)QCallApplication.getInstance().getAppController().getManager(25);
      for (MessageRecord record : (List<MessageRecord>) list) {
        recordProxy.addRecord((MessageForVideoTab) record);
        getHandler().notifyUI("cmd_new_message_notify", true,
            new Object[]{record.friendUin, Integer.valueOf(record.sessionType), Long.valueOf(-1L),
            Boolean.valueOf(true), Integer.valueOf(0), "", Long.valueOf(-1L)});
      }
      ((CallTabHandler)app.getAppController().getManager(19)).notifyUpdate();
    }
  }

  public static MessageFacade getInstance() {
    return (MessageFacade)QCallApplication.getInstance().getAppController().getManager(0);
  }

  private MessageProxy getMessageProxy() {
    return (MessageProxy) app.getAppRuntime().getProxy(2);
  }

  private CallTabProxy getCallTabProxy() {
    return (CallTabProxy) app.getAppRuntime().getProxy(28);
  }

  public static MessageHandler getHandler() {
    return (MessageHandler)QCallApplication.getInstance().getAppController().getHandler(0);
  }

  public static void setOnlineStatus(QCallApplication.Status status) {
    MessageHandler messageHandler = getHandler();
    if (status == QCallApplication.Status.online) {
      messageHandler.registerCommands(AppConstants.APP_ID, "com.tencent.lightalk:video", "tencent.video.qc2v.WakeUp",
          "VideoSvc.Send", "VideoCCSvc.PutInfo", "SharpSvr.c2sack", "SharpSvr.s2c", "im_push.msg_push",
          "im_push.confmsg_push", "im_push.msg_notify");
    }
    messageHandler.setOnlineStatus(status, false);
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

  public void setCurrentChat(String currentUin, int currentType) {
    this.currentUin = currentUin;
    this.currentType = currentType;
  }

  public void clearCurrentChat() {
    currentUin = null;
    currentType = -1;
  }

  public void updateUin(String first, String second) {
    handler.updateUin(first, second);
  }

  public void clearUin(String uin) {
    handler.clearUin(uin);
  }

  public MessageRecord getCallMessage(String uin, int type, long uniseq) {
    return getCallTabProxy().getCallMessage(uin, type, uniseq);
  }

  public void updateCallMessage(String key, MessageRecord record) {
    getCallTabProxy().updateCallMessage(key, record);
  }

  public boolean containsCallMessage(String uin, int type, long uniseq) {
    return getCallTabProxy().containsCallMessage(uin, type, uniseq);
  }

  public void markLatestCallMessage(String key, int flag) {
    MessageRecord record = getCallTabProxy().getLatestCallMessage(key);
    if (record != null && flag < 0) {
      MessageRecord updated = getCallTabProxy().setCallMessageFlag(record.friendUin, record.sessionType, record.msgId, flag);
      getCallTabProxy().refreshCallCache(record.friendUin, record.sessionType, updated, 2);
      handler.notifyUI("cmd_new_message_notify", true,
          new Object[]{record.friendUin, Integer.valueOf(record.sessionType), Long.valueOf(-1L),
          Boolean.valueOf(true), Integer.valueOf(0), "", Long.valueOf(-1L)});
    }
  }

  public static class RefreshMessageContext implements Parcelable {
    public static final int REFRESH_TYPE_INIT = 0;
    public static final int REFRESH_TYPE_MORE = 1;
    public static final int REFRESH_TYPE_NEW = 2;
    public static final int REFRESH_TYPE_SYNC = 3;
    public static final int REFRESH_TYPE_MAX = 3;
    public static final Parcelable.Creator CREATOR = new RefreshMessageContextCreator();
    public String uin;
    public long requestTime;
    public int uinType;
    public int count;
    public String cookie;
    public String sessionId;
    public String extra;
    public List uinList;
    public long lastSeq;
    public long lastMsgTime;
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
        parcel.writeString(cookie);
        parcel.writeString(sessionId);
        parcel.writeString(extra);
        parcel.writeStringList(uinList);
        parcel.writeLong(lastSeq);
        parcel.writeLong(lastMsgTime);
      } catch (RuntimeException e) {
        QLog.e("Q.msg.MessageFacade", 2, "writeToParcel exception: ", e);
      }
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RefreshMessageContext (refreshType = ").append(refreshType).append(", isComplete = ").append(isComplete)
          .append(", isSuccess = ").append(isSuccess).append(", retryIndex = ").append(retryIndex).append(", uin = ").append(uin)
          .append(", requestTime = ").append(requestTime).append(", uinType = ").append(uinType).append(", count = ")
          .append(count).append(", needAutoNavigateTop = ").append(needAutoNavigateTop).append(")");
      return builder.toString();
    }
  }
}

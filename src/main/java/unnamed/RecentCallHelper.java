package unnamed;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.av.AvCallUtils;
import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.lightalk.data.MessageForScreenShot;
import com.tencent.lightalk.data.MessageForSecretKey;
import com.tencent.lightalk.data.MessageForStruct;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.MessageForYo;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 最近来电辅助工具
 */
public class RecentCallHelper {
    
    private static final String TAG = RecentCallHelper.class.getSimpleName();

    public static final int TYPE_BUDDY = 0;

    public static final int TYPE_GROUP = 1;

    public static final int TYPE_DISCUSS = 2;
    
    public static final int TYPE_SYSTEM = 3;
    
    private static HashMap notifyCounts;

    private static final String CLEAR_NOTIFICATION_ACTION = "com.tencent.lightalk.app.recentcall.clearnotification";

    private static final String EXTRA_RECENT_CALL = "recent_call";

    private static ClearNotificationReceiver clearReceiver = null;

    private static int notifyIdSeed = 2000;
    
    /**
     * 清除正在显示的通知
     */
    public static void cancelAllMissedCallNotifications() {
        if (notifyCounts != null) {
            NotificationManager notifyMgr = (NotificationManager) QCallApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            for (Object o : notifyCounts.values()) {
                notifyMgr.cancel((Integer) ((Pair) o).first);
            }
            notifyCounts.clear();
        }
    }

    /**
     * 增加未接来电通知数目
     * @param key
     */
    private static void increaseMissedCount(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (notifyCounts == null) {
                notifyCounts = new HashMap();
            }
            if (notifyCounts.containsKey(key)) {
                Pair pair = (Pair) notifyCounts.get(key);
                notifyCounts.put(key, new Pair(pair.first, (Integer) (pair.second) + 1));
            } else {
                notifyCounts.put(key, new Pair(++notifyIdSeed, 1));
            }
        }
    }

    /**
     * 获取最近来电管理器（根据类型）
     * 10001 (random chat) is manager 23, every other kind the conversations' manager 27
     */
    public static RecentContactManager getRecentCallManager(int paramType) {
       int tType = paramType == 10001 ? 23 : 27;
        
        return getManagerByType(tType);
        
    }

    /**
     * 获取最近来电管理器（根据类型）
     * @param type
     * @return
     */
    private static RecentContactManager getManagerByType(int type) {
        QCallApplication app = QCallApplication.getInstance();
        RecentContactManager mgr = (RecentContactManager) app.getAppController().getManager(type);

        mgr.prepare();
        return mgr;
    }

    /**
     * 获取RecentCallHandler
     * @return
     */
    public static RecentCallHandler getRecentCallRefresher() {
        QCallApplication app = QCallApplication.getInstance();
        RecentCallHandler handler = (RecentCallHandler) app.getAppController().getHandler(6);
        

        return handler;
    }

    /**
     * 获取最近来电联系人管理器（根据类型）
     * @param type
     * @return
     */
    public static RecentContactManager getRecentCallStore(int type) {
        QCallApplication app = QCallApplication.getInstance();
        RecentContactManager mgr = (RecentContactManager) app.getAppController().getManager(type);
        mgr.prepare();
        
        return mgr;

    }

    
    /**
     * 插入普通消息到最近来电（被叫方）
     * @param msg
     */
    public static void insertMessageRecord(MessageRecord msg) {
        RecentCall localRecent;
        if (msg instanceof MessageForVideo) {

            ((MessageForVideo) msg).parse();
            localRecent = convertVideoToRecentCall((MessageForVideo) msg);
            localRecent.msgStatus = msg.msgStatus;
            localRecent.msgType = msg.msgType;
            localRecent.msgId = msg.msgId;
            localRecent.isVideo = ((MessageForVideo) msg).isVideo;
            localRecent.hasOtherTypeMsg = ((MessageForVideo) msg).hasOtherTypeMsg;
        } else {
            localRecent = convertMessageToRecentCall(msg);
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "insertCommMessage "
                    + " recentcall uin: " + localRecent.uin +
                    " displayname: " + localRecent.displayName +
                    " friendType: " + localRecent.type +
                    " msgType: " + localRecent.msgType +
                    " msgStatus: " + localRecent.msgStatus);
        }
        if (!msg.isSend()) { // 对方发起的记录先设为不可见
            localRecent.isVisible = false;
        }
        saveRecentCall(localRecent);
    }

    /**
     * 消息删除时，需要考察对应的最近来电
     * @param frienduin
     */
    public static void onMessageRemoved(String frienduin, int uinType, long msgId) {
        QCallApplication app = QCallApplication.getInstance();
        RecentContactManager rMgr = (RecentContactManager)app.getAppController().getManager(27);
        
        final RecentCall recentCall = rMgr.getRecentCall(frienduin, uinType);
        if (recentCall != null && recentCall.msgId == msgId) {
            // 找到对应的最近来电，则需要使用前一条消息来替换最近来电
            List<ChatMessage> chatMessages = getMessageList(frienduin, uinType);
            boolean isReplace = false;
            if (chatMessages != null && chatMessages.size() > 0) {
                int index = chatMessages.size() - 1;
                long serverTime = (int) NetConnInfoCenter.getServerTime();
                for (; index>=0; --index) {
                    ChatMessage chatmessage = chatMessages.get(index);
                    if (chatmessage.isDestroyed) {
                        continue;
                    }
                    if (chatmessage.startTime > 0
                            && chatmessage.destroyTime > 0) {
                        long passedTime = serverTime - chatmessage.startTime;
                        if (passedTime >= chatmessage.destroyTime) {
                            continue;
                        }
                    }
                    chatmessage.serial();
                    insertMessageRecord((MessageRecord) chatmessage);
                    isReplace = true;
                    break;
                }
            }

            if (!isReplace) {
                deleteRecentCall(frienduin, uinType);
            }
            getRecentCallRefresher().pushRecentCallSync();
        }
    }

    /**
     * 更新消息状态（被叫方）
     * @param msg
     */
    public static void updateCommMessage(MessageRecord msg) {
        if (QLog.isColorLevel()) {
            QLog.d(CallLogTag.TAG, 2, "updateCommMessage");
        }
        
        QCallApplication app = QCallApplication.getInstance();
        RecentContactManager rMgr = (RecentContactManager)app.getAppController().getManager(27);
        

        boolean flag = rMgr.updateMessageStatus(msg);

        if (flag) {
            RecentCallHandler handler = (RecentCallHandler) app.getAppController().getHandler(6);

            handler.pushRecentCallSync();
        }
    }


    /**
     * 清除角标
     * @param uin
     * @param type
     */
    public static void clearUnreadCount(String uin, int type) {
        QCallApplication app = QCallApplication.getInstance();
        ContactManager contacrManager = (ContactManager) app.getAppController().getManager(21);
        MessageFacade fcd = (MessageFacade)app.getAppController().getManager(0);
        ContactItem contact = contacrManager.getContactItem(uin, type);
        if (contact != null) {
            for (String num : contact.phoneNums) {
                fcd.sendNotifyCmd("cmd_set_read_notify_misscount", new Object[]{PhoneUtils.toFullNumber(null, num), 10003});
            }
        } else {
            fcd.sendNotifyCmd("cmd_set_read_notify_misscount", new Object[]{uin, type});
        }

    }


    /**
     * 清除联系人页的未读数
     */
    public static void clearContactUnreadNum() {
        QCallApplication app = QCallApplication.getInstance();
        MessageFacade fcd = (MessageFacade)app.getAppController().getManager(0);
        fcd.sendNotifyCmd("cmd_clear_contact_unreadnum", new Object[]{"", ""});
    }

    /**
     * 取消未接来电通知
     * @param frienduin
     * @param uinType
     */
    public static void cancelMissedCallNotification(String frienduin, int uinType) {
        if (!TextUtils.isEmpty(frienduin)) {
            String key = buildNotificationKey(frienduin, uinType);
            if (notifyCounts != null && notifyCounts.containsKey(key)) {
                NotificationManager notifyMgr = (NotificationManager) QCallApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                notifyMgr.cancel(getNotificationId(key));

                notifyCounts.remove(key);
            }
        }
    }

    /**
     * 构造通知的key
     * @param frienduin
     * @param uinType
     * @return
     */
    private static String buildNotificationKey(String frienduin, int uinType) {
        String key = null;
        QCallApplication app = QCallApplication.getInstance();
        if (!TextUtils.isEmpty(frienduin)) {
            FriendFacade facade = (FriendFacade)app.getAppController().getService(2);
            ContactManager contacrManager = (ContactManager) app.getAppController().getManager(21);
            switch (uinType) {
                case 0:

                  QFriend item = facade.getQFriend(frienduin);
                    if (item == null
                            || StringUtils.isEmpty(item.qcId)) {
                        key = frienduin + "_0";
                    } else {
                        key = item.qcId + "_10000";
                    }
                    break;
                case 10000:
                    key = frienduin + "_" + uinType;
                    break;
                case 10003:
                    ContactItem contactItem = contacrManager.getContactItem(frienduin, uinType);
                    if (contactItem != null) {
                        key = contactItem.uin + "_" + contactItem.type;
                    } else {
                        key = frienduin + "_" + uinType;
                    }
                    break;
            }
        }
        return key;
    }

    /**
     * 获取通知编号
     * @param key
     * @return
     */
    private static int getNotificationId(String key) {
        int result = 0;
        if (!TextUtils.isEmpty(key) && notifyCounts != null && notifyCounts.containsKey(key)) {
            Pair pair = (Pair) notifyCounts.get(key);
            result = (Integer) pair.first;
        }
        return result;
    }

    /**
     * 获取通知数量
     * @param key
     * @return
     */
    private static int getMissedCount(String key) {
        int result = 0;
        if (!TextUtils.isEmpty(key) && notifyCounts != null && notifyCounts.containsKey(key)) {
            Pair pair = (Pair) notifyCounts.get(key);
            result = (Integer) pair.second;
        }
        return result;
    }

    /**
     * 通知被清除时移除对应的计数
     */
    static class ClearNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            RecentCall recentCall = (RecentCall) intent.getParcelableExtra(EXTRA_RECENT_CALL);
            if (recentCall != null) {
                notifyCounts.remove(buildNotificationKey(recentCall.uin, recentCall.type));
            }

        }
    }

    /**
     * 显示未接来电通知
     * @param recent
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void showMissedCallNotification(final RecentCall recent, int requestCode) {
        Context context = QCallApplication.getInstance();

        android.content.res.Resources res = context.getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        if (clearReceiver == null) {
            clearReceiver = new ClearNotificationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(CLEAR_NOTIFICATION_ACTION);
            context.registerReceiver(clearReceiver, filter);
        }
        String key = buildNotificationKey(recent.uin, recent.type);
        increaseMissedCount(key);

        String senderName = ContactUtils.getNicknameByRecentCall(recent);
        String tip = res.getString(R.string.missed_call, senderName);
        int count = getMissedCount(key);
        String titleStr;
        if (count > 1) {
            titleStr = tip + "(" + count + ")";
        } else {
            titleStr = tip;
        }
        builder.setContentTitle(titleStr).setContentText(res.getString(R.string.missed_call_tips));
        
        
        if (DeviceUtils.hasHoneycomb()) {
            try {
                Bitmap largeIcon = BitmapFactory.decodeResource(res, R.drawable.qav_audio_missed_call);
                builder.setLargeIcon(largeIcon);
            } catch (OutOfMemoryError oe) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "showMissedCallNotification method got oom");
                }
            }
        }
        String tickerText = res.getString(R.string.missed_call_ticker, recent.displayName);
        builder.setTicker(tickerText).setAutoCancel(true);
        
        if (DeviceUtils.hasHoneycomb()) {
            builder.setSmallIcon(R.drawable.qav_audio_missed_call_icon); // 显示图标
        } else {
            builder.setSmallIcon(R.drawable.logo48);
        }

        // 通知的intent
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putBoolean("clear_missed_call", true);
        bundle.putParcelable("callback_call", recent);
        intent.putExtra("k_main_args", bundle);
        PendingIntent contentIntent = PendingIntent.getActivity(context, getNotificationId(key),
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);
        // 删除intent
        Intent deleteIntent = new Intent(CLEAR_NOTIFICATION_ACTION);
        deleteIntent.putExtra(EXTRA_RECENT_CALL, recent);
        PendingIntent delIntent = PendingIntent.getBroadcast(context, getNotificationId(key), deleteIntent, 0);
        builder.setDeleteIntent(delIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(getNotificationId(key));
        manager.notify(getNotificationId(key), builder.getNotification());
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005D23", "0X8005D23", 0,
                0, "", "", "", "");
    }

    /**
     * Gets the recent calls.
     * @return the recent calls
     */
    public static List getRecentCalls() {
        return getRecentCallManager(0).getRecentCalls();
    }

    /**
     * Gets all recent calls.
     * @return the all recent calls
     */
    public static List getAllRecentCalls() {
        return getRecentCallStore(25).getRecentCalls();
    }

    /**
     * 创建一个MessageForVideo转为RecentCall记录
     * @param msg
     * @return
     */
    private static RecentCall convertVideoToRecentCall(MessageForVideo msg) {

        String tFriendUin = msg.friendUin;
        long lastCallTime = msg.time;

        RecentContactManager tRecentCallMgr = getRecentCallManager(msg.sessionType);

        RecentCall tRecentCall  = tRecentCallMgr.findOrNewRecentCall(tFriendUin,msg.sessionType);

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getMessageToRecentCall, uin = " + AccountUtil.maskUin(msg.friendUin)
                    + ", duration = " + msg.callDuration + ", newName = " + msg.nickName
                    + ", senderUin=" + msg.senderUin + ", phoneNum = " + msg.phone);
        }

        tRecentCall.lastStatus = msg.status;
        if (lastCallTime > tRecentCall.lastCallTime) {
            tRecentCall.lastCallTime = lastCallTime;
        }

        tRecentCall.lastMissedCount = getNewestMissCallCount(msg.friendUin, msg.sessionType);
        tRecentCall.lastCallTime = msg.time;

        tRecentCall.isSend = msg.isSend();

            if (!TextUtils.isEmpty(msg.phone)) {
                tRecentCall.phoneNum = msg.phone;
            }
            if (!TextUtils.isEmpty(msg.nickName)) {
                if(msg.sessionType != 3000) {
                tRecentCall.displayName = msg.nickName;}
            }

        long duration = msg.callEnd - msg.callStart;
        tRecentCall.lastCallDuration = duration > 0 ? duration : msg.callDuration;
        tRecentCall.senderUin = msg.senderUin != null ? msg.senderUin : "0";

        if (msg.isSysCall) {

            tRecentCall.isSystemCall = 1;
        } else if (msg.callMsgType == 4) {
            tRecentCall.isSystemCall = 4;

        } else {
            tRecentCall.isSystemCall = 0;
        }
        tRecentCall.initT9SearchData();
        return tRecentCall;
    }

    /**
     * 根据消息类型判断昵称显示
     * @param msg 消息体
     * @return RecentCall
     */
    private static RecentCall convertMessageToRecentCall(MessageRecord msg) {
        String tFriendUin = msg.friendUin;
        RecentContactManager tRecentCallMgr = getRecentCallManager(msg.sessionType);
        RecentCall recentCall = tRecentCallMgr.findOrNewRecentCall(tFriendUin,msg.sessionType);

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getCommMessageToRecentCall, uin = " + AccountUtil.maskUin(msg.friendUin)
                    + ", lastCallTime = " + msg.time + ", msgStatus = " + msg.msgStatus + ", msgType = " + msg.msgType);
        }
        if (msg instanceof MessageForPtt) {
            MessageForPtt pttMsg = (MessageForPtt) msg;
            if (!TextUtils.isEmpty(pttMsg.nickName)) {
                if (msg.sessionType != 3000
                        && msg.sessionType != 10004) {
                    recentCall.displayName = pttMsg.nickName;
                } else {
                    recentCall.senderNick = pttMsg.nickName;
                }
            }
            recentCall.hasOtherTypeMsg = true;
        } else if (msg instanceof MessageForText) {
            MessageForText mTC = ((MessageForText) msg);
            recentCall.lastMsgSummary = mTC.textMsg;
            if (!TextUtils.isEmpty(mTC.nickName)) {
                if (msg.sessionType != 3000
                        && msg.sessionType != 10004) {
                    recentCall.displayName = mTC.nickName;
                } else {
                    recentCall.senderNick = mTC.nickName;
                }
            }

            recentCall.hasOtherTypeMsg = true;
        } else if (msg instanceof MessageForScreenShot) {
            MessageForScreenShot mTC = ((MessageForScreenShot) msg);

            if (!TextUtils.isEmpty(mTC.nickName)) {
                if (msg.sessionType != 3000
                        && msg.sessionType != 10004) {
                    recentCall.displayName = mTC.nickName;
                } else {
                    recentCall.senderNick = mTC.nickName;
                }
            }

            recentCall.hasOtherTypeMsg = true;
        } else if (msg instanceof MessageForSecretKey) {
            MessageForSecretKey secretKeyMsg = (MessageForSecretKey) msg;
            recentCall.displayName = secretKeyMsg.nickName;
            recentCall.lastStatus = secretKeyMsg.subCmd;
            recentCall.hasOtherTypeMsg = true;
        } else if (msg instanceof MessageForPic) {

            MessageForPic picMsg = (MessageForPic) msg;
            if (!TextUtils.isEmpty(picMsg.nickName)) {
                if (msg.sessionType != 3000
                        && msg.sessionType != 10004) {
                    recentCall.displayName = picMsg.nickName;
                } else {
                    recentCall.senderNick = picMsg.nickName;
                }
            }
            recentCall.hasOtherTypeMsg = true;
        } else if (msg instanceof MessageForStruct) {
            MessageForStruct mTC = ((MessageForStruct) msg);

            if (!TextUtils.isEmpty(mTC.nickName)
                && (msg.sessionType == 3000
                    || msg.sessionType == 10004)) {
                recentCall.senderNick = mTC.nickName;

            }
            recentCall.subType = ((MessageForStruct) msg).subType;
            recentCall.hasOtherTypeMsg = true;
        }
        // a team's row takes the team's name, as the new-message notice does; the team info
        // (updateRecentCallDisplayName) renames only a row that is there already
        if (msg.sessionType == 10004 && TextUtils.isEmpty(recentCall.displayName)) {
            recentCall.displayName = ContactUtils.getTeamDisplayName(((TeamManager) QCallDataCenter.getInstance()
                    .getManager(8)).getTeam(tFriendUin, QCallApplication.getInstance().getAccountId(), 0));
        }

        recentCall.isPerpetualShowed = msg.destroyTime < 0;
        recentCall.isDestroyed = msg.isDestroyed;
        recentCall.isSend = msg.isSend();
        recentCall.lastCallTime = msg.time;

        recentCall.msgStatus = msg.msgStatus;
        recentCall.msgType = msg.msgType;
        recentCall.msgId = msg.msgId;
        recentCall.senderUin = msg.senderUin;
        recentCall.initT9SearchData();
        return recentCall;
    }

    /**
     * 保存
     * @param recent
     */
    public static void saveRecentCall(RecentCall recent) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "save " + recent);
        }

        getRecentCallManager(recent.type).saveRecentCall(recent);
    }

    /**
     * 删除一条通话记录
     * @param uin
     * @return 1: 成功，2: uin为空, 3: 删除的callrecord不存在
     */
    public static int deleteRecentCall(String uin, int type) {
        int ret = 1;

        if (TextUtils.isEmpty(uin)) {
            ret = 2;
        } else {
            RecentCall callRecord = getRecentCallManager(type).getRecentCall(uin, type);
            if (callRecord == null) {
                ret = 3;
            } else {
                int callCount = AvCallUtils.handleUnreadCallCount(getUnreadCallCount(callRecord.uin, callRecord.type));

                updateRecentCall(callRecord);
                UnreadMessageFacade facade =
                        (UnreadMessageFacade) QCallApplication.getInstance().getAppController()
                                .getManager(8);
                facade.cleanUnreadBefore(uin, type, 0L);
                if (callCount == 0) {
                    cancelMissedCallNotification(callRecord.uin, callRecord.type);
                }
            }
        }
        return ret;
    }

    /**
     * 删掉指定的一组
     * @param uins
     *
     */
    public static void deleteRecentCalls(ArrayList uins, int type) {
        if (uins == null) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "delRecentCalls, uins is null");
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "delRecentCalls, uins = " + uins.toString() + ", type = " + type);
            }
            for (String uin : (ArrayList<String>) uins) {
                RecentCall callRecord = getRecentCallManager(type).getRecentCall(uin, type);
                if (callRecord == null) {
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "delRecentCalls, call not exist, uin = " + uin);
                    }
                } else {
                    AvCallUtils.handleUnreadCallCount(getUnreadCallCount(callRecord.uin, callRecord.type));
                    updateRecentCall(callRecord);
                    clearAllRecords(uin, type);
                }
            }
        }
    }

    /**
     * 删除某类的最近来电消息
     * @param contactType
     */
    public static void deleteRecentCallsByType(int contactType) {
        List<RecentCall> clist = getRecentCallManager(0).getRecentCalls(); // 获取最近来电列表
        ArrayList<String> ulist = new ArrayList<String>();
        for (RecentCall rc : clist) {
            if (rc.type == contactType) {
                ulist.add(rc.uin);
            }
        }
        if (!ulist.isEmpty()) {
            deleteRecentCallsAndRefresh(ulist, contactType);
        }
    }

    public static void deleteRecentCallsAndRefresh(ArrayList ulist, int recentType) {
        RecentCallHelper.deleteRecentCalls(ulist, recentType);
        QCallApplication app = QCallApplication.getInstance();
        RecentCallHandler handler = (RecentCallHandler) app.getAppController().getHandler(6);

        handler.pushRecentCallSync();
    }

    /**
     * 移除记录
     * @param stub
     */
    public static void updateRecentCall(RecentCall stub) {
        if (stub != null) {
            getRecentCallManager(stub.type).removeRecentCall(stub);
        }
    }

    /**
     * 取某个人的消息列表
     * @param friendUin
     * @param uinType
     * @return
     */
    public static List getMessageList(String friendUin, int uinType) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getListRecord" + " friendUin:" + friendUin + ",uinType:" + uinType);
        }
        return ((MessageFacade)QCallApplication.getInstance().getAppController().getManager(0)).getChatMessages(friendUin, uinType);
    }

    /**
     * 删除一个人的所有消息记录
     * @param friendUin
     * @param uinType
     * @return
     */
    public static void clearAllRecords(String friendUin, int uinType) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "clearAllRecord" + " friendUin:" + friendUin + ",uinType:" + uinType);
        }
        
        MessageFacade facade = ((MessageFacade)QCallApplication.getInstance().getAppController().getManager(0));
        facade.removeConversation(friendUin,uinType,true);
    }

    /**
     * 获取某人最新的连续未读未接来电数
     * @param friendUin
     * @param uinType
     * @return
     */
    public static int getNewestMissCallCount(String friendUin, int uinType) {
        int count = 0;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getNewestMissCallCount" + " friendUin:" + friendUin
                    + ",uinType:" + uinType);
        }

        List listRecord = getMessageList(friendUin, uinType);
        if (listRecord != null && !listRecord.isEmpty()) {
            int size = listRecord.size();
            for (int i = size - 1; i > -1; i--) {
                MessageRecord msg = (MessageRecord) listRecord.get(i);
                if (msg instanceof MessageForVideo) {
                    if (((MessageForVideo) msg).isMissCall()) {
                        if (!msg.isRead) {
                            count++;
                        } else {
                            break;
                        }

                    } else {
                        break;
                    }
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getNewestMissCallCount" + " count:" + count);
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getNewestMissCallCount" + " count 0");
            }
        }
        return count;
    }

    /**
     * 检查是否有通话以外类型的消息
     * @param friendUin
     * @param uinType
     * @return
     */
    public static boolean hasOtherTypeMsgExcludeVideo(String friendUin, int uinType) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "hasOtherTypeMsgExcludeVideo" + " friendUin:" + friendUin
                    + ",uinType:" + uinType);
        }

        List<ChatMessage> listRecord = RecentCallHelper.getMessageList(friendUin, uinType);
        if (listRecord != null && !listRecord.isEmpty()) {
            for (ChatMessage msg : listRecord) {
                if (msg.msgType != 0) {
                    return true;
                }
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getNewestMissCallCount" + " count 0");
            }
        }
        return false;
    }

    /**
     * 获取最新的连续未读Yo消息数
     * @param friendUin
     * @param uinType
     * @return
     */
    public static int getUnreadYoCount(String friendUin, int uinType) {
        int count = 0;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getUnreadYoCount" + " friendUin:" + friendUin + ",uinType:" + uinType);
        }

        List listRecord = getMessageList(friendUin, uinType);
        if (listRecord != null && !listRecord.isEmpty()) {
            int size = listRecord.size();
            for (int i = size - 1; i > -1; i--) {
                MessageRecord msg = (MessageRecord) listRecord.get(i);
                if (msg instanceof MessageForYo) {

                    if (!msg.isRead) {
                        count++;
                    } else {
                        break;
                    }
                }
            }
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getUnreadYoCount" + " count:" + count);
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getUnreadYoCount" + " count 0");
            }
        }
        return count;
    }

    private static int getUnreadCallCount(String uin, int uinType) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getUnreadCallCount, friendUin = " + uin + ", uinType:" + uinType);
        }
        List msgList = getMessageList(uin, uinType);
        if (msgList == null || msgList.isEmpty()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getUnreadCallCount, listRecord is empty");
            }
            return 0;
        }

        int count = 0;
        MessageRecord msg;
        long currentTime = AvCallUtils.getCurrentTime();
        for (Object o : msgList) {
            msg = (MessageRecord) o;
            if (msg instanceof MessageForVideo) {
                if (((MessageForVideo) msg).isUnreadCall(currentTime)) {
                    count++;
                } else {
                    break;
                }
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getUnreadCallCount, count = " + count);
        }
        return count;
    }


    /**
     * 更新最近来电消息状态
     * @param friendUin
     * @param type
     * @param msgId
     * @param msgStatus
     */
    public static void updateRecentCallMsgStatus(String friendUin, int type, long msgId, int msgStatus) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "updateRecentCallMsgStatus");
        }
        QCallApplication app = QCallApplication.getInstance();
        boolean flag = getRecentCallManager(type).updateMsgStatus(friendUin, type, msgStatus, msgId);
        if (flag) {
            RecentCallHandler handler = (RecentCallHandler) app.getAppController().getHandler(6);
            handler.pushRecentCallSync();
        }
    }
}

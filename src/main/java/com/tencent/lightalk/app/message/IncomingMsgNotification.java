/*
 * Keeps one status-bar notification that sums up messages which arrive while the app is in the
 * background, and plays a sound or vibration for messages that arrive while it is in the
 * foreground. handleMessages filters a batch and passes it to updateNotification. That method adds
 * per-session unread counts to the shared messages map, copies the batch's last record into
 * lastMessage, and calls refreshNotification, which builds the title, summary and ticker before
 * showNotification posts them under a fixed tag and id. The posted notification's delete intent
 * broadcasts CLEAR_ACTION, and the receiver registered in the constructor empties the cache
 * through clearAll. Instances come from getInstance; destroy unregisters the receiver and drops
 * the singleton, so the next getInstance builds a fresh one.
 */
package com.tencent.lightalk.app.message;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.TypedValue;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.UiStatusFacade;
import com.tencent.lightalk.card.CardConstants;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.lightalk.data.MessageForScreenShot;
import com.tencent.lightalk.data.MessageForSecretKey;
import com.tencent.lightalk.data.MessageForStruct;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.Team;
import com.tencent.mobileqq.utils.AudioPlayer;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CallDataManager;
import unnamed.DiscussionManager;
import unnamed.DiscussionMultiChatManager;
import unnamed.FaceUtil;
import unnamed.TeamManager;

public class IncomingMsgNotification {

    /**
     * TAG is also the notification tag in every cancel and notify call, so the pair of TAG and
     * NOTIFICATION_ID names the single notification this class manages.
     */
    private static final String TAG = "IncomingMsgNotification";
    /** Notification id */
    private static final int NOTIFICATION_ID = 1001;
    /** 清空通知的action */
    private static final String CLEAR_ACTION = "com.tencent.lightalk.app.msg.clearnotification";
    /** 通知间隔，在此间隔内消息只通知一次声音、震动 */
    static final long NOTIFY_INTERVAL = 2 * 1000; // 2s
    /** 震动规则 */
    private static final long[] VIBRATE_PATTERN = {100, 200, 200, 100};
    /** 全局单例 */
    private static IncomingMsgNotification INSTANCE = null;

    /**
     * Application context used for system services, string resources and registering the receiver.
     */
    private QCallApplication app;
    /** 通知服务，用于管理通知 */
    private NotificationManager notificationManager = null;
    /**
     * Kept as a field so that destroy can unregister the same receiver object the constructor
     * registered.
     */
    private ClearReceiver clearReceiver;
    /** 缓存通知的消息，按会话保存每组消息 <sessionKey, Message> */
    public final Map<String, Message> messages = new ConcurrentHashMap<String, Message>();

    /**
     * Milliseconds from System.currentTimeMillis of the last sound or vibration decision; -1 means
     * alertNewMessage has not run yet.
     */
    private long lastNotifyTime = -1;
    /** 此通知代表的最新一条消息 */
    private Message lastMessage;

    /** Singleton mode */
    private IncomingMsgNotification() {
        app = QCallApplication.getInstance();
        notificationManager = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
        clearReceiver = new ClearReceiver();
        // Only senders holding this permission can deliver CLEAR_ACTION here, and the null handler
        // makes onReceive run on the main thread.
        app.registerReceiver(clearReceiver, new IntentFilter(CLEAR_ACTION),
                "com.tencent.lightalk.broadcast",
                null);
    }

    /** Get singleton instance */
    public static IncomingMsgNotification getInstance() {
        // The lock on the class object is the same one destroy takes, so creating the instance and
        // resetting it cannot interleave.
        synchronized (IncomingMsgNotification.class) {
            if (INSTANCE == null) {
                INSTANCE = new IncomingMsgNotification();
            }
        }
        return INSTANCE;
    }

    /**
     * get or create a new message instance
     * @param friendUin user id;
     * @param type session Type : NORMAL_SESSION_TYPE/ DISCUSSION_SESSION_TYPE /INCREMENT_SESSION_TYPE...
     * @param destroyTime destroy time of the message
     * @return message obj
     */
    private Message getOrCreateMessage(String friendUin, int type, int destroyTime) {
        // The key combines the uin with the session type, so the same uin in two session types
        // gets two entries and counts as two sessions in refreshNotification.
        String key = MessageManagerUtils.appendSessionSuffix(friendUin, type);
        Message result = messages.get(key);
        if (result == null) {
            result = new Message();
            result.friendUin = friendUin;
            result.sessionType = type;
            // Set only when the entry is created, from the first record's destroyTime; a value of
            // 0 or below counts as having no destroy time, and later records for the session never
            // change it.
            result.noDestroyTime = destroyTime <= 0;
            messages.put(key, result);
        }
        return result;
    }

    /** 计算未读消息总数 */
    private int getUnreadCount() {
        int result = 0;
        // Sums counts over all sessions, for example 3 unread in one session and 2 in another give
        // 5.
        for (String id : messages.keySet()) {
            result += messages.get(id).unreadCount;
        }
        return result;
    }

    /**
     * Copies only the base record fields. friendUin, sessionType and destroyTime are left alone,
     * because getOrCreateMessage sets them, and the caller fills in the nickname and summary.
     */
    private void copyRecord(MessageRecord desrcRecord, MessageRecord srcRecord) {
        desrcRecord.selfUin = srcRecord.selfUin;
        desrcRecord.senderUin = srcRecord.senderUin;
        desrcRecord.time = srcRecord.time;
        desrcRecord.msgType = srcRecord.msgType;
        desrcRecord.isRead = srcRecord.isRead;
        desrcRecord.isSend = srcRecord.isSend;
        desrcRecord.shmsgseq = srcRecord.shmsgseq;
        desrcRecord.msgStatus = srcRecord.msgStatus;
        desrcRecord.msgRandom = srcRecord.msgRandom;
        desrcRecord.msgId = srcRecord.msgId;
        desrcRecord.versionCode = srcRecord.versionCode;
        desrcRecord.msgData = srcRecord.msgData;
    }

    /** 处理收到的消息 */
    public void handleMessages(List msglist) {
        final List<MessageRecord> result = new ArrayList<MessageRecord>();
        if (msglist != null && msglist.size() > 0) {
            for (Object obj : msglist) {
                // Every element must be a MessageRecord, or this cast throws ClassCastException.
                MessageRecord msg = (MessageRecord)obj;
                // 过滤自己发的消息
                if (msg.senderUin != null
                        && msg.senderUin.equals(QCallApplication.getInstance().getAccountId())) {
                    continue;
                }

                // 过滤类型为11的消息
                if (msg.msgType == 11) {
                    continue;
                }
                result.add(msg);
            }
            if (result.size() > 0) {
                // Both calls go through getInstance rather than this, and both receive the same
                // filtered list, with the notification updated before the alert decision.
                getInstance().updateNotification(result);
                getInstance().alertNewMessage(result);
            }
        }
    }

    /** 更新通知 */
    public void updateNotification(List msgList) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        // Nothing is cached while in the foreground, so unread counts only reflect messages that
        // arrived in the background.
        if (UiStatusFacade.isForeground()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "addNewMsgNotify|in foreground");
            }
            return;
        }
        // Every record adds one to its own session's count; for example, three records from one
        // session and one from another give counts 3 and 1 across two sessions.
        for (int i = 0; i < msgList.size(); i++) {
            MessageRecord msgrecord = (MessageRecord)msgList.get(i);
            Message msgCom = getOrCreateMessage(msgrecord.friendUin, msgrecord.sessionType, msgrecord.destroyTime);
            msgCom.unreadCount += 1;
        }
        // 更新lastMessage的id和senderNickName
        MessageRecord lastMsgRecord = (MessageRecord)msgList.get(msgList.size() - 1);
        Message lastMsg = getOrCreateMessage(lastMsgRecord.friendUin, lastMsgRecord.sessionType, lastMsgRecord.destroyTime);
        copyRecord(lastMsg, lastMsgRecord);
        if (lastMsgRecord instanceof MessageForPtt) {
            MessageForPtt mp = (MessageForPtt)lastMsgRecord;
            lastMsg.senderNickName = mp.nickName;
            // A destroyTime of exactly -1 gives the type-specific summary, and any other value
            // falls back to the generic text summary, which hides the content.
            lastMsg.summary = mp.destroyTime == -1 ? app.getString(R.string.msg_summary_ptt)
                    : app.getString(R.string.msg_summary_text);
        } else if (lastMsgRecord instanceof MessageForText) {
            MessageForText mt = (MessageForText)lastMsgRecord;
            lastMsg.senderNickName = mt.nickName;
            lastMsg.summary = mt.destroyTime == -1 ? mt.textMsg
                    : app.getString(R.string.msg_summary_text); // 阅后即焚显示文本风格
        } else if (lastMsgRecord instanceof MessageForPic) {
            MessageForPic pic = (MessageForPic)lastMsgRecord;
            lastMsg.senderNickName = pic.nickName;
            lastMsg.summary = pic.destroyTime == -1 ? app.getString(R.string.msg_summary_image)
                    : app.getString(R.string.msg_summary_text); // 阅后即焚显示文本风格
        } else if (lastMsgRecord instanceof MessageForSecretKey) {
            MessageForSecretKey mt = (MessageForSecretKey)lastMsgRecord;
            lastMsg.senderNickName = mt.nickName;
            if (mt.subCmd == MessageForSecretKey.ACCEPT_ENCRYPTION) {
                lastMsg.summary = app.getString(R.string.msg_summary_accept_secret_chat);
            } else {
                lastMsg.summary = app.getString(R.string.msg_summary_request_secret_chat);
            }
            // Rewrites the cached entry's sessionType while its map key keeps the original type,
            // so the entry stays at 10007 until it is cleared.
            lastMsg.sessionType = 10007;
        } else if (lastMsgRecord instanceof MessageForScreenShot) {
            MessageForScreenShot tip = (MessageForScreenShot)lastMsgRecord;
            lastMsg.senderNickName = tip.nickName;
            // msgType 16 sends refreshNotification into its screenshot branch; an empty nickname
            // leaves the previous summary in place, which is null for a new entry.
            lastMsg.msgType = 16;
            if (!TextUtils.isEmpty(tip.nickName)) {
                lastMsg.summary = app.getResources().getString(R.string.screen_shot_tips_other, tip.nickName);
            }
        } else if (lastMsgRecord instanceof MessageForStruct) {
            MessageForStruct structMsg = (MessageForStruct)lastMsgRecord;
            lastMsg.senderNickName = structMsg.nickName;
            // subType 65 selects the buy title and any other subType selects the invite title,
            // both only when destroyTime is -1.
            lastMsg.msgType = 18;
            if (structMsg.subType == 65) {
                lastMsg.summary = structMsg.destroyTime == -1
                        ? app.getResources().getString(R.string.increment_msg_buy_title)
                        : app.getString(R.string.msg_summary_text);
            } else {
                lastMsg.summary = structMsg.destroyTime == -1
                        ? app.getResources().getString(R.string.increment_msg_invite_title)
                        : app.getString(R.string.msg_summary_text);
            }

        }

        // 讨论组、群组显示组名
        if (3000 == lastMsg.sessionType) {
            Discussion dis = ((DiscussionManager)app.getAppController().getManager(16))
                    .getDiscussion(lastMsg.friendUin);
            lastMsg.displayName = ContactUtils.getDiscussionDisplayName(dis);
            if (dis == null || dis.discussiontype == 0) {
                DiscussionMultiChatManager disMgr = (DiscussionMultiChatManager)
                        QCallDataCenter.getInstance().getManager(14);
                lastMsg.displayName = ContactUtils.getMultiChatName(disMgr.getDiscussion(lastMsg.friendUin));
            }
        } else if (10004 == lastMsg.sessionType) {
            // For session type 10004 the title is the team name, and a non-empty member card name
            // for the sender replaces the sender nickname.
            TeamManager teamMgr = (TeamManager)QCallDataCenter.getInstance().getManager(8);
            Team team = teamMgr.getTeam(lastMsg.friendUin, QCallApplication.getInstance().getAccountId(), 0);
            lastMsg.displayName = ContactUtils.getTeamDisplayName(team);
            String teamMemName = ContactUtils.getTeamMemberCardName(teamMgr.getTeamMember(lastMsg.friendUin, lastMsgRecord.senderUin, 0));
            if (!TextUtils.isEmpty(teamMemName)) {
                lastMsg.senderNickName = teamMemName;
            }
        }

        // lastMessage points at an entry in the map, so later writes through it, such as the
        // summary overwrite in refreshNotification, change the cached entry as well.
        lastMessage = lastMsg;

        refreshNotification();
    }

    /** 讨论组或群组信息更新后重新显示组名 */
    public void onDiscussionOrTeamUpdated(String sessionId) {
        if (messages.size() <= 0 || lastMessage == null) {
            return;
        }
        if (UiStatusFacade.isForeground()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "addNewMsgNotify|in foreground");
            }
            return;
        }

        // The name is looked up again only when sessionId matches and the shown name still equals
        // the default placeholder, so a name that has already been resolved is never replaced.
        if (lastMessage.sessionType == 3000
                && sessionId.equals(lastMessage.friendUin)
                && lastMessage.displayName.equals(app.getString(R.string.dis_multi_chat_default_name))) {
            DiscussionMultiChatManager disMgr = (DiscussionMultiChatManager)
                    QCallDataCenter.getInstance().getManager(14);
            Discussion discussion = disMgr.getDiscussion(lastMessage.friendUin);
            lastMessage.displayName = ContactUtils.getMultiChatName(discussion);
            refreshNotification();
        } else if (lastMessage.sessionType == 10004
                && sessionId.equals(lastMessage.friendUin)
                && lastMessage.displayName.equals(app.getString(R.string.dis_team_default_name))) {
            TeamManager teamMgr = (TeamManager)QCallDataCenter.getInstance().getManager(8);
            Team t = teamMgr.getTeam(lastMessage.friendUin, QCallApplication.getInstance().getAccountId(), 0);
            lastMessage.displayName = ContactUtils.getTeamDisplayName(t);
            refreshNotification();
        }
    }

    /** 计算通知的主标题和副标题并调用notification发送通知 */
    private void refreshNotification() {
        // These stay empty unless there is at least one session and a lastMessage; otherwise
        // nothing is posted and any existing notification stays as it was.
        String title = "";
        String summary = "";
        String ticker = "";

        // 会话个数
        int count = messages.size();
        if (count > 0 && lastMessage != null) {
            ticker = lastMessage.senderNickName + " : " + lastMessage.summary;
            // count is the number of sessions in the map, not the number of messages.
            if (count == 1) { // 只有一个会话时显示具体消息
                if (lastMessage.sessionType == 3000
                        || lastMessage.sessionType == 10004) {
                    title = lastMessage.displayName;
                    if (lastMessage.msgType == 16) {
                        summary = app.getResources().getString(R.string.screen_shot_tips_other, lastMessage.senderNickName);
                        ticker = summary;
                    } else if (lastMessage.noDestroyTime) {
                        // With no destroy time, a full-width colon separates sender and summary;
                        // otherwise the summary is appended directly to the sender name.
                        summary = lastMessage.senderNickName + "：" + lastMessage.summary;
                    } else {
                        summary = lastMessage.senderNickName + lastMessage.summary;
                    }
                } else if (lastMessage.sessionType == 10007) {
                    if (lastMessage.msgType == 17) {
                        title = lastMessage.senderNickName;
                        summary = lastMessage.summary;
                    } else if (lastMessage.msgType == 16) {
                        title = lastMessage.senderNickName;
                        summary = app.getResources().getString(R.string.screen_shot_tips_other, lastMessage.senderNickName);
                        ticker = summary;
                    } else {
                        // Overwrites the summary stored on the cached entry, so the ticker and the
                        // summary both show this fixed text.
                        lastMessage.summary = app.getResources().getString(R.string.msg_summary_secret_chat);
                        ticker = lastMessage.senderNickName + " : " + lastMessage.summary;
                        title = lastMessage.senderNickName;
                        summary = lastMessage.summary;
                    }
                } else {
                    title = lastMessage.senderNickName;
                    summary = lastMessage.summary;
                }

                // For example, 3 unread messages in the only session append msg_new_count
                // formatted with 3 to the title.
                if (lastMessage.unreadCount > 1) {
                    title += app.getString(R.string.msg_new_count, lastMessage.unreadCount);
                }
            } else { // 有多个会话，显示几人发来几条消息
                title = app.getString(R.string.app_name);
                int unreadMsgCount = getUnreadCount();
                if (unreadMsgCount <= 0) {
                    // Returns without posting, so the previous notification stays as it was.
                    return;
                }

                StringBuilder summaryStrBuilder = new StringBuilder();
                // For example, 2 sessions with 5 unread messages give notification_have formatted
                // with 2 followed by notification_new_msg formatted with 5.
                summaryStrBuilder.append(String.format(app.getString(R.string.notification_have), count));

                // Counts above 1000 switch to a fixed string, for example 1500 unread messages
                // show notification_new_1000_msg.
                if (unreadMsgCount <= 1000) {
                    final String msgNewCountStr = app.getString(R.string.notification_new_msg, unreadMsgCount);
                    summaryStrBuilder.append(msgNewCountStr);
                } else {
                    final String msgNewIndexStr = app.getString(R.string.notification_new_1000_msg);
                    summaryStrBuilder.append(msgNewIndexStr);
                }

                summary = summaryStrBuilder.toString();
            }
            showNotification(ticker.toString(), title, summary, count);
        }
    }

    /**
     * 发送通知
     * @param ticker Append on status or lock screen.
     * @param title Contact name
     * @param summary Message summary
     * @param count Session count
     */
    private void showNotification(String ticker, String title, String summary, int count) {
        Resources res = app.getResources();

        /** ***** Make intent ******** */
        Intent i = new Intent(app, MainActivity.class);
        Bundle args = new Bundle();
        // With one session, the tap carries k_main_type 6 with the session type, uin and a name;
        // group-style types 3000 and 10004 pass displayName and others pass the sender nickname.
        if (count == 1 && lastMessage != null) { // 只有一个会话跳转到聊天框
            i.putExtra("k_main_type", 6);
            args.putInt(CardConstants.KEY_UIN_TYPE, lastMessage.sessionType);
            args.putString(CardConstants.KEY_UIN, lastMessage.friendUin);
            
            if (lastMessage.sessionType == 3000
                    || lastMessage.sessionType == 10004) {
                args.putString(CardConstants.KEY_NAME, lastMessage.displayName);
            } else {
                args.putString(CardConstants.KEY_NAME, lastMessage.senderNickName);
            }
        } else { // 多个会话跳到联系人界面
            // With several sessions, the tap carries k_main_type 5 with currentTab set to 1.
            i.putExtra("k_main_type", 5);
            args.putInt("currentTab", 1);
        }
        i.putExtra("k_main_args", args);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap always uses the target from the latest call.
        final PendingIntent contentIntent = PendingIntent.getActivity(app, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        /** ***** Make delete intent ******** */
        Intent itDeleted = new Intent(CLEAR_ACTION);
        // Dismissing the notification sends CLEAR_ACTION, and ClearReceiver then empties the cache
        // so the counts start again from zero.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(app, 0, itDeleted, 0);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(app);
        // setDefaults(-1) turns on every default, so the system sound, vibration and lights apply
        // each time the notification is posted.
        builder.setAutoCancel(true).setDefaults(-1).setContentTitle(title).setTicker(ticker).setContentText(summary)
               .setContentIntent(contentIntent).setDeleteIntent(deleteIntent);
        /** ***** Make large icon ******** */
        Bitmap bmp = null;
        // An avatar is loaded only when white icons are required, there is one session and its
        // type is not 3000; every other case falls back to the launcher icon.
        if (DeviceUtils.isWhiteIconRequired()) {
            // 单聊消息显示对方头像，讨论组消息显示默认图标
            if (count == 1 && lastMessage != null) {
                if (lastMessage.sessionType != 3000) {
                    bmp = CallDataManager.getFaceBitmap(FaceUtil.getFaceType(lastMessage.sessionType),
                            lastMessage.friendUin);
                }
                if (bmp != null) {
                    float dimen = res.getDimension(android.R.dimen.notification_large_icon_width);
                    float dimen1 = res.getDimension(android.R.dimen.notification_large_icon_height);
                    int temp = Math.round(Math.min(dimen, dimen1));
                    // The avatar is scaled to the smaller large-icon side minus 10dp; for example,
                    // 128px sides at density 2 give 128 - 20 = 108px square.
                    int size = (int)(temp - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, res.getDisplayMetrics()));
                    bmp = ImageUtil.scaleBitmap(bmp, size, size);
                }
            }
        }
        try {
            // If decoding runs out of memory, the OutOfMemoryError is caught and logged, and the
            // notification is posted without a large icon.
            Bitmap iconBitmap = bmp == null ? BitmapFactory.decodeResource(res, R.drawable.ic_launcher) : bmp;
            builder.setLargeIcon(iconBitmap);
        } catch (OutOfMemoryError ex) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "showNotification method got OOM");
            }
        }
        /** ***** Build & show the notification ******** */
        if (DeviceUtils.isWhiteIconRequired()) {
            builder.setSmallIcon(R.drawable.icon_noticon_white);
        } else {
            builder.setSmallIcon(R.drawable.logo48);
        }
        notificationManager.cancel(TAG, NOTIFICATION_ID);
        notificationManager.notify(TAG, NOTIFICATION_ID, builder.getNotification());
    }

    /**
     * Called by ClearReceiver and by destroy; dropping lastMessage makes refreshNotification and
     * onDiscussionOrTeamUpdated do nothing until the next batch arrives.
     */
    public void clearAll() {
        messages.clear();
        lastMessage = null;
        notificationManager.cancel(TAG, NOTIFICATION_ID);
    }

    public void destroy() {
        clearAll();
        try {
            // If the receiver is no longer registered, unregistering throws
            // IllegalArgumentException, and the catch ignores it so the singleton is still reset.
            app.unregisterReceiver(clearReceiver);
        } catch (IllegalArgumentException alreadyGone) {
            // registered with an application that is gone (its receivers went with it)
        }

        synchronized (IncomingMsgNotification.class) {
            // 置空单例
            INSTANCE = null;
        }
    }

    /** 判断是否为普通响铃模式 */
    public boolean isRingerNormal() {
        AudioManager am = (AudioManager)app.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager counts as not normal, so no sound or vibration is chosen in the
        // branches below that check it.
        return am != null && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /** 判断是否为震动 */
    public boolean isVibrateEnabled() {
        // 小米机读取vibrate_in_normal设置
        String m = Build.MANUFACTURER + Build.MODEL;
        // On devices whose manufacturer and model text contains the checked name, only the
        // vibrate_in_normal setting decides, and it must equal 1.
        if (!TextUtils.isEmpty(m) && m.toLowerCase().contains("xiaomi")) {
            int vibrateInNormal = Settings.System.getInt(app.getContentResolver(),
                    "vibrate_in_normal", -1);
            return vibrateInNormal == 1;
        }

        // Each lookup defaults to -1 when the setting is absent, and -1 fails every test here, so
        // an absent setting means vibration is off.
        if (Build.VERSION.SDK_INT < 11) {
            int vibrateSetting = Settings.System.getInt(app.getContentResolver(),
                    "vibrate_on", -1);
            return vibrateSetting > 4;
        }

        if (Build.VERSION.SDK_INT < 16) {
            int vibrateSetting = Settings.System.getInt(app.getContentResolver(),
                    "vibrate_on", -1);
            return vibrateSetting == 5;
        }

        int vibrateSetting = Settings.System.getInt(app.getContentResolver(),
                "vibrate_when_ringing", -1);
        return vibrateSetting == 1;
    }

    /** 判断是否为只震动模式震动 */
    public boolean isRingerVibrate() {
        AudioManager am = (AudioManager)app.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    /** 前台时播放声音及震动提醒 */
    public void alertNewMessage(List newMsg) {
        if (newMsg == null || newMsg.isEmpty()) {
            return;
        }
        // 两条消息间隔小于NOTIFY_INTERVAL，消息只通知一次
        if (lastNotifyTime != -1 && Math.abs(System.currentTimeMillis() - lastNotifyTime) <= NOTIFY_INTERVAL) {
            return;
        }
        // The timestamp is updated before the foreground check, so background batches also start a
        // new 2s window.
        lastNotifyTime = System.currentTimeMillis();

        // In the background nothing is played here; the posted notification's defaults provide the
        // sound and vibration.
        if (UiStatusFacade.isForeground()) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "addNewMsgNotify|in foreground");
            }

            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION);
            Vibrator vibrator = (Vibrator)app.getSystemService(Context.VIBRATOR_SERVICE);

            boolean canVibrator = false;
            boolean canPlaySound = false;
            // Vibrate mode gives vibration only, normal mode gives sound plus vibration if
            // vibration is enabled, and any other ringer mode gives neither.
            if (isRingerVibrate()) { // 震动模式只震动
                canVibrator = true;
                canPlaySound = false;
            } else if (isRingerNormal() && isVibrateEnabled()) { // 普通模式，
                // 开启震动
                canVibrator = true;
                canPlaySound = true;
            } else if (isRingerNormal() && !isVibrateEnabled()) { // 普通模式，
                // 未开启震动
                canVibrator = false;
                canPlaySound = true;
            } else { // 静音模式不响铃不震动
                canVibrator = false;
                canPlaySound = false;
            }

            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "canVibrator: " + canVibrator + " canPlaySound: " + canPlaySound + " uri: " + uri);
            }
            if (canVibrator && vibrator != null) {
                // With repeat -1 the pattern plays once: a 100 ms delay, 200 ms of vibration, a
                // 200 ms pause, then 100 ms of vibration.
                vibrator.vibrate(VIBRATE_PATTERN, -1);
            }

            if (canPlaySound && uri != null) {
                AudioPlayer.play(uri, false);
            }
        }
    }

    private class ClearReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "");
            }
            // Runs on the main thread because the receiver was registered with a null handler.
            IncomingMsgNotification.this.clearAll();
        }
    }

    /** 新消息的缓存对象，包含发送者，未读消息数，消息摘要 */
    private static class Message extends MessageRecord {
        /**
         * Extends MessageRecord so that copyRecord can fill the last record's base fields; summary
         * starts null until updateNotification sets it, and unreadCount only grows until clearAll
         * removes the entry.
         */
        public int unreadCount; // 未读消息数
        public String senderNickName = "";
        public String displayName = "";
        public String summary;
        public boolean noDestroyTime; // 是否非阅后即焚

        public Message() {
            unreadCount = 0;
            noDestroyTime = false;
        }
    }
}

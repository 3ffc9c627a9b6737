/*
 * Static helpers that build, store and resend chat message records and start their file transfers.
 * Most send paths get a record from MessageRecordFactory, fill it from the SessionInfo, call
 * serial() and save it through the MessageFacade from getManager(0). The text, screenshot,
 * read-receipt and struct sends then pass it to saveRecordToSession. Voice uploads go through
 * uploadPtt and TransFileManager. Pictures are compressed first, and PicCompressCallback sends the
 * record and calls uploadPic or uploadFile. A resend removes the old record, cancels a pending
 * local transfer for voice or pictures, clones the record, restamps it and saves the clone.
 */
package com.tencent.lightalk.utils;

import android.text.TextUtils;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.app.message.MessageRecordFactory;
import com.tencent.lightalk.app.message.MessageTimeFacade;
import com.tencent.lightalk.data.MessageForHasRead;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.lightalk.data.MessageForScreenShot;
import com.tencent.lightalk.data.MessageForSecretKey;
import com.tencent.lightalk.data.MessageForStruct;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteHelper;
import unnamed.PicCompressor;
import unnamed.PicTransferManager;
import unnamed.TransFileManager;
import unnamed.TransferRequest;

/**
 * 会话界面业务工具类。
 */
public class ChatFacade {
    /**
     * Log tag for most messages here; uploadPtt and sendHasReadMsg log under their own tags
     * instead.
     */
    private static final String TAG = "ChatFacade";

    /**
     * 发送语音消息。
     *
     * @param app
     * @param savepath 语音文件保存路径
     * @param sessionInfo 会话信息
     * @param timeLength 时长
     * @param adapter 监听器
     * @return 消息记录
     */
    public static MessageRecord sendPttMessage(QCallApplication app,
            String savepath, SessionInfo sessionInfo, int fileSize, int timeLength,
            MessageEventAdapter adapter) {
      // Stays null when savepath is empty or sessionInfo is null, and then nothing is monitored or
      // saved, so callers must handle a null return.
      MessageForPtt ptt = null;
      if (!TextUtils.isEmpty(savepath) && sessionInfo != null) {
          int sessionType = sessionInfo.uinType;
          byte[] buf = new byte[3];
          ByteHelper.write(savepath.length(), buf, 0, 3, "utf-8");

          // The factory is asked for message kind 1 with the session's uin and troopUin; the cast
          // relies on it returning a MessageForPtt for that kind.
          ptt = (MessageForPtt) MessageRecordFactory
                  .createChatMessage(sessionInfo, app.getAccountId(), sessionInfo.uin, sessionInfo.troopUin,
                          sessionType, 1);
          // A nickname the factory already set is kept; the session's nickname only fills an empty
          // one.
          if (TextUtils.isEmpty(ptt.nickName)) {
            ptt.nickName = sessionInfo.nickName;
          }
          // Session type 3000 gets busiType 2 and every other session type gets 1, before the
          // record is serialized below.
          if (3000 == sessionType) {
            ptt.busiType = 2;
          } else {
            ptt.busiType = 1;
          }
          ptt.localPath = savepath;
          ptt.fileSize = fileSize;

          ptt.itemType = 2;
          ptt.isRead = true;
          ptt.timeLength = timeLength;
          // Status -1 is the starting status for a new voice send; resendPttMessage sets the same
          // value on its clone.
          ptt.status = -1;
          // serial() comes after every field is set and before the record is monitored and saved.
          ptt.serial();

          // add monitor
          TransFileManager transFileManager = TransFileManager.getInstance(app);
          // The monitor key is made from friendUin and msgId, the same pair resendPttMessage
          // passes to makeKey when it removes the transfer.
          transFileManager.addMonitor(transFileManager.makeKey(ptt.friendUin, ptt.msgId),
              1001);

          List list = new ArrayList();
          list.add(ptt);
          MessageFacade messageFacade = (MessageFacade) app
              .getAppController().getManager(0);
          messageFacade.saveMessageList(list);
      }

      // The record is saved but no upload starts here; a caller has to call uploadPtt, as
      // resendPttMessage does.
      return ptt;
    }

    /**
     * 重发语音消息。
     *
     * @param app
     * @param sessionInfo 会话信息
     * @param oldMessage 消息记录
     * @return 消息记录
     */
    public static MessageRecord resendPttMessage(QCallApplication app,
            SessionInfo sessionInfo, MessageForPtt oldMessage) {
        // app is dereferenced before the argument checks; a null sessionInfo or oldMessage then
        // returns null without touching storage.
        MessageForPtt ptt = null;
        MessageFacade messageFacade = (MessageFacade) app
                .getAppController().getManager(0);

        if (sessionInfo != null && oldMessage != null) {

            // The old record is removed by friendUin, sessionType and msgId before the clone is
            // saved, so the failed record does not stay beside the retry.
            messageFacade.removeMsgByUniseq(oldMessage.friendUin,
                    oldMessage.sessionType, oldMessage.msgId);
            // Only a record sent from this device has a transfer to drop; its key is built the
            // same way sendPttMessage built the monitor key.
            if (oldMessage.isSendFromLocal()) {
                // delete transfer
                TransFileManager transFileManager = TransFileManager.getInstance(app);
                transFileManager.removeTransfer(transFileManager.makeKey(oldMessage.friendUin,
                    oldMessage.msgId));
            }

            // uploadPtt below reads localPath from this clone, so the clone must carry the old
            // message's file path.
            ptt = (MessageForPtt) MessageRecordFactory.cloneRecord(oldMessage);
            ptt.status = -1;
            // destroyTime and setTime come from the session as it is now, not from the old
            // message, so a timer changed since the first send applies to the retry.
            ptt.destroyTime = sessionInfo.destroyTimeLength;
            ptt.setTime = sessionInfo.destroySetTime;

            // 记录设置销毁时间的一方
            if (sessionInfo.destroyMode == 1) {
                ptt.setQId = BaseApplicationImp.getInstance().getAccountId();
            } else if (sessionInfo.destroyMode == 2) {
                ptt.setQId = sessionInfo.uin;
            }
            // Serialized again after the destroy fields change and before saving.
            ptt.serial();

            List list = new ArrayList();
            list.add(ptt);
            messageFacade.saveMessageList(list);

            // The upload starts only after the clone is saved, and the clone, not oldMessage,
            // becomes the request's record.
            uploadPtt(app, sessionInfo, ptt.localPath, ptt);
        }

        return ptt;
    }

    /**
     * 上传语音。
     *
     * @param app
     * @param sessionInfo
     * @param localPath
     * @param msgRecord
     */
    public static void uploadPtt(QCallApplication app,
        SessionInfo sessionInfo, String localPath, MessageRecord msgRecord) {
        // One upload request of fileType 2, tied to the record's msgId and handed to
        // TransFileManager; sessionInfo and msgRecord are read without null checks, so both must
        // be non-null.
        TransferRequest req = new TransferRequest();
        req.selfUin = app.getAccountId();
        req.peerUin = sessionInfo.uin;
        req.secondUin = sessionInfo.troopUin;
        req.sessionType = sessionInfo.uinType;
        req.fileType = 2;
        req.msgId = msgRecord.msgId;
        req.isUpload = true;
        req.localPath = localPath;
        req.messageRecord = msgRecord;

        TransFileManager.getInstance(app).submit(req);

        if (QLog.isColorLevel()) {
            QLog.i("uploadPtt", 2, "req=" + req);
        }
    }

    /**
     * 发送图片消息。
     *
     * @param app
     * @param filepath 图片文件保存路径
     * @param sessionInfo 会话信息
     * @return 消息记录
     */
    public static MessageForPic sendPicMessage(QCallApplication app,
        String filepath, SessionInfo sessionInfo, int fileSize) {
        // Null is returned, with nothing saved or monitored, when filepath is empty or sessionInfo
        // is null.
        MessageForPic pic = null;
        if (!TextUtils.isEmpty(filepath) && sessionInfo != null) {
            int sessionType = sessionInfo.uinType;
            byte[] buf = new byte[3];
            ByteHelper.write(filepath.length(), buf, 0, 3, "utf-8");

            // Kind 15 with the session's uin and troopUin; the cast relies on the factory
            // returning a MessageForPic for it.
            pic = (MessageForPic) MessageRecordFactory
                    .createChatMessage(sessionInfo, app.getAccountId(), sessionInfo.uin, sessionInfo.troopUin,
                            sessionType, 15);
            if (TextUtils.isEmpty(pic.nickName)) {
                pic.nickName = sessionInfo.nickName;
            }
            pic.localPath = filepath;
            pic.type = 1;
            pic.isRead = true;
            // Status -5 is the same value PicCompressCallback sets when compression finishes.
            pic.status = -5;
            // sessionType is copied from uinType because resendPicMessage and PicCompressCallback
            // choose between uploadFile and uploadPic on pic.sessionType == 10007.
            pic.sessionType = sessionInfo.uinType;
            pic.serial();

            // add monitor
            TransFileManager transFileManager = TransFileManager.getInstance(app);
            // Same friendUin and msgId key scheme as the voice monitor in sendPttMessage.
            transFileManager.addMonitor(transFileManager.makeKey(pic.friendUin, pic.msgId),
                1001);

            List list = new ArrayList();
            list.add(pic);
            MessageFacade messageFacade = (MessageFacade) app
              .getAppController().getManager(0);
            messageFacade.saveMessageList(list);
        }

        return pic;
    }

    /**
     * 重发图片消息。
     *
     * @param app
     * @param sessionInfo 会话信息
     * @param oldMessage 消息记录
     * @return 消息记录
     */
    public static MessageForPic resendPicMessage(QCallApplication app,
        SessionInfo sessionInfo, MessageForPic oldMessage) {
        MessageForPic pic = null;
        MessageFacade messageFacade = (MessageFacade) app
                .getAppController().getManager(0);

        // A null sessionInfo or oldMessage returns null without removing anything.
        if (sessionInfo != null && oldMessage != null) {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "resendPicMessage sessionInfo="
                    + sessionInfo + ", oldMsg=" + oldMessage);
            }
            messageFacade.removeMsgByUniseq(oldMessage.friendUin,
                oldMessage.sessionType, oldMessage.msgId);
            // For pictures the pending upload is cancelled through PicTransferManager rather than
            // through TransFileManager as for voice.
            if (oldMessage.isSendFromLocal()) {
                // delete transfer
                PicTransferManager.getInstance().cancelUpload(oldMessage);
            }

            pic = (MessageForPic) MessageRecordFactory.cloneRecord(oldMessage);
            pic.destroyTime = sessionInfo.destroyTimeLength;
            pic.setTime = sessionInfo.destroySetTime;
            // Unlike the voice resend, status is not reset on the clone; only progress restarts at
            // 0.
            pic.progress = 0;

            if (sessionInfo.destroyMode == 1) {
                pic.setQId = BaseApplicationImp.getInstance().getAccountId();
            } else if (sessionInfo.destroyMode == 2) {
                pic.setQId = sessionInfo.uin;
            }
            pic.serial();

            List list = new ArrayList();
            list.add(pic);
            messageFacade.saveMessageList(list);

            // A picture that PicCompressCallback already handled has isCompressed set and skips
            // compression: session type 10007 goes to uploadFile and others go to uploadPic, the
            // same split the callback makes. An uncompressed picture goes through
            // compressAndSendPic again, and its callback sends the record and uploads it.
            if (pic.isCompressed) {
                if (pic.sessionType == 10007) {
                    uploadFile(pic);
                } else {
                    uploadPic(pic);
                }
            } else {
                compressAndSendPic(pic);
            }
        }

        return pic;
    }

    /**
     * 添加图片到发送队列，并将图片上传发送。
     *
     * @param sessionInfo 会话信息
     * @param filepath 图片文件保存路径
     * @return 消息记录
     */
    public static MessageForPic sendPicAndUpload(
        SessionInfo sessionInfo, String filepath, int fileSize) {
        // Creates and saves the record through sendPicMessage, registers it with
        // PicTransferManager, then starts compression; sending and uploading happen later in
        // PicCompressCallback.
        MessageForPic pic = null;
        if (!StringUtils.isEmpty(filepath)) {
            QCallApplication app = QCallApplication.getInstance();
            pic = ChatFacade.sendPicMessage(app, filepath, sessionInfo, fileSize);

            PicTransferManager.getInstance().addUploadingPic(pic, 0);

            /* upload file */
            compressAndSendPic(pic);
        }

        return pic;
    }

    /**
     * The source path is captured before compression so the callback can fall back to the original
     * file on failure; the callback then overwrites pic.localPath with the file it actually sends.
     */
    private static void compressAndSendPic(MessageForPic pic) {
        final String srcPic = pic.localPath;
        PicCompressor.compress(srcPic, new PicCompressCallback(pic, srcPic));
    }

    /**
     * 原图上传。
     *
     * @param picMsg
     */
    public static void uploadFile(MessageForPic picMsg) {
        // A null message or an empty localPath only logs a warning and returns; nothing is
        // uploaded and the caller gets no error.
        if (picMsg == null) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "uploadFile error, picMsg is null!");
            }
        } else if (StringUtils.isEmpty(picMsg.localPath)) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "uploadFile error, picMsg.localPath is null!");
            }
        } else {
            PicTransferManager.getInstance().uploadFile(picMsg);
        }
    }

    /**
     * 图片上传。
     *
     * @param picMsg
     */
    public static void uploadPic(MessageForPic picMsg) {
        // Same guards as uploadFile before handing off to uploadPic.
        if (picMsg == null) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "uploadPic error, picMsg is null!");
            }
        } else if (StringUtils.isEmpty(picMsg.localPath)) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "uploadPic error, picMsg.localPath is null!");
            }
        } else {
            PicTransferManager.getInstance().uploadPic(picMsg);
        }
    }

    /**
     * 下载原图。
     *
     * @param messageForPic
     */
    public static void downloadOriginalPic(MessageForPic messageForPic) {
        // Needs a non-empty rawMsgUrl and passes download mode 2, while downloadThumbPic needs
        // thumbMsgUrl and passes 3.
        if (messageForPic == null) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "downloadOriginalPic error, messageForPic is null!");
            }
        } else if (StringUtils.isEmpty(messageForPic.rawMsgUrl)) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "downloadOriginalPic error, picMsg.rawMsgUrl is null!");
            }
        } else {
            PicTransferManager.getInstance().downloadPic(messageForPic,
                2);
        }
    }

    /**
     * 下载原图文件。
     * @param messageForPic
     */
    public static void downloadOriginalFile(MessageForPic messageForPic) {
        // Same rawMsgUrl requirement as downloadOriginalPic, but goes through downloadFile.
        if (messageForPic == null) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "downloadOriginalFile error, messageForPic is null!");
            }
        } else if (StringUtils.isEmpty(messageForPic.rawMsgUrl)) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "downloadOriginalFile error, picMsg.rawMsgUrl is null!");
            }
        } else {
            PicTransferManager.getInstance().downloadFile(messageForPic);
        }
    }

    /**
     * 下载缩略图。
     *
     * @param messageForPic
     */
    public static void downloadThumbPic(MessageForPic messageForPic) {
        if (messageForPic == null) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "downloadOriginalPic error, messageForPic is null!");
            }
        } else if (StringUtils.isEmpty(messageForPic.thumbMsgUrl)) {
            if (QLog.isColorLevel()) {
                QLog.w(TAG, 2, "downloadOriginalPic error, picMsg.thumbMsgUrl is null!");
            }
        } else {
            PicTransferManager.getInstance().downloadPic(messageForPic,
                3);
        }
    }


    /**
     * 发送文本消息。
     *
     * @param sessionInfo 会话信息
     * @param text 文本内容
     */
    public static void sendTextMessage(SessionInfo sessionInfo, String text) {
      // Builds the record, which createTextMessage has already saved with saveMessageList, then
      // hands it to saveRecordToSession; sendScreenShotMessage, sendHasReadMsg and
      // sendStructMessage follow the same pattern.
      QCallApplication app = QCallApplication.getInstance();
      MessageFacade messageFacade = (MessageFacade) app
        .getAppController().getManager(0);
      MessageRecord msgRecord = createTextMessage(sessionInfo, text);
      messageFacade.saveRecordToSession(msgRecord, null);
    }

    /**
     * 创建文本消息
     *
     * @param sessionInfo 会话信息
     * @param text 文本内容
     * @return 消息记录
     */
    private static MessageRecord createTextMessage(SessionInfo sessionInfo, String text) {
        // Unlike the voice and picture builders, the third id given to the factory is
        // sessionInfo.peerUin, not troopUin.
        QCallApplication app = QCallApplication.getInstance();
        MessageForText text2 = null;
        // With no application instance or no session, null is returned and nothing is saved.
        if (app != null && sessionInfo != null) {
            int sessionType = sessionInfo.uinType;
            // Kind 6; the cast relies on the factory returning a MessageForText for it.
            text2 = (MessageForText) MessageRecordFactory
                    .createChatMessage(sessionInfo, app.getAccountId(), sessionInfo.uin, sessionInfo.peerUin,
                            sessionType, 6);
            if (TextUtils.isEmpty(text2.nickName)) {
                text2.nickName = sessionInfo.nickName;
            }
            text2.isRead = true;
            text2.textMsg = text;
            text2.serial();

            List list = new ArrayList();
            list.add(text2);
            MessageFacade messageFacade = (MessageFacade) app
              .getAppController().getManager(0);
            messageFacade.saveMessageList(list);
        }

        return text2;
    }

    /**
     * 重发文本消息。
     *
     * @param sessionInfo 会话信息
     * @param oldMessage 消息记录
     * @return 消息记录
     */
    public static MessageRecord resendTextMessage(SessionInfo sessionInfo, MessageForText oldMessage) {
        QCallApplication app = QCallApplication.getInstance();
        MessageFacade messageFacade = (MessageFacade) app
          .getAppController().getManager(0);
        MessageForText text = null;
        // Text has no transfer to cancel: the old record is removed, and the clone is restamped
        // from the session, saved and passed straight to saveRecordToSession.
        if (sessionInfo != null && oldMessage != null) {
            messageFacade.removeMsgByUniseq(oldMessage.friendUin,
                oldMessage.sessionType, oldMessage.msgId);
            text = (MessageForText) MessageRecordFactory.cloneRecord(oldMessage);
            text.destroyTime = sessionInfo.destroyTimeLength;
            text.setTime = sessionInfo.destroySetTime;

            if (sessionInfo.destroyMode == 1) {
                text.setQId = BaseApplicationImp.getInstance().getAccountId();
            } else if (sessionInfo.destroyMode == 2) {
                text.setQId = sessionInfo.uin;
            }
            text.serial();

            List list = new ArrayList();
            list.add(text);
            messageFacade.saveMessageList(list);
            messageFacade.saveRecordToSession(text, null);
        }
        return text;
    }

    /**
     * 发送截屏提示消息。
     *
     * @param sessionInfo 会话信息
     */
    public static void sendScreenShotMessage(SessionInfo sessionInfo) {
        QCallApplication app = QCallApplication.getInstance();
        MessageFacade messageFacade = (MessageFacade) app
          .getAppController().getManager(0);
        MessageRecord msgRecord = createScreenShotMessage(sessionInfo);
        messageFacade.saveRecordToSession(msgRecord, null);
    }

    /**
     * 创建截屏提示消息。
     *
     * @param sessionInfo 会话信息
     * @return 消息记录
     */
    private static MessageRecord createScreenShotMessage(SessionInfo sessionInfo) {
        QCallApplication app = QCallApplication.getInstance();
        MessageForScreenShot message = null;
        if (app != null && sessionInfo != null) {
            int sessionType = sessionInfo.uinType;
            // Kind 16 with peerUin, as for text; no content field is set, so the message carries
            // only its type and ids.
            message = (MessageForScreenShot) MessageRecordFactory
              .createChatMessage(sessionInfo, app.getAccountId(), sessionInfo.uin, sessionInfo.peerUin,
                sessionType, 16);
            if (TextUtils.isEmpty(message.nickName)) {
                message.nickName = sessionInfo.nickName;
            }
            message.isRead = true;
            message.serial();
            List list = new ArrayList();
            list.add(message);
            MessageFacade messageFacade = (MessageFacade) app
                .getAppController().getManager(0);
            messageFacade.saveMessageList(list);
        }

        return message;
    }

    /**
     * 发送已读回执消息。
     *
     * @param sessionInfo 会话信息
     * @param messageList 已读消息列表
     */
    public static void sendHasReadMsg(SessionInfo sessionInfo, ArrayList messageList) {
        // Does nothing for a null session or for a null or empty list.
        if (null != sessionInfo && null != messageList && messageList.size() > 0) {
            // This loop only logs each msgId and msgRandom. The list is cast unchecked, so every
            // element must be a MessageRecord or the loop throws.
            for (MessageRecord record : (ArrayList<MessageRecord>) messageList) {
                if (QLog.isColorLevel()) {
                    QLog.i("MessageCountDownTimer", 2,
                            "ChatFacade sendHasReadMsg msgId : " + record.msgId + ", msgRandom : "
                                    + record.msgRandom);
                }
            }
            QCallApplication app = QCallApplication.getInstance();
            MessageFacade messageFacade = (MessageFacade)app.getAppController().getManager(0);
            MessageRecord record = createHasReadMessage(sessionInfo, messageList);
            if (QLog.isColorLevel()) {
                QLog.i("MessageCountDownTimer", 2,
                        "ChatFacade sendHasReadMsg " + ((MessageForHasRead)record).mrs.size());
            }
            messageFacade.saveRecordToSession(record, null);
        }
    }

    /**
     * 创建已读回执消息。
     *
     * @param sessionInfo 会话信息
     * @param messageList 已读消息列表
     * @return 消息记录
     */
    private static MessageRecord createHasReadMessage(SessionInfo sessionInfo, ArrayList messageList) {
        QCallApplication app = QCallApplication.getInstance();
        MessageForHasRead msgRecord = null;
        if (app != null && sessionInfo != null) {
          int sessionType = sessionInfo.uinType;
          // A dedicated factory method takes the whole read list. The record is serialized but,
          // unlike the other builders, not saved with saveMessageList; sendHasReadMsg only passes
          // it to saveRecordToSession.
          msgRecord = MessageRecordFactory.createHasReadMessage(app.getAccountId(),
                           sessionInfo.uin, sessionInfo.peerUin, sessionType, messageList);
          if (TextUtils.isEmpty(msgRecord.nickName)) {
              msgRecord.nickName = sessionInfo.nickName;
          }

          msgRecord.serial();
        }

        return msgRecord;
    }

    /**
     * 创建密钥消息实体类
     *
     * @param uin 会话id
     * @return 消息记录
     */
    public static MessageRecord createSecretKeyMessage(String uin) {
      // Created for session type 10007 with the given uin; the record is neither serialized nor
      // saved here, so the caller decides what happens to it.
      MessageForSecretKey messageForSecretKey = MessageRecordFactory.createSecretKeyMessage(uin,
          "", 10007);
      if (QLog.isColorLevel()) {
        QLog.i(TAG, 2, "ChatFacade createSecretKeyMsg messageForSecretKey="
            + (messageForSecretKey == null ? "null"
            : messageForSecretKey.toString()));
      }
      return messageForSecretKey;
    }

    public static void sendStructMessage(String friendUin, String nickName, int subType) {
      QCallApplication app = QCallApplication.getInstance();
      MessageFacade messageFacade = (MessageFacade) app
        .getAppController().getManager(0);
      MessageRecord msgRecord = createStructMessage(friendUin, nickName, subType);
      messageFacade.saveRecordToSession(msgRecord, null);
    }

    /**
     * No SessionInfo is involved: the factory gets null for it, friendUin for both ids, session
     * type 10004 and kind 18.
     */
    private static MessageForStruct createStructMessage(String friendUin, String nickName, int subType) {
      MessageForStruct structMessage = null;

      QCallApplication app = QCallApplication.getInstance();
      // The destroy time is looked up per friendUin from MessageTimeFacade rather than taken from
      // a session.
      MessageTimeFacade timeFacade = (MessageTimeFacade)app.getAppController().getService(12);

      if (app != null) {
        structMessage = (MessageForStruct) MessageRecordFactory
          .createChatMessage(null, app.getAccountId(), friendUin, friendUin, 10004,
            18);
        if (TextUtils.isEmpty(structMessage.nickName)) {
            structMessage.nickName = nickName;
        }

        structMessage.destroyTime = timeFacade.getTeamDestroyTime(friendUin);
        structMessage.isRead = true;
        // subType is set by the caller and serialized with the rest.
        structMessage.subType = subType;
        structMessage.serial();

        List list = new ArrayList();
        list.add(structMessage);
        MessageFacade mf =  (MessageFacade) app
          .getAppController().getManager(0);
        mf.saveMessageList(list);
      }

      return structMessage;

    }

    /**
     * 创建结构化消息(重发时使用)。
     *
     * @param oldMessage 消息记录
     * @return 消息记录
     */
    public static MessageRecord resendStructMessage(String friendUin, int subType, MessageForStruct oldMessage) {
      // Both facades are fetched before the null check on oldMessage.
      QCallApplication app = QCallApplication.getInstance();
      MessageTimeFacade timeFacade = (MessageTimeFacade)app.getAppController().getService(12);
      MessageFacade mf =  (MessageFacade) QCallApplication.getInstance()
        .getAppController().getManager(0);
      MessageForStruct resendStruct = null;
      if (oldMessage != null) {
        // The old record is removed before the clone is saved.
        mf.removeMsgByUniseq(oldMessage.friendUin,
          oldMessage.sessionType, oldMessage.msgId);
        resendStruct = (MessageForStruct) MessageRecordFactory.cloneRecord(oldMessage);
        // destroyTime is looked up by the friendUin argument, not oldMessage.friendUin, and
        // subType is replaced by the argument.
        resendStruct.destroyTime = timeFacade.getTeamDestroyTime(friendUin);
        resendStruct.subType = subType;
        resendStruct.serial();

        List list = new ArrayList();
        list.add(resendStruct);
        mf.saveMessageList(list);

        mf.saveRecordToSession(resendStruct, null);
      }

      return resendStruct;
    }
}

/*
 * Builds MessageRecord objects: a type code picks the subclass, and the create methods fill in the
 * fields every outgoing record shares. fillCommonFields stamps the current account as sender, the
 * server time, a random value and a sequence built from the shared seqCounter. It then derives the
 * nickname from fields that must already be set. cloneRecord copies identity and sequence fields
 * onto a fresh instance of the same type. convertToVideoTab turns a call record into a tab record,
 * switching friend sessions to phone sessions when a usable number is known.
 */
package com.tencent.lightalk.app.message;

import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.MessageForBlockTips;
import com.tencent.lightalk.data.MessageForDestroyTime;
import com.tencent.lightalk.data.MessageForHasRead;
import com.tencent.lightalk.data.MessageForNavigateTips;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.lightalk.data.MessageForScreenShot;
import com.tencent.lightalk.data.MessageForSecretKey;
import com.tencent.lightalk.data.MessageForStruct;
import com.tencent.lightalk.data.MessageForSystemMsg;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.data.MessageForVideo;
import com.tencent.lightalk.data.MessageForVideoTab;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.msf.core.NetConnInfoCenter;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;

import unnamed.FriendManager;

/**
 * 消息记录工厂类
 */
public class MessageRecordFactory {
	private static final String TAG = "MessageRecordFactory";

	/**
	 * Shared by all records built through fillCommonFields; each call takes the current value and
	 * then increments it, so the first record gets sequence input 0.
	 */
	public static int seqCounter = 0;

	public static MessageRecord createRecord(int msgType, byte[] data) {

		return createRecordByType(msgType);
	}

	public static MessageRecord createRecord(int msgType) {

		return createRecordByType(msgType);
	}

	/**
	 * Codes not listed, such as 3, still produce a MessageForText, and msgType keeps the code
	 * passed in (3), not 6.
	 */
	private static MessageRecord createRecordByType(int msgType) {
		MessageRecord message;
		switch (msgType) {
		case 0:
			message = new MessageForVideo();
			break;
		case 1:
			message = new MessageForPtt();
			break;
		case 5:
			message = new MessageForVideoTab();
			break;
		case 6:
			message = new MessageForText();
			break;
		case 7:
			message = new MessageForHasRead();
			break;
		case 8:
			message = new MessageForDestroyTime();
			break;
		case 9:
			message = new MessageForNavigateTips();
			break;
		case 10:
			message = new MessageForBlockTips();
			break;
		case 11:
			message = new MessageForSystemMsg();
			break;
		case 15:
			message = new MessageForPic();
			break;
		case 16:
			message = new MessageForScreenShot();
			break;
		case 17:
			message = new MessageForSecretKey();
			break;
		case 18:
			message = new MessageForStruct();
			break;

		default:
			message = new MessageForText();
			break;
		}
		// The type is set here because fillCommonFields later reads msgType to pick the nickname.
		message.msgType = msgType;

		return message;
	}

	/**
	 * 填充消息的一些基本字段
	 * 
	 * @param messageRecord
	 */
	private static void fillCommonFields(MessageRecord messageRecord, String friendUin, String name, int sessionType) {
		// Every record built here is marked as sent by the current account and already read.
		int rand = MessageSeqHelper.nextMsgRandom();
		int serverTime = (int) NetConnInfoCenter.getServerTime();
		long tmpseq = seqCounter++;
		String selfUin = QCallApplication.getInstance().getAccountId();
		messageRecord.friendUin = friendUin;
		messageRecord.sessionType = sessionType;
		messageRecord.selfUin = selfUin;
		messageRecord.senderUin = selfUin;
		messageRecord.isRead = true;
		messageRecord.time = serverTime;
		messageRecord.msgRandom = rand;
		// The post-incremented counter value and the session type together form shmsgseq, so two
		// records made in a row differ by one in tmpseq.
		messageRecord.shmsgseq = MessageSeqHelper.makeShMsgSeq(tmpseq, sessionType);
		messageRecord.isSend = 1;
		// This call must stay after friendUin and sessionType are assigned, because it reads both
		// from the record.
		messageRecord.nickName = ContactUtils.getNicknameIfType(messageRecord.sessionType, messageRecord.friendUin,
				messageRecord.msgType);
	}

	public static MessageForVideo createVideoMessage(final String qcallId, final String friendUin,
			final String name, int sessionType) {
		MessageForVideo messageRecord = (MessageForVideo) createRecord(0);
		messageRecord.msgType = 0;
		// The status is set before fillCommonFields, which does not touch msgStatus.
		messageRecord.msgStatus = -2;
		fillCommonFields(messageRecord, friendUin, name, sessionType);
		return messageRecord;
	}
	public static MessageForHasRead createHasReadMessage(final String qcallId, final String friendUin, final String name,
                                                         int sessionType, ArrayList mrs) {

        MessageForHasRead messageRecord = (MessageForHasRead) createRecord(7);
        messageRecord.msgType = 7;
        messageRecord.msgStatus = 0;
        // A null or empty list leaves mrs at whatever the new record holds by default.
        if (mrs != null && mrs.size() > 0) {
            messageRecord.mrs = mrs;
        }
        fillCommonFields(messageRecord, friendUin, name, sessionType);


		return messageRecord;
	}

	public static MessageForSecretKey createSecretKeyMessage(final String friendUin, final String name, int sessionType) {
		MessageForSecretKey messageRecord = (MessageForSecretKey) createRecord(17);
		messageRecord.msgType = 17;
		messageRecord.msgStatus = 0;
		fillCommonFields(messageRecord, friendUin, name, sessionType);
		return messageRecord;
	}

	public static MessageRecord createChatMessage(SessionInfo sessionInfo, final String qcallId,
			final String friendUin, final String name, int sessionType, int msgSubType) {
		// The class createRecord picks for msgSubType must extend ChatMessage, or this cast throws
		// ClassCastException.
		ChatMessage messageRecord = (ChatMessage) createRecord(msgSubType);
		messageRecord.msgType = msgSubType;
		messageRecord.msgStatus = 0;
		if (sessionInfo != null) {
			messageRecord.destroyTime = sessionInfo.destroyTimeLength;
			messageRecord.setTime = sessionInfo.destroySetTime;

			// timeConfigType 1 records qcallId as the one who set the time, 2 records friendUin,
			// and any other value leaves setQId unset.
			if (sessionInfo.timeConfigType == 1) {
				messageRecord.setQId = qcallId;
			} else if (sessionInfo.timeConfigType == 2) {
				messageRecord.setQId = friendUin;
			}
		}
		fillCommonFields(messageRecord, friendUin, name, sessionType);
		return messageRecord;
	}

	/**
	 * Keeps sequence, random value and identities from src, but forces read and sent flags and
	 * stamps the current server time instead of src.time.
	 */
	private static void copyRecordFields(MessageRecord dist, MessageRecord src) {
		dist.selfUin = src.selfUin;
		dist.friendUin = src.friendUin;
		dist.senderUin = src.senderUin;
		dist.sessionType = src.sessionType;
		dist.isRead = true;
		dist.isSend = 1;
		dist.shmsgseq = src.shmsgseq;
		dist.msgRandom = src.msgRandom;
		dist.time = (int) NetConnInfoCenter.getServerTime();
		dist.nickName = src.nickName;
	}

	public static MessageRecord cloneRecord(MessageRecord src) {
		if (src == null) {
			return null;
		}
		MessageRecord dist = createRecord(src.msgType);
		dist.msgType = src.msgType;

		copyRecordFields(dist, src);
		// The array reference is assigned, so dist and src share the same msgData bytes.
		if (src.msgData != null) {

			dist.msgData = src.msgData;
		}
		// parse rebuilds the typed fields of a chat message from the msgData just copied.
		if (dist instanceof ChatMessage) {
			((ChatMessage) dist).parse();
		}
		return dist;
	}

	public static MessageForVideoTab createVideoTabMessage(String qcallId, String uin, String name, int sessionType) {
		MessageForVideoTab messageRecord = (MessageForVideoTab) createRecord(5);
		messageRecord.msgType = 5;
		messageRecord.msgStatus = -2;
		fillCommonFields(messageRecord, uin, name, sessionType);
		return messageRecord;
	}

	/**
	 * 视频转换为视频Tab
	 * 
	 * @param video
	 * @return
	 */
	public static MessageForVideoTab convertToVideoTab(MessageForVideo video) {

		String uin = video.friendUin;
		int sessionType = video.sessionType;
		// Session 10000 becomes 10003 when a valid phone is on the record or the friend's number
		// is not hidden. Session 10003 keeps its type but is keyed by the phone. Other types keep
		// the uin.
		switch (video.sessionType) {
		case 0:

			break;
		case 10000:
			if (PhoneUtils.isValidPhoneNumber(video.phone)) {
				uin = video.phone;
				sessionType = 10003;
			} else {
				// Manager 0 is cast to FriendManager; when the friend is unknown or hides the
				// number, uin and session type stay unchanged.
				Friend friend = ((FriendManager) QCallDataCenter.getInstance().getManager(0))
						.getFriend(video.friendUin);
				if (friend != null && !friend.isHideMobile()) {
					uin = friend.getPhoneNum();
					sessionType = 10003;
				}
			}

			break;
		case 10003:
			uin = video.phone;
			break;
		default:
			break;
		}

		String key = uin;
		// Phone sessions are keyed by the full number; an empty number gives the key "".
		if (sessionType == 10003) {
			key = TextUtils.isEmpty(uin) ? "" : PhoneUtils.toFullNumber(null, uin);
		}
		// createVideoTabMessage fills time, nickname and flags with fresh values, so the
		// assignments below must follow it to restore the video's own values.
		MessageForVideoTab messageForVideoTab = createVideoTabMessage(video.selfUin, key, null, sessionType);
		messageForVideoTab.callStart = video.callStart;
		messageForVideoTab.callEnd = video.callEnd;
		messageForVideoTab.callDuration = video.callDuration;
		messageForVideoTab.status = video.status;
		messageForVideoTab.time = video.time;
		messageForVideoTab.nickName = video.nickName;
		messageForVideoTab.phone = video.phone;
		messageForVideoTab.isSend = video.isSend;
		messageForVideoTab.isRead = video.isRead;
		messageForVideoTab.senderUin = video.senderUin;
		messageForVideoTab.isVideo = video.isVideo;
		messageForVideoTab.isSysCall = video.isSysCall;
		messageForVideoTab.callMsgType = video.callMsgType;// 呼叫消息类型
		messageForVideoTab.extraInfo = video.extraInfo;
		return messageForVideoTab;

	}
}

/*
 * Answers and changes how long messages are kept, per chat. Group records live in manager 13
 * (MessageTimeManager) and friend records in manager 12 (MessageTimeManager2). Server requests go
 * through handler 1 (FriendHandler). Reads fall back from a stored per-chat value to a default
 * index in preferences, which points into a value table parsed from preferences, and finally to
 * noLimitValue. Team and discussion lengths come from the cached Team or Discussion object when
 * one exists.
 */
package com.tencent.lightalk.app.message;

import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.InitCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.utils.AdPrefs;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.Map;

import unnamed.DiscussionCache;
import unnamed.DiscussionMultiChatManager4QCall;
import unnamed.FriendHandler;
import unnamed.MessageTimeHelper;
import unnamed.TeamService;

/**
 * 消息保存时长 门面
 *
 */
public class MessageTimeFacade implements InitCallback {
	public static String LOG_TAG = "MessageTimeFacade";

	private QCallApplication app;

	public MessageTimeFacade(QCallApplication app) {
		this.app = app;
	}

	/**
	 * 重新拉取messageTimeList
	 *
	 * @param isAdd
	 */
	public void updateMessageTimeSwitch(boolean isAdd) {
		// The requested flag is cleared before the request is made, so getMessageTimeList runs
		// with it false.
		FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
		handler.hasRequestedMessageTimeList = false;
		handler.getMessageTimeList(isAdd, 0);
	}

	/**
	 * 发送设置消息保存时长请求
	 *
	 * @param qcallIdToTimeMap
	 */
	public void syncMessageTimeMap(Map qcallIdToTimeMap, int messageType) {
		FriendHandler handler = (FriendHandler) app.getAppController().getHandler(1);
		handler.sendModifyMessageTimeRequest(qcallIdToTimeMap, messageType);

	}

	/**
	 * 保存消息保存时长
	 *
	 * @param messageTime
	 */
	public void saveGroupMessageTime(MessageTime messageTime) {
		// Manager 13 holds group message times; friend times live in manager 12 (see
		// saveFriendMessageTime).
		MessageTimeManager messageTimeManager = (MessageTimeManager) QCallDataCenter.getInstance().getManager(13);
		messageTimeManager.updateMessageTime(messageTime);
	}

	/**
	 * 保存消息保存时长到数据库
	 *
	 * @param messageTime
	 */
	public void saveFriendMessageTime(MessageTime messageTime) {
		MessageTimeManager2 messageTimeManager2 = (MessageTimeManager2) QCallDataCenter.getInstance().getManager(12);
		messageTimeManager2.saveMessageTime(messageTime);
	}

	/**
	 * 获取消息保存时长
	 *
	 * @param qcallId
	 * @return
	 */
	public MessageTime getGroupMessageTime(String qcallId) {
		MessageTimeManager messageTimeManager = (MessageTimeManager) QCallDataCenter.getInstance().getManager(13);
		return messageTimeManager.getMessageTime(qcallId);
	}

	/**
	 * 获取消息保存时长
	 *
	 * @param qcallId
	 * @return
	 */
	public MessageTime getFriendMessageTime(String qcallId) {
		MessageTimeManager2 messageTimeManager2 = (MessageTimeManager2) QCallDataCenter.getInstance().getManager(12);
		return messageTimeManager2.getMessageTime(qcallId);
	}

	/**
	 * 获取消息保存时长
	 *
	 * @param qcallId
	 * @return
	 */
	/** True for the id of a group chat: a discussion or a team this account knows. */
	private boolean isGroupUin(String qcallId) {
		return ((DiscussionCache) app.getAppController().getManager(17)).getDiscussion(qcallId) != null
				|| ((TeamService) app.getAppController().getService(10)).getTeam(qcallId) != null;
	}

	/**
	 * Order of choice: a stored MessageTime for the id, then the default index, then noLimitValue.
	 * Example: with no stored record, a parsed table {-1,10,60,180,3600} and default index 2 give
	 * 60. An index of 5 or -1 falls through to noLimitValue.
	 */
	public int getMessageTimeLength(String qcallId) {
		int chatSecondsAlt[] = MessageTimeHelper.parseTimeValues(AdPrefs.getAioMsgTimeValue(),
				DestroyTimeOptions.chatSeconds);
		int defaultIndex;
		// Group ids read the 4SecretDefault index, friend ids the plain default index.
		if (isGroupUin(qcallId)) {// 群组聊天
			defaultIndex = AdPrefs.getAioMsgTime4SecretDefault();
		} else {// 好友聊天
			defaultIndex = AdPrefs.getAioMsgTimeDefault();
		}

		// This lookup uses manager 13 for group ids and manager 12 for friend ids.
		MessageTime timeConfig = isGroupUin(qcallId) ? getGroupMessageTime(qcallId) : getFriendMessageTime(qcallId);
		// 优先使用个人保存时间设置
		int length;
		if (timeConfig != null) {
			length = timeConfig.timeLength;
		}
		// 如果本地有默认的设置，则使用该设置
		else if (defaultIndex >= 0 && defaultIndex < chatSecondsAlt.length) {
			length = chatSecondsAlt[defaultIndex];
		}
		// 如果本地没有设置过默认的设置，则使用"不限时"
		else {
			// Both branches give noLimitValue, so group and friend chats end up with the same
			// fallback.
			if (isGroupUin(qcallId)) {
				length = DestroyTimeOptions.noLimitValue;
			}
			// 好友聊天默认为"不限时"
			else {
				length = DestroyTimeOptions.noLimitValue;
			}
		}
		return length;
	}

	/**
	 * 获取所有消息时长
	 *
	 * @return
	 */
	public MessageTime[] getAllGroupMessageTimes() {
		MessageTimeManager messageTimeManager = (MessageTimeManager) QCallDataCenter.getInstance().getManager(13);
		return messageTimeManager.getAllMessageTimes();
	}

	public void clearGroupMessageTimes() {
		MessageTimeManager messageTimeManager = (MessageTimeManager) QCallDataCenter.getInstance().getManager(13);
		messageTimeManager.dumpMessageTimes();
	}

	/**
	 * 获取群聊默认的消息保存时长，如果群默认的设置未获取到，则返回群默认的值
	 *
	 * @param teamUin
	 * @return
	 */
	public int getTeamDestroyTime(String teamUin) {
		// The preference default is computed first and then replaced by team.destroyTime whenever
		// the team is cached, even if that value is -1.
		int teamSecondsAlt[] = MessageTimeHelper.parseTimeValues(
				AdPrefs.getTeamMsgTimeValue(), DestroyTimeOptions.teamSeconds);

		int defaultIndex = AdPrefs.getTeamMsgTimeDefault();
		// 如果本地有群默认的设置，则使用该设置
		int length;
		if (defaultIndex >= 0 && defaultIndex < teamSecondsAlt.length) {
			length = teamSecondsAlt[defaultIndex];
		}
		// 如果本地没有群默认的设置，则使用群默认的值
		else {
			length = DestroyTimeOptions.noLimitValue;
		}

		// An empty uin skips the lookup and returns the default from preferences.
		if (TextUtils.isEmpty(teamUin)) {
			if (QLog.isColorLevel()) {
				QLog.d(LOG_TAG, 2, "team uin empty | message time get default");
			}
		} else {
			TeamService teamService = (TeamService) app.getAppController().getService(10);
			// A missing TeamService also leaves the preference default in place.
			if (teamService != null) {
				Team team = teamService.getTeam(teamUin);
				if (team != null) {
					length = team.destroyTime;
					if (QLog.isColorLevel()) {
						QLog.d(LOG_TAG, 2, "team destroyTime stored: " + length);
					}
				}
			}
		}
		return length;
	}

	/**
	 * 获取讨论组消息保存时长，如果讨论组默认的设置未获取到，则返回讨论组默认的值
	 *
	 * @param discussUin
	 * @return
	 */
	public int getDiscussDestroyTime(String discussUin) {
		// Same steps as getTeamDestroyTime, but the discussion comes from manager 15 and that
		// manager is not checked for null.
		int discussSecondsAlt[] = MessageTimeHelper.parseTimeValues(
				AdPrefs.getDiscussMsgTimeValue(), DestroyTimeOptions.discussSeconds);
		int defaultIndex = AdPrefs.getDiscussMsgTimeDefault();
		// 如果本地有讨论组默认的设置，则使用该设置
		int length;
		if (defaultIndex >= 0 && defaultIndex < discussSecondsAlt.length) {
			length = discussSecondsAlt[defaultIndex];
		}
		// 如果本地没有讨论组默认的设置，则使用讨论组默认的值
		else {
			length = DestroyTimeOptions.noLimitValue;
		}

		if (TextUtils.isEmpty(discussUin)) {
			if (QLog.isColorLevel()) {
				QLog.d(LOG_TAG, 2, "discuss uin empty | message time get default");
			}
		} else {
			DiscussionMultiChatManager4QCall discussMan = (DiscussionMultiChatManager4QCall) QCallDataCenter
					.getInstance().getManager(15);
			Discussion discuss = discussMan.getDiscussion(discussUin);
			if (discuss != null) {
				length = discuss.destroyTime;
				if (QLog.isColorLevel()) {
					QLog.d(LOG_TAG, 2, "discuss destroyTime stored: " + length);
				}
			}
		}
		return length;
	}

	/**
	 * 设置群消息保存时长
	 *
	 * @param teamUin
	 * @param newLength
	 */
	public void sendTeamDestroyTime(String teamUin, int newLength) {
		// An empty uin sends nothing. The team and discussion senders differ only in the first
		// argument, 8 here and 9 for discussions.
		if (!TextUtils.isEmpty(teamUin)) {
			FriendHandler mFriendHandler = (FriendHandler) app.getAppController().getHandler(1);
			// modify message duration
			mFriendHandler.modifyTeamContact(8, teamUin, "", "", "", "", "", false, false, newLength);
		}

	}

	/**
	 * 设置讨论组消息保存时长
	 *
	 * @param discussUin
	 * @param newLength
	 */
	public void sendDiscussDestroyTime(String discussUin, int newLength) {
		if (!TextUtils.isEmpty(discussUin)) {
			FriendHandler mFriendHandler = (FriendHandler) app.getAppController().getHandler(1);
			// modify message duration
			mFriendHandler.modifyTeamContact(9, discussUin, "", "", "", "", "", false, false, newLength);
		}
	}

	/**
	 * Initialization needs no work here.
	 */
	@Override
	public void execute() {
	}
}

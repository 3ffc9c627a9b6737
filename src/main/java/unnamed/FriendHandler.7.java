package unnamed;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.app.BusinessHandler;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.msf.sdk.MsfSdkUtils;
import com.tencent.lightalk.msf.sdk.QCallCommand;
import com.tencent.lightalk.msf.service.MsfServiceMsgs;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds notifications for friend, team and PSTN discussion requests, and keeps recommendation and
 * discussion data in step with their results.
 */
public class FriendHandler extends BusinessHandler {
	public static final int TYPE_TEN = 10;
	public static final int ADDR_BOOK_MODIFY_NAME = 13;
	public static final int CALLBACK_STRANGER_STATUS = 23;
	public static final int TYPE_THIRTY = 30;

	/**
	 * Paging cookie for the friend list. It is volatile so a reset written on the reply path is
	 * seen by other threads.
	 */
	private volatile long friendListCookie = 0L;
	private QCallApplication app;

	/**
	 * Turns a finished request into a notify_* or notify.* reply. paramBoolean is the outcome, and
	 * the layout of paramObject depends on the request's command.
	 */
	private void notifyQCall4(ToServiceMsg paramToServiceMsg, boolean paramBoolean, Object paramObject)
	{
		String serviceCmd = paramToServiceMsg.getServiceCmd();
		if (QLog.isColorLevel())
			QLog.d("Q.friend.FriendHandler", 2, String.format("notifyQCall(cmd=%s,isSuccess=%s,data:%s)", new Object[] { serviceCmd, Boolean.valueOf(paramBoolean), paramObject }));
		// The reply starts as a copy built from the request. Each branch below renames the command
		// and fills extraData, and every reply, matched or not, is queued at the end.
		FromServiceMsg localFromServiceMsg = MsfServiceMsgs.createFromServiceMsg(paramToServiceMsg);
		if (("QcallOidbSvc.0x5d9_0".equals(serviceCmd)) || ("QcallOidbSvc.0x5d9_2".equals(serviceCmd)))
		{
			// The payload must be {String uin, Integer resultCode}; any other shape throws a
			// ClassCastException or an index error.
			Object[] addResult = (Object[])(Object[])paramObject;
			String uin = (String)addResult[0];
			int resultCode = ((Integer)addResult[1]).intValue();
			// Recommendation state is updated before the notification is built, so listeners that
			// read FriendManager see the new status.
			onAddQCFriend(uin, resultCode);
			localFromServiceMsg.setServiceCmd("notify_add_qcall_friend");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putString("attr_uin", uin);
			localFromServiceMsg.extraData.putInt("attr_result_code", resultCode);
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("QcallOidbSvc.0x5da_0".equals(serviceCmd))
		{
			String[] deletedUins = (String[])(String[])paramObject;
			localFromServiceMsg.setServiceCmd("notify_del_qcall_friend");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putStringArray("attr_qcall_uins", deletedUins);
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("QcallOidbSvc.0x5db_0".equals(serviceCmd))
		{
			boolean isComplete = ((Boolean)paramObject).booleanValue();
			localFromServiceMsg.setServiceCmd("notify_get_qcall_frd_list");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putBoolean("attr_is_complete", isComplete);
			localFromServiceMsg.setMsgSuccess();
			// the paging cookie is reset on failure or once the list is complete
			if ((!paramBoolean) || (isComplete))
				this.friendListCookie = 0L;
		}
		else if ("QcallOidbSvc.0x7c0_0".equals(serviceCmd))
		{
			localFromServiceMsg.setServiceCmd("notify_get_qcall_friend_net_stat");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putBoolean("attr_is_complete", ((Boolean)paramObject).booleanValue());
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("QcallOidbSvc.0x7c0_1".equals(serviceCmd))
		{
			localFromServiceMsg.setServiceCmd("notify_get_qq_friend_net_stat");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putBoolean("attr_is_complete", ((Boolean)paramObject).booleanValue());
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("im_pullstatus.pull_status".equals(serviceCmd))
		{
			if (paramBoolean)
			{
				// Handler 6 is cast to RecentCallHandler; a recent-call sync is pushed only when
				// the status pull succeeded.
				RecentCallHandler localRecentCallHandler = (RecentCallHandler)this.app.getAppController().getHandler(6);
				localRecentCallHandler.pushRecentCallSync();
			}
			localFromServiceMsg.setServiceCmd("notify_pull_status");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("SAVE_PSTN_DISCUSSION".equals(serviceCmd))
		{
			Map localMap = localFromServiceMsg.getAttributes();
			localMap.put("to_SenderProcessName", "*");
			localFromServiceMsg.setServiceCmd("notify_save_pstn_discussion");
			Object[] saveResult = (Object[])(Object[])paramObject;
			// Only an exact 4-element {Integer type, Integer code, Long groupId, String msg} is
			// copied; any other shape yields type -1, code -1, groupId 0 and msg "".
			// handleSavePSTNDiscussion sends {0, 0, discussionuin as Long, ""}.
			if ((saveResult != null) && (saveResult.length == 4))
			{
				localFromServiceMsg.extraData.putInt("type", ((Integer)saveResult[0]).intValue());
				localFromServiceMsg.extraData.putInt("code", ((Integer)saveResult[1]).intValue());
				localFromServiceMsg.extraData.putLong("groupId", ((Long)saveResult[2]).longValue());
				localFromServiceMsg.extraData.putString("msg", (String)saveResult[3]);
			}
			else
			{
				localFromServiceMsg.extraData.putInt("type", -1);
				localFromServiceMsg.extraData.putInt("code", -1);
				localFromServiceMsg.extraData.putLong("groupId", 0L);
				localFromServiceMsg.extraData.putString("msg", "");
			}
			if (paramBoolean)
				localFromServiceMsg.setMsgSuccess();
			else
				localFromServiceMsg.setBusinessFail(((Integer)saveResult[1]).intValue(), (String)saveResult[3]);
		}
		else if ("MODIFY_PSTN_DISCUSSION".equals(serviceCmd))
		{
			localFromServiceMsg.setServiceCmd("notify_modify_pstn_discussion");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			// The result code is forwarded only on failure with a payload of more than one
			// element. The reply itself is always marked successful, and the outcome is in
			// attr_is_success.
			if ((!paramBoolean) && (paramObject != null))
			{
				Object[] modifyResult = (Object[])(Object[])paramObject;
				if (modifyResult.length > 1)
				{
					int resultCode = ((Integer)modifyResult[0]).intValue();
					localFromServiceMsg.extraData.putInt("attr_result_code", resultCode);
				}
			}
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("QcallOidbSvc.0x930".equals(serviceCmd))
		{
			if (QLog.isColorLevel())
				QLog.d("QcallOidbSvc.0x930", 2, "notifyQCall() ");
			// createType from the request chooses the reply command. Any other value keeps the
			// command from createFromServiceMsg. The entity is attached only when the payload has
			// the matching type.
			String createType = paramToServiceMsg.extraData.getString("createType");
			if ("isDiscussion".equals(createType))
			{
				localFromServiceMsg.setServiceCmd("notify.0x930_2");
				if ((paramObject != null) && ((paramObject instanceof Discussion)))
					localFromServiceMsg.extraData.putParcelable("DISCUSSION_ENTITY", (Discussion)paramObject);
			}
			else if ("isTeam".equals(createType))
			{
				localFromServiceMsg.setServiceCmd("notify.0x930");
				if ((paramObject != null) && ((paramObject instanceof Team)))
					localFromServiceMsg.extraData.putParcelable("TEAM_ENTITY", (Team)paramObject);
			}
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.setMsgSuccess();
		}
		else if (("QcallOidbSvc.0x931".equals(serviceCmd)) || ("QcallOidbSvc.0x931".equals(serviceCmd)))
		{
			// With subCmd 9, element 0 must be an Integer and element 1 a String whatever the
			// payload length, and discussionUin falls back to -1. With other subCmds, length 2
			// adds the error code and message, length 4 also adds status and uin, and any other
			// length adds only the shared keys below.
			int subCmd = paramToServiceMsg.extraData.getInt("teamSubCmd");
			if (QLog.isColorLevel())
				QLog.d("QcallOidbSvc.0x931", 2, "notifyQCall() subCmd = " + subCmd);
			Object[] teamResult = (Object[])(Object[])paramObject;
			if (subCmd == 9)
			{
				localFromServiceMsg.setServiceCmd("notify.0x931_get_dis_info");
				long discussionUin = paramToServiceMsg.extraData.getLong("discussionUin", -1L);
				localFromServiceMsg.extraData.putLong("discussionUin", discussionUin);
				boolean inMsfService = paramToServiceMsg.extraData.getBoolean("in_msf_service", false);
				localFromServiceMsg.extraData.putBoolean("in_msf_service", inMsfService);
				localFromServiceMsg.extraData.putInt("errorCode", ((Integer)teamResult[0]).intValue());
				localFromServiceMsg.extraData.putString("errorMsg", (String)teamResult[1]);
			}
			else
			{
				localFromServiceMsg.setServiceCmd("notify.0x931");
				if (teamResult.length == 2)
				{
					localFromServiceMsg.extraData.putInt("errorCode", ((Integer)teamResult[0]).intValue());
					localFromServiceMsg.extraData.putString("errorMsg", (String)teamResult[1]);
				}
				else if (teamResult.length == 4)
				{
					localFromServiceMsg.extraData.putInt("errorCode", ((Integer)teamResult[0]).intValue());
					localFromServiceMsg.extraData.putString("errorMsg", (String)teamResult[1]);
					localFromServiceMsg.extraData.putInt("status", ((Integer)teamResult[2]).intValue());
					localFromServiceMsg.extraData.putString("uin", (String)teamResult[3]);
				}
			}
			String teamUin = paramToServiceMsg.extraData.getString("team_uin");
			if (teamUin != null)
				localFromServiceMsg.extraData.putString("team_uin", teamUin);
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putInt("teamSubCmd", subCmd);
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("QcallOidbSvc.0x932".equals(serviceCmd))
		{
			localFromServiceMsg.setServiceCmd("notify.0x932");
			// The request's type_modify_qc_team_contact value picks the payload layout. For types
			// 1, 2, 3 and 7 the "type" key comes from the request and element 0 is ignored. For
			// types 4 to 6 and 8 to 9 it is read from element 0 of the payload. A payload of any
			// other length adds nothing beyond attr_is_success.
			int modifyType = paramToServiceMsg.extraData.getInt("type_modify_qc_team_contact");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			if (paramBoolean)
			{
				if (modifyType == 1)
				{
					Object[] teamNameResult = (Object[])(Object[])paramObject;
					if ((teamNameResult != null) && (teamNameResult.length == 3))
					{
						localFromServiceMsg.extraData.putInt("type", modifyType);
						localFromServiceMsg.extraData.putString("teamUin", (String)teamNameResult[1]);
						localFromServiceMsg.extraData.putString("teamName", (String)teamNameResult[2]);
					}
				}
				else if (modifyType == 2)
				{
					Object[] memberNameResult = (Object[])(Object[])paramObject;
					if ((memberNameResult != null) && (memberNameResult.length == 4))
					{
						localFromServiceMsg.extraData.putInt("type", modifyType);
						localFromServiceMsg.extraData.putString("teamUin", (String)memberNameResult[1]);
						localFromServiceMsg.extraData.putString("uin", (String)memberNameResult[2]);
						localFromServiceMsg.extraData.putString("name", (String)memberNameResult[3]);
					}
				}
				else if (modifyType == 3)
				{
					Object[] phoneResult = (Object[])(Object[])paramObject;
					if ((phoneResult != null) && (phoneResult.length == 4))
					{
						localFromServiceMsg.extraData.putInt("type", modifyType);
						localFromServiceMsg.extraData.putString("teamUin", (String)phoneResult[1]);
						localFromServiceMsg.extraData.putString("phoneNum", (String)phoneResult[2]);
						localFromServiceMsg.extraData.putString("phoneName", (String)phoneResult[3]);
					}
				}
				else if ((modifyType == 4) || (modifyType == 5) || (modifyType == 6))
				{
					Object[] teamOnlyResult = (Object[])(Object[])paramObject;
					if ((teamOnlyResult != null) && (teamOnlyResult.length == 2))
					{
						localFromServiceMsg.extraData.putInt("type", ((Integer)teamOnlyResult[0]).intValue());
						localFromServiceMsg.extraData.putString("teamUin", (String)teamOnlyResult[1]);
					}
				}
				else if ((modifyType == 8) || (modifyType == 9))
				{
					Object[] msgTimeResult = (Object[])(Object[])paramObject;
					if ((msgTimeResult != null) && (msgTimeResult.length == 3))
					{
						localFromServiceMsg.extraData.putInt("type", ((Integer)msgTimeResult[0]).intValue());
						localFromServiceMsg.extraData.putString("teamUin", (String)msgTimeResult[1]);
						localFromServiceMsg.extraData.putInt("msgTime", ((Integer)msgTimeResult[2]).intValue());
					}
				}
				else if (modifyType == 7)
				{
					Object[] discussionNameResult = (Object[])(Object[])paramObject;
					if ((discussionNameResult != null) && (discussionNameResult.length == 3))
					{
						localFromServiceMsg.extraData.putInt("type", modifyType);
						localFromServiceMsg.extraData.putString("teamUin", (String)discussionNameResult[1]);
						localFromServiceMsg.extraData.putString("teamName", (String)discussionNameResult[2]);
						if (QLog.isColorLevel())
							QLog.d("conf_sys_msg", 2, "Send FriendConstants.TYPE_MODIFY_DISCSSION_NAME type = " + modifyType);
					}
				}
			}
			else
			{
				// The failure payload is {unused, Integer resultCode, String errorMsg}. For types
				// 8 and 9, msgTime and the team uin are copied from the request (reqTeamUin), so
				// listeners can tell which change failed even when the payload has a different
				// shape.
				Object[] errorResult = (Object[])(Object[])paramObject;
				if ((errorResult != null) && (errorResult.length == 3))
				{
					localFromServiceMsg.extraData.putInt("type", modifyType);
					localFromServiceMsg.extraData.putInt("resultCode", ((Integer)errorResult[1]).intValue());
					localFromServiceMsg.extraData.putString("errorMsg", (String)errorResult[2]);
				}
				if ((modifyType == 8) || (modifyType == 9))
				{
					localFromServiceMsg.extraData.putInt("msgTime", paramToServiceMsg.extraData.getInt("msgTime"));
					localFromServiceMsg.extraData.putString("teamUin", paramToServiceMsg.extraData.getString("reqTeamUin"));
				}
			}
			if (paramBoolean)
				localFromServiceMsg.setMsgSuccess();
			else
				localFromServiceMsg.setMsgFail();
		}
		else if ("QcallOidbSvc.0x933".equals(serviceCmd))
		{
			// A missing team_operation_type becomes -1, which matches no case. When the payload is
			// an Object[], element 0 is always the team uin, and each case adds its keys only if
			// the length matches exactly. Cases 10 and 11 forward only the error code from a
			// 3-element payload. The reply is marked successful either way; the outcome is carried
			// in attr_is_success.
			int operationType = paramToServiceMsg.extraData.getInt("team_operation_type", -1);
			if (QLog.isColorLevel())
				QLog.d("QcallOidbSvc.0x933", 2, "notifyQCall() type = " + operationType);
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			localFromServiceMsg.extraData.putInt("team_operation_type", operationType);
			localFromServiceMsg.setServiceCmd("notify.0x933");
			if ((paramObject != null) && ((paramObject instanceof Object[])))
			{
				Object[] operationResult = (Object[])(Object[])paramObject;
				localFromServiceMsg.extraData.putString("team_uin", (String)operationResult[0]);
				switch (operationType)
				{
				case 2:
					if ((operationResult.length == 2) && ((operationResult[1] instanceof ArrayList)))
						localFromServiceMsg.extraData.putParcelableArrayList("team_remove_member_list", (ArrayList)operationResult[1]);
					break;
				case 4:
					if (operationResult.length == 3)
					{
						localFromServiceMsg.extraData.putString("team_member_original_phone_no", (String)operationResult[1]);
						localFromServiceMsg.extraData.putString("team_member_new_phone_no", (String)operationResult[2]);
					}
					break;
				case 5:
					if (operationResult.length == 3)
					{
						localFromServiceMsg.extraData.putInt("key_error_code", ((Integer)operationResult[1]).intValue());
						localFromServiceMsg.extraData.putString("key_error_msg", (String)operationResult[2]);
					}
					break;
				case 6:
					if (operationResult.length == 5)
					{
						localFromServiceMsg.extraData.putString("key_process", (String)operationResult[1]);
						localFromServiceMsg.extraData.putString("key_applicant_uin", (String)operationResult[2]);
						localFromServiceMsg.extraData.putInt("key_error_code", ((Integer)operationResult[3]).intValue());
						localFromServiceMsg.extraData.putString("key_errorMsg", (String)operationResult[4]);
					}
					break;
				case 10:
				case 11:
					if (operationResult.length == 3)
					{
						int errorCode = ((Integer)operationResult[1]).intValue();
						localFromServiceMsg.extraData.putInt("errorCode", errorCode);
					}
					break;
				default:
					break;
				}
			}
			localFromServiceMsg.setMsgSuccess();
		}
		else if ("QcallOidbSvc.0x65d".equals(serviceCmd))
		{
			localFromServiceMsg.setServiceCmd("notify.0x65d");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			if ((paramObject != null) && ((paramObject instanceof Object[])))
			{
				// Only element 0 is read, as an Integer response type.
				int rspType = ((Integer)((Object[])(Object[])paramObject)[0]).intValue();
				localFromServiceMsg.extraData.putInt("rspType", rspType);
			}
			if (paramBoolean)
				localFromServiceMsg.setMsgSuccess();
			else
				localFromServiceMsg.setMsgFail();
		}
		else if ("QcallOidbSvc.0x65f".equals(serviceCmd))
		{
			localFromServiceMsg.setServiceCmd("notify.0x65f");
			localFromServiceMsg.extraData.putBoolean("attr_is_success", paramBoolean);
			if (paramBoolean)
			{
				// On success, element 0 must be an Integer and element 1 a MessageTime. On failure
				// only element 0 is read.
				if ((paramObject != null) && ((paramObject instanceof Object[])))
				{
					Object[] messageTimeResult = (Object[])(Object[])paramObject;
					int rspType = ((Integer)messageTimeResult[0]).intValue();
					localFromServiceMsg.extraData.putInt("rspType", rspType);
					MessageTime localMessageTime = (MessageTime)messageTimeResult[1];
					localFromServiceMsg.extraData.putParcelable("message_time_modified", localMessageTime);
				}
				localFromServiceMsg.setMsgSuccess();
			}
			else
			{
				if ((paramObject != null) && ((paramObject instanceof Object[])))
				{
					int rspType = ((Integer)((Object[])(Object[])paramObject)[0]).intValue();
					localFromServiceMsg.extraData.putInt("rspType", rspType);
				}
				localFromServiceMsg.setMsgFail();
			}
		}
		// With push_to_app set to true on the request, the reply is queued with a null request
		// instead of the original, so it is not paired with that request; otherwise it goes back
		// as the request's reply. The flag defaults to false when the attribute is absent.
		if (((Boolean)paramToServiceMsg.getAttribute("push_to_app", Boolean.valueOf(false))).booleanValue())
			enqueueResponseWithFlag(null, localFromServiceMsg, true);
		else
			enqueueResponseWithFlag(paramToServiceMsg, localFromServiceMsg, true);
	}

	/**
	 * Joins with no separator, so {"a","b"} gives "ab"; a null array throws a
	 * NullPointerException.
	 */
	private String joinStrings(String[] paramArrayOfString)
	{
		StringBuilder localStringBuilder = new StringBuilder();
		for (int i = 0; i < paramArrayOfString.length; i++)
			localStringBuilder.append(paramArrayOfString[i]);
		return localStringBuilder.toString();
	}

	/**
	 * A null input returns null and an empty one returns "[]". Entries are separated by "|", e.g.
	 * two friends give "[uin=..,...,addTime=..|uin=..,...]". Each element must be a Friend.
	 */
	private String friendsToString(Iterable paramIterable)
	{
		String result;
		if (paramIterable == null)
		{
			result = null;
		}
		else
		{
			StringBuffer localStringBuffer = new StringBuffer("[");
			Iterator localIterator = paramIterable.iterator();
			// outside develop level, personal data is masked
			boolean developLevel = QLog.isDevelopLevel();
			while (localIterator.hasNext())
			{
				Friend localFriend = (Friend)localIterator.next();
				localStringBuffer.append("uin=").append(developLevel ? localFriend.qcallUin : AccountUtil.mask(localFriend.qcallUin));
				localStringBuffer.append(",remark=").append(developLevel ? localFriend.remark : StringUtils.maskText(localFriend.remark));
				localStringBuffer.append(",qqUin=").append(developLevel ? localFriend.qqUin : AccountUtil.mask(localFriend.qqUin));
				localStringBuffer.append(",name=").append(developLevel ? localFriend.name : StringUtils.maskText(localFriend.name));
				localStringBuffer.append(",phone=").append(developLevel ? localFriend.phoneNum : AccountUtil.mask(localFriend.phoneNum));
				localStringBuffer.append(",hide=").append(localFriend.isHideMobile());
				localStringBuffer.append(",net=").append(localFriend.network);
				localStringBuffer.append(",freeStatus=").append(localFriend.freeStatus);
				localStringBuffer.append(",addTime=").append(localFriend.newAddTime);
				if (localIterator.hasNext())
					localStringBuffer.append("|");
			}
			result = localStringBuffer.append("]").toString();
		}
		return result;
	}

	/**
	 * An empty list does nothing. Each uin is reset to recommendation status 0, and the elements
	 * must be Strings.
	 */
	private void deleteQCFriends(ArrayList paramArrayList)
	{
		if (paramArrayList.size() > 0)
		{
			if (QLog.isColorLevel())
				QLog.d("Q.friend.FriendHandler", 2, "onDeleteQCFriends|uinList=" + paramArrayList);
			FriendManager localFriendManager = (FriendManager)QCallDataCenter.prepareServerData().getManager(0);
			for (String str : (ArrayList<String>)paramArrayList)
			{
				localFriendManager.updateRecommendStatus(str, 0);
			}
		}
	}

	/**
	 * The result code maps to a recommendation status: 0 or 1 gives 2, 2 to 5 gives 3, and
	 * anything else gives 0. The status changes only if the uin is a known recommended friend. A
	 * contact fetch through handler 7 runs only for code 0 when the uin is now in the friend list.
	 */
	private void onAddQCFriend(String paramString, int paramInt)
	{
		if (QLog.isColorLevel())
			QLog.d("Q.friend.FriendHandler", 2, "onAddQCFriend|qcId=" + paramString + ",retCode=" + paramInt);
		FriendManager localFriendManager = (FriendManager)QCallDataCenter.prepareServerData().getManager(0);
		RecommendQCallFriend localRecommendQCallFriend = localFriendManager.getRecommendFriend(paramString);
		if (localRecommendQCallFriend != null)
		{
			switch (paramInt)
			{
			case 0:
			case 1:
				localFriendManager.updateRecommendStatus(localRecommendQCallFriend.uin, 2);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				localFriendManager.updateRecommendStatus(localRecommendQCallFriend.uin, 3);
				break;
			default:
				localFriendManager.updateRecommendStatus(localRecommendQCallFriend.uin, 0);
				break;
			}
			if (QLog.isColorLevel())
				QLog.i("Q.friend.recommend", 2, "onAddQCFriends|update recommendFriendStatus:" + localRecommendQCallFriend.friendStatus);
		}
		if ((paramInt == 0) && (localFriendManager.getFriend(paramString) != null))
		{
			PhoneContactHandler localPhoneContactHandler = (PhoneContactHandler)this.app.getAppController().getHandler(7);
			localPhoneContactHandler.fetchContactsIfDue();
		}
	}

	@Override
	protected Class getObserverClass() {
		return TeamNotifyAdapter.class;
	}

	/**
	 * The reply is built from this request, so the "uin" and "memberList" keys must match what
	 * handleSavePSTNDiscussion reads back. The request is tagged with this process's name.
	 */
	public void savePSTNDiscussion(String paramString, ArrayList paramArrayList) {
		if (QLog.isColorLevel())
			QLog.d("savePSTNDiscussion", 2, "FriendHandler savePSTNDiscussion");

		ToServiceMsg localToServiceMsg = newCallbackRequest(
				"SAVE_PSTN_DISCUSSION", (ResultCallback) null);

		MsfSdkUtils.addToMsgProcessName(
				MsfSdkUtils.getProcessName(BaseApplication.getContext()),
				localToServiceMsg);

		localToServiceMsg.extraData.putString("uin", paramString);
		localToServiceMsg.extraData
				.putParcelableArrayList("memberList", paramArrayList);
		localToServiceMsg.setQCallCommand(QCallCommand.savePstnDiscussion);
		sendMsg(localToServiceMsg);
	}

	public void handleSavePSTNDiscussion(ToServiceMsg paramToServiceMsg,
			FromServiceMsg paramFromServiceMsg) {
		if (QLog.isColorLevel()) {
			QLog
					.d("handleSavePSTNDiscussion", 2,
							"FriendHandler handleSavePSTNDiscussion");
		}
		String str = paramToServiceMsg.extraData.getString("uin");
		ArrayList localArrayList = paramToServiceMsg.extraData
				.getParcelableArrayList("memberList");
		Discussion localDiscussion = new Discussion();
		localDiscussion.discussionuin = str;
		localDiscussion.owneruin = this.app.getAccountId();
		// Creation time is stored in seconds, e.g. 1234567890123 ms becomes 1234567890.
		localDiscussion.createtime = (System.currentTimeMillis() / 1000L);
		localDiscussion.discussiontype = 1;
		logDiscussion(localDiscussion);

		DiscussionManager localDiscussionManager = (DiscussionManager) QCallApplication
				.getInstance().getAppController().getManager(16);

		localDiscussion.setStatus(1000);

		if (localArrayList != null) {
			Iterator localIterator = localArrayList.iterator();

			while (localIterator.hasNext()) {
				ChooserInfo localChooserInfo = (ChooserInfo) localIterator
						.next();
				DiscussionMember localDiscussionMember = new DiscussionMember();

				localDiscussionMember.discussionuin = str;
				// For uinType 10000 the member uin is the chooser's uin, the phone is its phone,
				// and user_type is 0. For any other type the two fields swap and user_type is 2.
				localDiscussionMember.memberuin = (localChooserInfo.uinType == 10000 ? localChooserInfo.uin
						: localChooserInfo.getPhone());
				localDiscussionMember.membernickname = localChooserInfo.name;
				localDiscussionMember.user_type = (localChooserInfo.uinType == 10000 ? 0
						: 2);
				localDiscussionMember.phone = (localChooserInfo.uinType == 10000 ? localChooserInfo
						.getPhone() : localChooserInfo.uin);
				localDiscussionManager.saveMember(localDiscussionMember);
			}
		}
		// The discussion is saved after its members, and the cache is sent only after both saves,
		// so it includes the new discussion.
		localDiscussionManager.saveDiscussion(localDiscussion);

		sendDiscussionListCache();

		// Long.valueOf needs the discussion uin to be a decimal number, or a NumberFormatException
		// is thrown here after the data is already saved. The result always reports success with
		// code 0.
		notifyQCall4(paramToServiceMsg, true, new Object[] {
				Integer.valueOf(0), Integer.valueOf(0),
				Long.valueOf(localDiscussion.discussionuin), "" });
	}

	private void logDiscussion(Discussion paramDiscussion) {
		if (QLog.isColorLevel()) {
			QLog.d("Q.friend.FriendHandler", 2, "discussion discussionuin:"
					+ paramDiscussion.discussionuin + " name:"
					+ paramDiscussion.name + " owneruin:"
					+ paramDiscussion.owneruin + " createtime:"
					+ paramDiscussion.createtime);
		}
	}

	/**
	 * The "uin" and "newName" keys are read back by handleModifyPSTNDiscussion from the same
	 * request.
	 */
	public void modifyPSTNDiscussion(String paramString1, String paramString2) {
		if (QLog.isColorLevel())
			QLog.d("savePSTNDiscussion", 2, "FriendHandler savePSTNDiscussion");

		ToServiceMsg localToServiceMsg = newCallbackRequest(
				"MODIFY_PSTN_DISCUSSION", (ResultCallback) null);

		MsfSdkUtils.addToMsgProcessName(
				MsfSdkUtils.getProcessName(BaseApplication.getContext()),
				localToServiceMsg);

		localToServiceMsg.extraData.putString("uin", paramString1);
		localToServiceMsg.extraData.putString("newName", paramString2);
		localToServiceMsg.setQCallCommand(QCallCommand.modifyPstnDiscussion);

		sendMsg(localToServiceMsg);
	}

	public void handleModifyPSTNDiscussion(ToServiceMsg paramToServiceMsg,
			FromServiceMsg paramFromServiceMsg) {
		DiscussionManager localDiscussionManager = (DiscussionManager) QCallApplication
				.getInstance().getAppController().getManager(16);

		if (localDiscussionManager != null) {
			Discussion localDiscussion = localDiscussionManager
					.getDiscussion(paramToServiceMsg.extraData.getString("uin"));

			if (localDiscussion != null) {
				localDiscussion.name = paramToServiceMsg.extraData
						.getString("newName");
				localDiscussionManager.saveDiscussion(localDiscussion);

				sendDiscussionListCache();

				notifyQCall4(paramToServiceMsg, true, null);
			} else {
				// A discussion that cannot be found is reported as a failure with code 1001.
				notifyQCall4(paramToServiceMsg, false, new Object[] { Integer
						.valueOf(1001) });
			}
		}
	}
}

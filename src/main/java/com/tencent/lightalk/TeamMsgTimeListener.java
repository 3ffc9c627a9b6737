/*
 * Reacts to friend, team and discussion events for the chat screen that owns it, changing state
 * only when the event concerns the open session. Each handler matches the event against
 * owner.sessionInfo by uinType (10000, 10007, 10004 or 3000, depending on the event), usually also
 * by uin or by timeType, and ignores the rest. Message-lifetime events update destroyTimeLength
 * and related session fields, may send a destroy-time message through sendDestroyTimeMsg, and
 * refresh chatPanel; the modify handlers also stop the alarm animation and show a toast on
 * failure. Membership and rename events call onAfterCreate or one of the owner's onSet hooks on
 * success, and on failure may show a toast or a confirm dialog.
 */
package com.tencent.lightalk;

import android.widget.Toast;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

import unnamed.DiscussChatPie;
import unnamed.FriendChatPie;
import unnamed.SecretChatPie;
import unnamed.TeamChatPie;
import unnamed.FriendChangeListener;

class TeamMsgTimeListener extends FriendChangeListener {
	final BaseChatPie owner;

	TeamMsgTimeListener(BaseChatPie owner) {
		this.owner = owner;
	}

	@Override
	public void onGetMsgTime(boolean isSuccess, int timeType) {
		// Proceeds only for uinType 10000 with timeType 0, or uinType 10007 with timeType 1; for
		// example, uinType 10007 with timeType 0 returns here.
		if (((owner.sessionInfo.uinType != 10000 || timeType != 0))
				&& ((owner.sessionInfo.uinType != 10007 || timeType != 1))) {
			return;
		}
		if (isSuccess) {
			// Old values are saved so that changes written into sessionInfo by initMsgLifeTime can
			// be detected; a failed fetch changes nothing.
			int oldLifeTime = owner.sessionInfo.destroyTimeLength;
			int oldDirection = owner.sessionInfo.destroyDirection;
			owner.initMsgLifeTime();
			int newLifeTime = owner.sessionInfo.destroyTimeLength;
			int newDirection = owner.sessionInfo.destroyDirection;
			// For example, an old length of 30 and a new one of 60 sends the new length and
			// direction and refreshes the panel; equal pairs do neither.
			if ((oldLifeTime != newLifeTime) || (oldDirection != newDirection)) {
				if (QLog.isColorLevel()) {
					QLog.d(BaseChatPie.TAG, 2, "find time length not match | oldMsgLifeTime :" + oldLifeTime
							+ " | newMsgLifeTime :" + newLifeTime + "| oldDirection :" + oldDirection
							+ " | newDirection :" + newDirection);
				}
				owner.sendDestroyTimeMsg(owner.sessionInfo.destroyTimeLength,
						owner.sessionInfo.destroyDirection);
				owner.chatPanel.refreshMsgLifeTime();
			}
		}
	}

	@Override
	public void onModifyMsgTime(boolean isSuccess,
			MessageTime messageTime, int timeType) {
		// The alarm animation stops before the session check, so it stops even for callbacks about
		// other sessions.
		owner.chatPanel.alarmView.stopAlarmAnimation();
		if (((owner.sessionInfo.uinType != 10000 || timeType != 0))
				&& ((owner.sessionInfo.uinType != 10007 || timeType != 1))) {
			return;
		}
		// A failed request and a successful one without a MessageTime both get the same failure
		// toast.
		if ((!isSuccess) || (messageTime == null)) {
			CustomToast
					.makeToast(
							owner.context,
							1,
							owner.context
									.getString(R.string.message_time_modify_fail),
							0).showToastAndGet(owner.chatPanel.getHostState());
			return;

		}
		// With timeType 0, qcallId is matched against the session uin directly; with timeType 1,
		// against AccountUtil.parseUin of it. Other ids leave the session untouched.
		if (((messageTime.qcallId.equals(owner.sessionInfo.uin))
				&& (timeType == 0))
				|| ((messageTime.qcallId
						.equals(AccountUtil
								.parseUin(owner.sessionInfo.uin))) && (timeType == 1))) {

			// setTime and seq are copied whenever the id matches, even when length and direction
			// are unchanged.
			owner.sessionInfo.destroySetTime = messageTime.setTime;
			owner.sessionInfo.destroySeq = messageTime.seq;

			if ((owner.sessionInfo.destroyTimeLength != messageTime.timeLength)
					|| (owner.sessionInfo.destroyDirection != messageTime.direction)) {
				owner.sessionInfo.destroyTimeLength = messageTime.timeLength;
				owner.sessionInfo.destroyDirection = messageTime.direction;
				// The sent message carries the new length and a direction argument of 1.
				owner.sendDestroyTimeMsg(owner.sessionInfo.destroyTimeLength, 1);
			}
			// The panel refreshes for every matching id, whether or not anything changed.
			owner.chatPanel.refreshMsgLifeTime();
		}
	}

	@Override
	protected void onGetFriendList(boolean isSuccess, boolean isChanged) {

		
		// Acts only on a successful, changed friend list, and only for uinType 10000 or 10007.
		if (((!isSuccess) || (!isChanged))
				|| (((owner.sessionInfo.uinType != 10000) && (owner.sessionInfo.uinType != 10007)))) {
			return;
		}
		Friend friend = owner.friendManager.getFriendByUin(owner.sessionInfo.uin);
		if (friend == null) {
			return;
		}
		int freeType = friend.getFreeType();
		// Nothing is written when the friend's free type already equals the session's.
		if (freeType == owner.sessionInfo.freeType) {
			return;
		}
		owner.sessionInfo.freeType = freeType;

		// The owner is cast to FriendChatPie for uinType 10000 and to SecretChatPie for 10007, so
		// each type must pair with that class; a null requestParam is skipped.
		if ((owner.sessionInfo.uinType == 10000)
				&& (((FriendChatPie) owner).requestParam != null)) {
			((FriendChatPie) owner).requestParam.freeType = freeType;
		} else if ((owner.sessionInfo.uinType == 10007)
				&& (((SecretChatPie) owner).requestParam != null)) {
			((SecretChatPie) owner).requestParam.freeType = freeType;
		}
	}

	@Override
	public void onSetSysTypeShield(String teamUin) {
		// Calling equals on the session uin keeps a null teamUin from throwing; it simply does not
		// match.
		if ((owner.sessionInfo.uin.equals(teamUin))
				&& (owner.sessionInfo.uinType == 10004)) {
			owner.showConfirmDialog(owner.context
					.getString(R.string.dis_not_team_member));
		}
	}

	@Override
	public void onModifyDiscussionTime(boolean isSuccess, int msgTime,
			String discussUin, int resultCode,
			String errorMsg) {
		if (QLog.isColorLevel()) {
			QLog.d("team_contact_modify", 2, "onModifyDiscussionMsgTime : isSuccess : " + isSuccess
					+ " , msgTime :" + msgTime + ", discussUin :" + discussUin
					+ " , resultCode :" + resultCode + ", errorMsg " + errorMsg);
		}
		owner.chatPanel.alarmView.stopAlarmAnimation();
		if (isSuccess) {
			// discussUin is dereferenced on success, so it must be non-null then. The new length
			// is stored and sent with direction argument 1 without comparing it to the old one.
			if (discussUin.equals(owner.sessionInfo.uin)) {
				owner.sessionInfo.destroyTimeLength = msgTime;

				owner.sendDestroyTimeMsg(owner.sessionInfo.destroyTimeLength, 1);
				owner.chatPanel.refreshMsgLifeTime();
			}
		} else {
			CustomToast
					.makeToast(
							owner.context,
							1,
							owner.context
									.getString(R.string.message_time_modify_fail),
							0).showToastAndGet(owner.chatPanel.getHostState());
		}
	}

	@Override
	public void onModifyTeamTime(boolean isSuccess, int msgTime,
			String teamUin, int resultCode,
			String errorMsg) {
		if (QLog.isColorLevel()) {
			QLog.i("team_contact_modify", 2, "onModifyTeamMsgTime : isSuccess : " + isSuccess
					+ " , msgTime :" + msgTime + ", teamUin :" + teamUin
					+ " , resultCode :" + resultCode + ", errorMsg " + errorMsg);
		}
		owner.chatPanel.alarmView.stopAlarmAnimation();
		// Same flow as onModifyDiscussionTime, matched against the team uin: on success the length
		// is stored, sent and refreshed, and otherwise a failure toast is shown.
		if (isSuccess) {
			if (teamUin.equals(owner.sessionInfo.uin)) {
				owner.sessionInfo.destroyTimeLength = msgTime;

				owner.sendDestroyTimeMsg(owner.sessionInfo.destroyTimeLength, 1);
				owner.chatPanel.refreshMsgLifeTime();
			}
		} else {
			CustomToast
					.makeToast(
							owner.context,
							1,
							owner.context
									.getString(R.string.message_time_modify_fail),
							0).showToastAndGet(owner.chatPanel.getHostState());
		}
	}

	@Override
	public void onUpdateDiscussionDestroyTime(boolean isSuccess, int msgTime,
			String discussUin) {
		if (QLog.isColorLevel()) {
			QLog.i("team_contact_modify", 2, "onDiscussionDestroyTimeChanged : isSuccess : " + isSuccess
					+ " , msgTime :" + msgTime + ", teamUin :" + discussUin);
		}
		if (isSuccess) {
			if ((null != discussUin)
					&& (discussUin.equals(owner.sessionInfo.uin))) {
				owner.sessionInfo.destroyTimeLength = msgTime;
				// The cast to DiscussChatPie is evaluated only when uinType is 3000, because &&
				// short-circuits. The message goes out with direction argument 2 only when
				// loadChatToPttState() is false, while the panel refreshes in every matching case.
				if (owner.sessionInfo.uinType == 3000 && 
						!((DiscussChatPie)owner).loadChatToPttState()) {
					owner.sendDestroyTimeMsg(owner.sessionInfo.destroyTimeLength, 2);
				}
				owner.chatPanel.refreshMsgLifeTime();
			}
		}
	}

	@Override
	public void onUpdateTeamDestroyTime(boolean isSuccess, int msgTime,
			String teamUin) {

		if (QLog.isColorLevel()) {
			QLog.i("team_contact_modify", 2, "onTeamDestroyTimeChanged : isSuccess : " + isSuccess
					+ " , msgTime :" + msgTime + ", teamUin :" + teamUin);
		}
		if (isSuccess) {
			if ((null != teamUin)
					&& (teamUin.equals(owner.sessionInfo.uin))) {
				owner.sessionInfo.destroyTimeLength = msgTime;
				// Mirrors the discussion case, with uinType 10004 and TeamChatPie.
				if (owner.sessionInfo.uinType == 10004 && 
						!((TeamChatPie)owner).loadChatToPttState()) {
					owner.sendDestroyTimeMsg(owner.sessionInfo.destroyTimeLength, 2);
				}
				owner.chatPanel.refreshMsgLifeTime();
			}
		}
	}

	@Override
	public void onGetGroupContactMemberList(boolean isSuccess, String teamUin,
			int errCode, String errorMsg) {

		// Only the open team session reacts: success calls onAfterCreate, error code 11 shows the
		// not-a-member dialog, and other errors are dropped.
		if ((teamUin.equals(owner.sessionInfo.uin))
				&& (owner.sessionInfo.uinType == 10004)) {

			if (QLog.isColorLevel()) {
				QLog.i(BaseChatPie.TAG, 2, "onGetTeamMemberList():" + isSuccess + ", teamUin:" + teamUin
						+ ", errCode:" + errCode);
			}

			if (isSuccess) {
				owner.onAfterCreate();
			} else if (errCode == 11) {
				owner.showConfirmDialog(owner.context
						.getString(R.string.dis_not_team_member));
			}
		}
	}

	@Override
	public void onInviteJoinTeam(boolean isSuccess, String teamUin) {
		// The superclass handler runs first; the title is then refreshed only for a successful
		// invite to this team.
		super.onInviteJoinTeam(isSuccess, teamUin);
		if ((teamUin.equals(owner.sessionInfo.uin))
				&& (owner.sessionInfo.uinType == 10004)
				&& (isSuccess)) {
			owner.onSetTitle(teamUin);
		}
	}

	@Override
	public void onSetAdminMember(boolean isSuccess, String discussUin,
			int errCode) {
		if (QLog.isColorLevel()) {
			QLog.i(BaseChatPie.TAG, 2, "onGetDiscussionInfo()" + isSuccess + ", discussionUin:" + discussUin
					+ ", errCode:" + errCode);
		}
		// Success updates the hint, error code 11 shows the invalid-discussion dialog, and other
		// errors are dropped.
		if ((discussUin.equals(owner.sessionInfo.uin))
				&& (owner.sessionInfo.uinType == 3000)) {
			if (isSuccess)owner.onSetHint(discussUin);
            else if(errCode == 11){
            	owner.showConfirmDialog(owner.context.getString(R.string.dis_invalid_discussion));
            }
		}
	}

	@Override
	public void onRemoveDiscussionBuddyNum(boolean isSuccess, String discussUin,
			int errCode) {
		// Handled the same way as onSetAdminMember.
		if ((discussUin.equals(owner.sessionInfo.uin))
				&& (owner.sessionInfo.uinType == 3000)) {
			if (isSuccess) {
				owner.onSetHint(discussUin);
			} else if (errCode == 11) {
				owner.showConfirmDialog(owner.context
						.getString(R.string.dis_invalid_discussion));
			}
		}
	}

	@Override
	public void onModifyDiscussionNum(boolean isSuccess, String discussUin,
			int errCode) {
		if ((discussUin.equals(owner.sessionInfo.uin))
				&& (owner.sessionInfo.uinType == 3000)) {
			// The wait dialog closes for every result about this discussion, before success, code
			// 11 or the generic failure toast is handled.
			owner.chatPanel.dismissWaitDialog();
			if (isSuccess) {
				owner.onSetFooter(discussUin);
			} else if (errCode == 11) {
				owner.showConfirmDialog(owner.context
						.getString(R.string.dis_invalid_discussion));
			} else
				CustomToast.makeToastText(owner.context, owner.context
						.getString(R.string.quit_doscussion_fail), Toast.LENGTH_SHORT).showToastAndGet(owner.chatPanel.getHostState());
		}
	}

	@Override
	public void onDiscussionContactInfo(boolean isSuccess, String discussUin,
			String newName, int resultCode,
			String errorMsg) {
		// After the superclass handler runs, success passes newName to onSetExtra and failure
		// shows the rename-failed toast.
		super.onDiscussionContactInfo(isSuccess, discussUin,
				newName, resultCode, errorMsg);
		if ((discussUin.equals(owner.sessionInfo.uin))
				&& (owner.sessionInfo.uinType == 3000)) {
			if (isSuccess)owner.onSetExtra(discussUin, newName);
			else
				CustomToast.makeToastText(owner.context, owner.context
						.getString(R.string.modify_discussion_name_fail), Toast.LENGTH_SHORT).showToastAndGet(owner.chatPanel.getHostState());
		}
	}

	@Override
	public void onModifyTeamName(boolean isSuccess, String teamUin,
			String newName, int resultCode,
			String errorMsg) {
		if ((teamUin.equals(owner.sessionInfo.uin))
				&& (owner.sessionInfo.uinType == 10004)) {
			// Success passes newName to onSetSubtitle; failure shows a toast.
			if (isSuccess)owner.onSetSubtitle(teamUin, newName);
			else
				CustomToast.makeToastText(owner.context, owner.context
						.getString(R.string.modify_team_name_fail), Toast.LENGTH_SHORT).showToastAndGet(owner.chatPanel.getHostState());
		}
	}
}

/*
 * Turns one generic callback (an integer type code, a success flag and an untyped result) into
 * calls on typed hook methods. onResult switches on the code, unpacks the result, which is usually
 * an Object[] whose slots are read by position, and casts each slot to the hook's parameter type;
 * code 13 goes through onUpdateConfigSysMsg, which switches again on a sub-type held in slot 0.
 * The class keeps no fields, so each call stands alone, and every hook apart from
 * onUpdateConfigSysMsg and onInviteJoinTeam has an empty body for subclasses to override. Codes
 * 11, 29 and 45 call two hooks in a fixed order, and unlisted codes are dropped.
 */
package unnamed;

import com.tencent.lightalk.app.ResultCallback;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.MessageTime;
import com.tencent.lightalk.data.Team;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Since no state is kept between calls, a subclass can override any subset of hooks and receive
 * any mix of codes on the same instance.
 */
public class FriendChangeListener implements ResultCallback {
    /**
     * A slot of the wrong type throws ClassCastException, and a null slot unboxed to int or
     * boolean throws NullPointerException, out of onResult; only codes 26 and 27 catch the cast
     * failure.
     */
    @Override
    public void onResult(int type, boolean isSucc, Object result) {
        switch (type) {
            case 1:
                // Code 1 calls nothing unless the result is an array; slot 0 is the uin and slot 1
                // the Integer result code, unboxed to int.
                if (result instanceof Object[]) {
                    Object[] t = (Object[]) result;
                    onAddFriend(isSucc, (String) t[0], (Integer) t[1]);
                }
                break;
            case 2:
                // The result is cast straight to String[], so a null result reaches the hook as a
                // null array.
                onDelFriendList(isSucc, (String[]) result);
                break;
            case 3:
                // The Boolean result is unboxed to the primitive parameter, so codes 3, 6, 101 and
                // 102 need a non-null result.
                onGetFriendList(isSucc, (Boolean) result);
                break;
            case 6:
                onGetNetworkStatus(isSucc, (Boolean) result);
                break;
            case 11: {
                // These defaults stand when the result is null or has fewer than four slots: with
                // a null result, onGroupStatus gets (isSucc, -1, "") and, on success, onRefreshUin
                // gets "-1". A non-null result that is not an array throws at the length check's
                // cast.
                int aioID = -1;
                int index = -1;
                long ttime = -1;
                String tuin = "";
                if (result != null && ((Object[]) result).length >= 4) {
                    Object[] obj = (Object[]) result;
                    aioID = (Integer) obj[0];
                    index = (Integer) obj[1];
                    ttime = (Long) obj[2];
                    tuin = (String) obj[3];
                }
                // A saved group call (type, result code, group id, group name): the group's
                // status hook runs first, the refresh of the group id follows only on success.
                onGroupStatus(isSucc, aioID, tuin);
                // The long in slot 2 is turned into text for the refresh, so a ttime of 1700
                // arrives as "1700".
                if (isSucc) {
                    onRefreshUin(String.valueOf(ttime));
                }
            }
                break;
            // Only slot 0 is read, and the string argument is always null whatever the result
            // holds.
            case 12:
                // A changed group call: its result code, or none.
                onGroupStatusChanged(isSucc,
                        result instanceof Object[] ? (Integer) ((Object[]) result)[0] : -1, null);
                break;
            case 13:
                // The raw result is passed on unchanged; onUpdateConfigSysMsg unpacks it only when
                // isSucc is true.
                onUpdateConfigSysMsg(isSucc, result);
                break;
            case 16:
                // Code 16 ignores the result and reports only the flag.
                onUpdateDone(isSucc);
                break;
            case 17: {
                // With fewer than four slots, optType stays 0, destroy -1, teamUin "" and versions
                // null.
                int optType = 0;
                String teamUin = "";
                int destroy = -1;
                ArrayList versions = null;
                if (result != null && ((Object[]) result).length >= 4) {
                    Object[] obj = (Object[]) result;
                    optType = (Integer) obj[0];
                    versions = (ArrayList) obj[1];
                    destroy = (Integer) obj[2];
                    teamUin = (String) obj[3];
                }
                // The slot order (type, versions, destroy, team uin) differs from the hook's
                // parameter order: destroy goes in as reason and teamUin as callId, with the list
                // last.
                onUpdateTeamVersions(optType, isSucc, destroy, teamUin, versions);
            }
                break;
            case 19: {
                // Any non-Team result, null included, reaches the hook as a null Team.
                if (result == null || !(result instanceof Team)) {
                    onUpdateTeam(isSucc, (Team) null);
                } else
                    onUpdateTeam(isSucc, (Team) result);
            }
                break;
            case 20: {
                // A null result calls no hook. On success the leading slots carry the team uin and
                // the new name, and the code and message are filled with -1 and "".
                if (result != null) {
                    Object[] params = (Object[]) result;
                    if (isSucc) {
                        onModifyTeamName(isSucc, (String) params[0], (String) params[1], -1, "");
                    } else {
                        // On failure the name slots are skipped and slots 2 and 3 supply the code
                        // and message: {"t", "n", 5, "err"} gives onModifyTeamName(false, "", "",
                        // 5, "err").
                        onModifyTeamName(isSucc, "", "", (Integer) params[2], (String) params[3]);
                    }
                }
            }
                break;
            case 21: {
                if (result != null) {
                    Object[] params = (Object[]) result;
                    // Codes 21 and 22 share one layout: three strings on success, with the code in
                    // slot 3 and the message in slot 4 on failure.
                    if (isSucc) {
                        onModifyTeamQCallCard(isSucc, (String) params[0], (String) params[1], (String) params[2], -1, "");
                    } else {
                        onModifyTeamQCallCard(isSucc, "", "", "", (Integer) params[3], (String) params[4]);
                    }
                }
            }
                break;
            case 22: {
                if (result != null) {
                    Object[] params = (Object[]) result;
                    if (isSucc) {
                        onModifyTeamPhoneCard(isSucc, (String) params[0], (String) params[1], (String) params[2], -1, "");
                    } else {
                        onModifyTeamPhoneCard(isSucc, "", "", "", (Integer) params[3], (String) params[4]);
                    }
                }
            }
                break;
            case 23: {
                if (result != null) {
                    Object[] params = (Object[]) result;
                    if (isSucc) {
                        // Code 23's success call reads no slots. Its failure call starts at slot
                        // 1, so slot 0 is never passed on.
                        onDiscussionOperationResult(isSucc, "", -1, "");
                    } else {
                        onDiscussionOperationResult(isSucc, (String) params[1], (Integer) params[2], (String) params[3]);
                    }
                }
            }
                break;
            case 24: {
                if (result != null) {
                    Object[] params = (Object[]) result;
                    if (isSucc) {
                        // Codes 24 and 25 pass only -1 and "" on success; on failure they read the
                        // code from slot 1 and the message from slot 2.
                        onModifyTeamPrivacyMyPhone(isSucc, -1, "");
                    } else {
                        onModifyTeamPrivacyMyPhone(isSucc, (Integer) params[1], (String) params[2]);
                    }
                }
            }
                break;
            case 25: {
                if (result != null) {
                    Object[] params = (Object[]) result;
                    if (isSucc) {
                        onModifyTeamPrivacyMyTeam(isSucc, -1, "");
                    } else {
                        onModifyTeamPrivacyMyTeam(isSucc, (Integer) params[1], (String) params[2]);
                    }
                }
            }
                break;
            case 26: {
                int bEnd = -1;
                String nextIndex = "";
                if (QLog.isColorLevel()) {
                    QLog.d("notify.0x931", 2, "onUpdate TYPE_GET_GROUP_CONTACT_LIST isSucc:" + isSucc);
                }
                // At least two slots are needed. A cast failure is logged as a warning and keeps
                // any value already assigned: if slot 0 casts but slot 1 does not, bEnd holds the
                // new value while nextIndex stays "".
                if (result != null && result instanceof Object[] && ((Object[]) result).length >= 2) {
                    try {
                        Object[] params = (Object[]) result;
                        bEnd = (Integer) params[0];
                        nextIndex = (String) params[1];
                    } catch (ClassCastException e) {
                        QLog.w("notify.0x931", 2, "", e);
                    }
                }

                // The team list's result code and message.
                onGetTeamList(isSucc, bEnd, nextIndex);
            }
                break;
            case 27: {
                int bEnd = -1;
                String uin = null;
                String nextIndex = "";
                if (QLog.isColorLevel()) {
                    QLog.d("notify.0x931", 2, "onUpdate TYPE_GET_GROUP_CONTACT_MEMBER_LIST isSucc:" + isSucc);
                }
                // Three slots are needed here. Unlike nextIndex, uin defaults to null, so the hook
                // can get a null uin even when isSucc is true.
                if (result != null && result instanceof Object[] && ((Object[]) result).length >= 3) {
                    try {
                        Object[] params = (Object[]) result;
                        uin = (String) params[0];
                        bEnd = (Integer) params[1];
                        nextIndex = (String) params[2];
                    } catch (ClassCastException e) {
                        QLog.w("notify.0x931", 2, "", e);
                    }
                }
                onGetGroupContactMemberList(isSucc, uin, bEnd, nextIndex);
            }
                break;
            case 28: {
                // A non-array result still calls the hook, with a null team uin.
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    onInviteJoinTeam(isSucc, (String) params[0]);
                } else {
                    onInviteJoinTeam(isSucc, null);
                }
            }
                break;
            case 29: {
                // Neither hook is called for a non-array result. For a two-slot array, both hooks
                // get the same arguments, with the add hook called first.
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    if (params.length == 2) {
                        ArrayList<Long> uins = (ArrayList<Long>) params[1];
                        if (uins != null && uins.size() > 0) {
                            onAddTeamContactList(isSucc, (String) params[0], uins);
                            onDeleteMembers(isSucc, (String) params[0], uins);
                        } else {
                            // An empty or null list forces the flag to false and passes a null
                            // list: {"t1", []} gives both hooks (false, "t1", null).
                            onAddTeamContactList(false, (String) params[0], null);
                            onDeleteMembers(false, (String) params[0], null);
                        }
                    } else {
                        // An array of any other length reports failure with every argument null.
                        onAddTeamContactList(false, null, null);
                        onDeleteMembers(false, null, null);
                    }
                }
            }
                break;
            case 30: {
                // The team was quit. A non-array result is reported as failure with a null uin.
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    onQuitTeam(isSucc, (String) params[0]);
                } else {
                    onQuitTeam(false, null);
                }
            }
                break;
            case 31: {
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    // Exactly three slots (team uin, old number, new number) are needed; otherwise
                    // the strings are null but isSucc is passed through unchanged, unlike codes 29
                    // and 30.
                    if (params.length == 3) {
                        onModifyTeamPhoneNumber(isSucc, (String) params[0], (String) params[1], (String) params[2]);
                    } else {
                        onModifyTeamPhoneNumber(isSucc, null, null, null);
                    }
                } else {
                    onModifyTeamPhoneNumber(isSucc, null, null, null);
                }
            }
                break;
            case 32: {
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    // A non-array result calls nothing; an array of any length other than three
                    // gives ("", -1, "").
                    if (params != null && params.length == 3) {
                        onApplyJoinResult(isSucc, (String) params[0], (Integer) params[1], (String) params[2]);
                    } else {
                        onApplyJoinResult(isSucc, "", -1, "");
                    }
                }
            }
                break;
            case 33: {
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    if (params != null && params.length == 5) {
                        // A null operator string counts as "", so only an exact, case-sensitive
                        // "agree" in slot 2 sets the flag, and that slot reaches the hook as a
                        // boolean between the two leading strings.
                        String operateName = (String) params[2] == null ? "" : (String) params[2];
                        boolean agree = false;
                        if (operateName.equals("agree")) {
                            agree = true;
                        }
                        onAgreeDiscussionBuddy(isSucc, (String) params[0], (String) params[1], agree, (Integer) params[3], (String) params[4]);
                    } else {
                        // The fallback for an array that is not five slots long passes true for
                        // the agree flag.
                        onAgreeDiscussionBuddy(isSucc, "", "", true, -1, "");
                    }
                }
            }
                break;
            case 34: {
                // Codes 34 to 38 do no length check: each reads its fixed slots, so a short array
                // throws ArrayIndexOutOfBoundsException.
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    onRemoveDiscussionBuddy(isSucc, (String) params[0]);
                }
            }
                break;
            case 35: {
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    // The slots map in order to status, team uin, error code and error message.
                    onGetTeamStatus(isSucc, (Integer) params[0], (String) params[1], (Integer) params[2], (String) params[3]);
                }
            }
                break;
            case 36: {
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    onAddDiscussionBuddyToQun(isSucc, (Integer) params[0], (String) params[1]);
                }
            }
                break;
            case 37: {
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    onCreateDiscussionBuddy(isSucc, (String) params[0], (Integer) params[1], (String) params[2]);
                }
            }
                break;
            case 38: {
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    onCancelTeamJoin(isSucc, (String) params[0]);
                }
            }
                break;
            case 39: {
                if (QLog.isColorLevel()) {
                    QLog.d("notify.0x65f", 2, "TYPE_NOTIFY_MODIFY_MSG_TIME isSucc:" + isSucc);
                }
                // Both branches need an array result, or no hook is called. On success slot 0
                // becomes the int argument and slot 1 the MessageTime; on failure the MessageTime
                // is null and only slot 0 is read.
                if (isSucc) {
                    int mTime = -1;
                    if (result != null && result instanceof Object[]) {
                        Object[] params = (Object[]) result;

                        mTime = (Integer) params[0];
                        MessageTime msgTime = (MessageTime) params[1];
                        onModifyMsgTime(true, msgTime, mTime);
                    }
                } else {
                    if (result != null && result instanceof Object[]) {
                        Object[] params = (Object[]) result;
                        onModifyMsgTime(false, (MessageTime) null, (Integer) params[0]);
                    }
                }

            }
                break;
            case 40: {
                if (QLog.isColorLevel()) {
                    QLog.d("notify.0x65d", 2, "TYPE_NOTIFY_GET_MSG_TIME isSucc:" + isSucc);
                }

                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    // Slot 0 is unboxed and passed whether or not isSucc is set.
                    onGetMsgTime(isSucc, (Integer) params[0]);
                }
            }
                break;
            case 41: {
                // Any non-Discussion result, null included, reaches the hook as null.
                if (result == null || !(result instanceof Discussion)) {
                    onGetDiscussionDetailInfo(isSucc, (Discussion) null);
                } else
                    onGetDiscussionDetailInfo(isSucc, (Discussion) result);
            }
                break;
            case 42: {
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    // Slot 0 is always read, so an empty array throws. The flag is read only when
                    // there are exactly two slots: {"d"} gives onSetAdminMember(isSucc, "d", 0).
                    int newFlag = 0;
                    if (params.length == 2) {
                        newFlag = (Integer) params[1];
                    }
                    onSetAdminMember(isSucc, (String) params[0], newFlag);
                }
            }
                break;

            case 43: {
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    // As with code 44, one slot gives a count of 0, and a non-array result reports
                    // (false, null, -1).
                    int num = 0;
                    if (params.length == 2) {
                        num = (Integer) params[1];
                    }
                    onRemoveDiscussionBuddyNum(isSucc, (String) params[0], num);
                } else {
                    onRemoveDiscussionBuddyNum(false, null, -1);
                }
            }
                break;

            case 44: {
                if (result != null && result instanceof Object[]) {
                    Object[] params = (Object[]) result;
                    int num = 0;
                    if (params.length == 2) {
                        num = (Integer) params[1];
                    }
                    onModifyDiscussionNum(isSucc, (String) params[0], num);
                } else {
                    onModifyDiscussionNum(false, null, -1);
                }
            }
                break;
            case 45: {
                if (result != null) {
                    Object[] params = (Object[]) result;
                    // On success the contact-info hook runs first, then the rename hook with the
                    // same uin. The log line is written only when QLog's colour level is on.
                    if (isSucc) {
                        String discussionUin = (String) params[0];
                        String discussionName = (String) params[1];
                        onDiscussionContactInfo(isSucc, discussionUin, discussionName, -1, "");
                        onModifyDiscussionName(isSucc, discussionUin);
                        if (QLog.isColorLevel()) {
                            QLog.d("conf_sys_msg", 2,
                                    "handleQueryTeamContactList discussionUin=" + discussionUin
                                            + ", discussionName=" + discussionName);
                        }
                    } else {
                        // On failure the code and message come from slots 2 and 3, and the rename
                        // hook still gets slot 0.
                        onDiscussionContactInfo(isSucc, "", "", (Integer) params[2], (String) params[3]);
                        onModifyDiscussionName(isSucc, (String) params[0]);
                    }
                }
            }
                break;
            case 46: {
                if (result != null) {
                    Object[] params = (Object[]) result;
                    // Slots 0 and 1 are read before the success check, so both branches get the
                    // time and the uin; failure adds the code and message from slots 2 and 3. Code
                    // 47 uses the same layout for discussions.
                    int msgTime = (Integer) params[0];
                    String teamUin = (String) params[1];
                    if (QLog.isColorLevel()) {
                        QLog.i("team_contact_modify", 2,
                                "onUpdate TYPE_MODIFY_TEAM_TIME isSucc:" + isSucc + ",msgTime: " + msgTime
                                        + ",teamUin: "
                                        + teamUin);
                    }
                    if (isSucc) {
                        onModifyTeamTime(isSucc, msgTime, teamUin, -1, "");
                    } else {
                        onModifyTeamTime(isSucc, msgTime, teamUin, (Integer) params[2], (String) params[3]);
                    }

                }
            }
                break;
            case 47: {
                if (result != null) {
                    Object[] params = (Object[]) result;
                    int msgTime = (Integer) params[0];
                    String teamUin = (String) params[1];
                    if (QLog.isColorLevel()) {
                        QLog.i("team_contact_modify", 2,
                                "onUpdate TYPE_MODIFY_DISCUSSION_TIME isSucc:" + isSucc + ",msgTime: " + msgTime
                                        + ",teamUin: "
                                        + teamUin);
                    }
                    if (isSucc) {
                        onModifyDiscussionTime(isSucc, msgTime, teamUin, -1, "");
                    } else {
                        onModifyDiscussionTime(isSucc, msgTime, teamUin, (Integer) params[2], (String) params[3]);
                    }

                }
            }
                break;
            case 101:
                // Codes 101 and 102 unbox the result the same way codes 3 and 6 do.
                onGetQQFriendList(isSucc, (Boolean) result);
                break;
            case 102:
                onGetQQNetworkStatus(isSucc, (Boolean) result);
                break;
            // Unknown codes are dropped without logging.
            default:
                break;
        }
    }

    protected void onUpdateData(boolean isSucc, Object result) {

    }

    // result holds the system message type first, followed by its parameters
    protected void onUpdateConfigSysMsg(boolean isSucc, Object result) {
        // Nothing runs when isSucc is false. On success slot 0 selects the sub-type, and each
        // branch reads its own arguments from slot 1 onward.
        if (isSucc) {
            Object[] params = (Object[]) result;
            int confSysType = (Integer) params[0];
            switch (confSysType) {
                // Sub-types 1, 2 and 3 are handled alike: the uin in slot 1 goes to onRefreshUin,
                // the hook code 11 uses on success.
                case 1:
                    onRefreshUin((String) params[1]);
                    break;
                case 2:
                    onRefreshUin((String) params[1]);
                    break;
                case 3:
                    onRefreshUin((String) params[1]);
                    break;
                case 4:
                    // Slot 1 is the discussion uin and slot 2 its name.
                    onDiscussionSettingInvite((String) params[1], (String) params[2]);
                    break;
                case 8: {
                    if (params != null) {
                        if (isSucc) {
                            // Slots 1 and 2 go to the same contact-info hook that code 45 uses,
                            // with -1 and "" for the code and message.
                            onDiscussionContactInfo(isSucc, (String) params[1], (String) params[2], -1, "");
                        } else {
                            onDiscussionContactInfo(isSucc, "", "", (Integer) params[3], (String) params[4]);
                        }
                    }
                }
                    break;
                case 9:
                    // Sub-types 9 and 10 both put the uin in slot 1 and the time in slot 2, but
                    // pass them to the hook in reverse order: time first, then uin.
                    String teamUin = (String) params[1];
                    int msgTime = (Integer) params[2];
                    if (QLog.isColorLevel()) {
                        QLog.i("conf_sys_msg", 2, "handleNotifyConfigSysMsg onUpdateConfigSysMsg type:"
                                + confSysType
                                + " teamUin:" + teamUin + " destroyTime:" + msgTime);
                    }
                    onUpdateTeamDestroyTime(isSucc, msgTime, teamUin);
                    break;
                case 10:
                    String discussuin = (String) params[1];
                    int discussionmsgTime = (Integer) params[2];
                    if (QLog.isColorLevel()) {
                        QLog.i("conf_sys_msg", 2,
                                "handleNotifyConfigSysMsg onUpdateConfigSysMsg type:" + confSysType
                                        + " discussuin:" + discussuin
                                        + " destroyTime:" + discussionmsgTime);
                    }
                    onUpdateDiscussionDestroyTime(isSucc, discussionmsgTime, discussuin);
                    break;
                case 13: {
                    // The team was renamed.
                    if (params != null) {
                        if (isSucc) {
                            // The layout matches code 20 shifted up by one slot, because slot 0
                            // here holds the sub-type.
                            onModifyTeamName(isSucc, (String) params[1], (String) params[2], -1, "");
                        } else {
                            onModifyTeamName(isSucc, "", "", (Integer) params[3], (String) params[4]);
                        }
                    }
                }
                    break;
                case 15: {
                    if (params != null && isSucc) {
                        // Only slot 1 is passed on; other slots are ignored.
                        onSetSysTypeShield((String) params[1]);
                    }
                }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called from code 11 on success with the time as text, and from config sub-types 1 to 3 with
     * a uin.
     */
    protected void onRefreshUin(String uin) {

    }

    protected void onDiscussionSettingInvite(String discussUin, String discussName) {

    }

    public void onSetSysTypeShield(String uin) {
    }

    /**
     * Receives code 17's unpacked values; the list is a raw ArrayList and may be null when the
     * result was short.
     */
    public void onUpdateTeamVersions(int type, boolean isSucc, int reason, String callId, ArrayList list) {
    }

    protected void onGroupMemberChanged(boolean isSucc, String uin, int count) {
    }

    protected void onUinsUpdated(boolean isSucc, String[] uins) {
    }

    protected void onUpdateAllFlag(boolean isSucc, boolean isAll) {
    }

    protected void onUpdateLoginState(boolean isAll, boolean isAllLogin) {
    }

    protected void onUpdateLoginFlag(boolean isAll, boolean isAllLogin) {
    }

    protected void onUpdateLoginStatus(boolean isAll, boolean isAllLogin) {
    }

    public void onGetGroupContactList(boolean isSucc, int bEnd, String nextIndex) {
    }

    /**
     * Called by code 27; uin may be null and bEnd -1 when the result could not be read.
     */
    public void onGetGroupContactMemberList(boolean isSucc, String uin, int bEnd, String nextIndex) {
    }

    public void onUpdateMsg(boolean isSucc, String msg) {
    }

    /**
     * The only hook here with a default body: it writes a debug line when QLog's colour level is
     * on, so an override that skips super drops that log.
     */
    public void onInviteJoinTeam(boolean isSucc, String msg) {
        if (QLog.isColorLevel()) {
            QLog.d("QcallOidbSvc.0x933", 2,
                    "onInviteJoinTeam() isSuccess : " + isSucc + ", teamUin : " + msg);
        }
    }

    /**
     * Called by code 29 just before onDeleteMembers, with the same arguments; a null list always
     * comes with isSucc false.
     */
    public void onAddTeamContactList(boolean isSucc, String discussionUin, List<Long> uins) {
    }

    public void onModifyDiscussionName(boolean isSucc, String uin) {
    }

    /**
     * Called by code 42; Count is 0 unless the result had exactly two slots.
     */
    public void onSetAdminMember(boolean isSucc, String msg, int Count) {
    }

    /**
     * Called by code 43 with (false, null, -1) for a non-array result.
     */
    public void onRemoveDiscussionBuddyNum(boolean isSucc, String msg, int Count) {
    }

    /**
     * Called by code 44 with the same fallbacks as code 43.
     */
    public void onModifyDiscussionNum(boolean isSucc, String msg, int Count) {
    }

    public void onChatStatus(boolean isSucc, String proposer, String uin, String dissusionUin) {
    }

    /**
     * Called by code 34 with slot 0 and no length check.
     */
    public void onRemoveDiscussionBuddy(boolean isSucc, String discussionUin) {
    }

    /**
     * Called by code 47; ret is -1 and respMsg "" on success.
     */
    public void onModifyDiscussionTime(boolean isSucc, int msgTime, String teamUin, int ret, String respMsg) {
    }

    /**
     * Called by code 46; the time and uin are filled in on both success and failure.
     */
    public void onModifyTeamTime(boolean isSucc, int msgTime, String teamUin, int ret, String respMsg) {
    }

    public void onQuitDiscussionBuddy(boolean isSucc, int stateCode, String proposer, int clientState, String teamUin) {
    }

    public void onAddDiscussionBuddy(boolean isSucc, String discussionUin, int clientState, String discussionName) {
    }

    /**
     * Called by code 37 with slots 0 to 2 in order.
     */
    public void onCreateDiscussionBuddy(boolean isSucc, String discussionUin, int clientState, String discussionName) {
    }

    public void onDiscussionApply(boolean isSucc, String discussUin, String proposer, String nickName, int clientStatus,
            String strClientStatus) {
    }

    public void onDiscussionReply(boolean isSucc, String discussUin, String proposer, String nickName, int clientStatus,
            String strClientStatus) {
    }

    /**
     * flag is true only when the operator string was "agree", or when the fallback path was taken.
     */
    public void onAgreeDiscussionBuddy(boolean isSucc, String discussUin, String proposer, boolean flag, int clientStatus,
            String strClientStatus) {
    }

    /**
     * Called by code 23; on success uin is "" and errorType -1.
     */
    public void onDiscussionOperationResult(boolean isSucc, String uin, int errorType, String errorTips) {
    }

    /**
     * Called by code 36 with slots 0 and 1.
     */
    public void onAddDiscussionBuddyToQun(boolean isSucc, int errorType, String errorTips) {
    }

    public void onRequestError(boolean isSucc, int errorType, String errorTips) {
    }

    public void onResponseError(boolean isSucc, int errorType, String errorTips) {
    }

    public void onSetDiscussionKey(boolean isSucc, String discussionUin) {
    }

    /**
     * Called only from config sub-type 10, so isSucc is always true here.
     */
    public void onUpdateDiscussionDestroyTime(boolean isSucc, int msgTime, String discussionUin) {
    }

    /**
     * msgTime is null whenever isSucc is false; msgLevel carries slot 0 in both cases.
     */
    public void onModifyMsgTime(boolean isSucc, MessageTime msgTime, int msgLevel) {
    }

    /**
     * Called by code 40 on success and on failure alike.
     */
    public void onGetMsgTime(boolean isSucc, int msgTime) {
    }

    protected void onUpdateAioTime(boolean isSucc, int aioID, int index, long ttime, String tuin) {
    }

    /**
     * Called by code 16 with no data.
     */
    protected void onUpdateDone(boolean isSucc) {
    }

    /**
     * team is null whenever the result was not a Team.
     */
    public void onUpdateTeam(boolean isSucc, Team team) {
    }

    /**
     * discussion is null whenever the result was not a Discussion.
     */
    public void onGetDiscussionDetailInfo(boolean isSucc, Discussion discussion) {
    }

    /**
     * Called only from config sub-type 9, so isSucc is always true here.
     */
    public void onUpdateTeamDestroyTime(boolean isSucc, int msgTime, String teamUin) {
    }

    public void onQuitDiscussion(boolean isSucc, String discussionUin, String uin, int ret, String respMsg) {
    }

    /**
     * Called by code 45 and by config sub-type 8; ret -1 with respMsg "" marks success.
     */
    public void onDiscussionContactInfo(boolean isSucc, String discussionUin, String discussionName, int ret,
            String respMsg) {
    }

    // Friend and team hooks the contacts, card and team screens override. onResult calls the
    // friend ones by FriendHandler's codes: 1 add (uin, result code), 2 delete (uins), 3 the friend
    // list (over), 6 friends' network status, and QFriendHandler's 101 (QQ list) and 102 (QQ
    // network status); the team ones by its team codes: 11/12 a group call saved/changed, 20-22
    // the team's name, QCall card and phone card changed, 24/25 the phone/team privacy set, 26 the
    // team list fetched, 29 members removed, 30 the team quit, 31 a member's number changed, 32 a
    // join applied for, 35 the team's status, 38 a join cancelled, 45 a discussion renamed.

    protected void onAddFriend(boolean isSucc, String uin, int resultCode) {
    }

    protected void onAddFriendList(boolean isSucc, String uin, int resultCode) {
    }

    /**
     * uins is null when code 2 arrived with a null result.
     */
    protected void onDelFriendList(boolean isSucc, String[] uins) {
    }

    /**
     * Called by code 3; isOver is the unboxed result.
     */
    protected void onGetFriendList(boolean isSucc, boolean isOver) {
    }

    /**
     * Called by code 6; isOver is the unboxed result.
     */
    protected void onGetNetworkStatus(boolean isSucc, boolean isOver) {
    }

    /**
     * Called by code 102 with the unboxed result.
     */
    protected void onGetQQNetworkStatus(boolean isSucc, boolean isOver) {
    }

    /**
     * Called by code 101 with the unboxed result.
     */
    protected void onGetQQFriendList(boolean isSucc, boolean isOver) {
    }

    /**
     * Called by code 11 for success and failure alike: opCode gets the first slot and groupName
     * the fourth, or -1 and "" when the result was short.
     */
    public void onGroupStatus(boolean isSucc, int opCode, String groupName) {
    }

    /**
     * groupName is always null when called from code 12.
     */
    public void onGroupStatusChanged(boolean isSucc, int opCode, String groupName) {
    }

    /**
     * resultCode -1 and errorMsg "" mark success.
     */
    public void onModifyTeamPrivacyMyPhone(boolean isSucc, int resultCode, String errorMsg) {
    }

    /**
     * resultCode -1 and errorMsg "" mark success, as for the phone privacy hook.
     */
    public void onModifyTeamPrivacyMyTeam(boolean isSucc, int resultCode, String errorMsg) {
    }

    /**
     * Called by code 30; a null teamUin always comes with isSucc false.
     */
    public void onQuitTeam(boolean isSucc, String teamUin) {
    }

    /**
     * Called by code 20 and by config sub-type 13; on failure the uin and name are "".
     */
    public void onModifyTeamName(boolean isSucc, String teamUin, String name, int resultCode, String errorMsg) {
    }

    /**
     * Called by code 21; on failure the three strings are "".
     */
    public void onModifyTeamQCallCard(boolean isSucc, String teamUin, String uin, String name, int resultCode,
            String errorMsg) {
    }

    /**
     * Called by code 22 with the same argument layout as the QCall card hook.
     */
    public void onModifyTeamPhoneCard(boolean isSucc, String teamUin, String uin, String name, int resultCode,
            String errorMsg) {
    }

    /**
     * All three strings are null when the result was not a three-slot array, whatever isSucc says.
     */
    public void onModifyTeamPhoneNumber(boolean isSucc, String teamUin, String oldPhone, String newPhone) {
    }

    /**
     * Called by code 38 with slot 0 and no length check.
     */
    public void onCancelTeamJoin(boolean isSucc, String teamUin) {
    }

    /**
     * Called by code 35; the four values come straight from slots 0 to 3 with no length check.
     */
    public void onGetTeamStatus(boolean isSucc, int status, String teamUin, int errorCode, String errorMsg) {
    }

    /**
     * An array of the wrong length arrives as ("", -1, "") with the original isSucc.
     */
    public void onApplyJoinResult(boolean isSucc, String teamUin, int errorCode, String errorMsg) {
    }

    /** The user's teams were fetched (or failed to be). */
    public void onGetTeamList(boolean isSucc, int resultCode, String errorMsg) {
    }

    /** A discussion's name change by opUin failed. */
    protected void onModifyFailed(String opUin) {
    }

    /** A discussion's name was changed by opUin at the same time, to name. */
    protected void onModifyConflict(String opUin, String name) {
    }

    /** Members were removed from the team uin (or failed to be). */
    public void onDeleteMembers(boolean isSucc, String uin, List uinList) {
    }
}

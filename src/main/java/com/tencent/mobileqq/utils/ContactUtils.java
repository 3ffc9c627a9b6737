/*
 * Static helpers that turn friends, discussions, teams, call records, search items and chat
 * messages into display names. Lookups branch on QCallApplication.isServiceProcess(): the service
 * process reads managers from QCallDataCenter or the app controller, and other processes go
 * through facade services from the app controller. The found entity then passes through one of the
 * pure fallback-chain formatters, getQFriendDisplayName, getFriendDisplayName,
 * getDiscussionDisplayName or getMultiChatName. Callers fall back further to a name carried in the
 * record and finally to the unknown string resource. getNicknameByType returns an empty string for
 * unmatched type codes, and callers treat that as a miss.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.datasync.QCallDataCenter;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardManager;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.Discussion;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.MessageRecord;
import com.tencent.lightalk.data.PhoneContact;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.search.RecentCallSearchItem;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.UnsupportedEncodingException;
import java.util.List;

import unnamed.DiscussionFacade;
import unnamed.DiscussionManager;
import unnamed.DiscussionMultiChatManager;
import unnamed.FriendFacade;
import unnamed.FriendManager;
import unnamed.PhoneContactManager;
import unnamed.PhoneContactManager2;
import unnamed.QCallFriendManager;
import unnamed.QFriendManager;
import unnamed.TeamService;

public class ContactUtils {
	
	private static final String TAG = "ContactUtils";
	
    /** 获取好友显示名：优先显示备注名 */
    public static String getFriendDisplayName(Friend friend) {
        // A null friend and a friend with neither remark nor name both give "", so callers can
        // test the result with TextUtils.isEmpty.
        return friend == null? "" :
                (!TextUtils.isEmpty(friend.remark)? friend.remark :
                    (!TextUtils.isEmpty(friend.name)? friend.name : ""));
    }
    
    public static String getQFriendDisplayName(QFriend friend) {
        // The chain depends on whether qcId passes StringUtils.isValidQcId. A valid id prefers
        // qcallRemark, remark, autoRemark, then qcallName; otherwise it takes remark, name, then
        // uin. The last link is returned unchecked, so the result is null or empty whenever that
        // field is.
        return friend == null? "" :
            StringUtils.isValidQcId(friend.qcId)?
                    (!TextUtils.isEmpty(friend.qcallRemark)? friend.qcallRemark :
                        (!TextUtils.isEmpty(friend.remark)? friend.remark : 
                            (!TextUtils.isEmpty(friend.autoRemark) ? friend.autoRemark : friend.qcallName))) : 
            		(!TextUtils.isEmpty(friend.remark)? friend.remark :
                        (!TextUtils.isEmpty(friend.name)? friend.name : friend.uin));
    }

    /**
     * remark 非空且与 name 不同时返回 remark(name)，否则返回 name
     */
    public static String formatNameWithAlias(String name, String remark) {
        // An empty name yields "" even when remark is set. For example, name "Tom" with remark "T"
        // gives "T(Tom)", while a remark equal to the name gives just "Tom".
        if (TextUtils.isEmpty(name)) {
        	name = "";
        } else if(!TextUtils.isEmpty(remark) && !name.equals(remark)) {
            name = remark + "(" + name + ")";
        }
        return name;
    }
    
    /** 获取好友显示名：优先显示备注名 */
    public static String getRemarkOrCallName(QFriend friend) {
    	// Unlike getQFriendDisplayName, this ignores qcId and qcallRemark: it takes remark, then
    	// qcallName, then uin.
    	return friend == null? "" :
            (!TextUtils.isEmpty(friend.remark) ? friend.remark :
            		(!TextUtils.isEmpty(friend.qcallName) ? friend.qcallName : friend.uin));
    }
    
    /** 是否有有效的qcId */
    public static boolean hasValidQcId(QFriend friend) {
    	// Applies the same test as isValidId to qcId; a null friend counts as having no valid id.
    	return friend != null && !TextUtils.isEmpty(friend.qcId) && !"0".equals(friend.qcId);
    }
    
    /** 判断id是否非空且不为"0" */
    public static boolean isValidId(String id) {
        return !TextUtils.isEmpty(id) && !"0".equals(id);
    }
    
    /**
     * 获取最终昵称
     * @param nickName
     * @param nickLen nick字节数的最大值
     * @param addStr 截断后追加的字符串
     */
    public static String truncateNickname(String nickName, int nickLen, String addStr) {
        if (nickName == null) nickName = "";
        // The repair below assumes every non-ASCII character encodes as exactly three bytes, each
        // negative as a Java byte.
        byte[] nickNameBytes = nickName.getBytes();
        // Truncates only when the limit is at least 1 and shorter than the encoded text; otherwise
        // the name is returned as is, without addStr.
        if(nickLen < nickNameBytes.length && nickLen >= 1){
            // Counts the high-bit bytes among the first nickLen bytes; a remainder mod 3 means the
            // cut falls inside a three-byte character.
            int zeroqueue = 0;
            for (int i = 0; i < nickLen; i++) {
                if (nickNameBytes[i] < 0) {
                    zeroqueue++;
                }
            }
            // 避免把多字节字符截断一半
            int endindex = nickLen;
            // Example with two 3-byte characters: nickLen 4 gives four negative bytes, remainder
            // 1, so endindex becomes 3 and only the first character is kept. nickLen 5 gives
            // remainder 2 and endindex is again 3.
            if (zeroqueue % 3 != 0) {
                // Cutting back from 1 would leave nothing, so the end moves forward to 3, keeping
                // the whole first character and going past nickLen.
                if(nickLen == 1){
                    endindex = nickLen + 2;
                }else{
                    if (zeroqueue % 3 == 1) {
                        endindex = nickLen - 1;
                    }else{
                        endindex = nickLen - 2;
                    }
                }
            }
            // addStr is trimmed before appending and must be non-null whenever truncation happens.
            nickName = new String(nickNameBytes, 0, endindex) + addStr.trim();
        }
        return nickName;
    }
    
    /**
     * 把聊天类型转为大类型，未知类型返回0
     */
    public static int getSessionTypeCategory(int type) {
    	int category = 0;
    	// Groups session type codes into categories 1 to 4; a code not listed here, including any
    	// new session type, falls to 0.
    	switch (type) {
		case 1:
			category = 1;
			break;
		case 2:
		case 101:
		case 102:
		case 104:
		case 107:
		case 111:
			category = 2;
			break;
		case 98:
		case 99:
		case 103:
		case 105:
		case 106:
		case 108:
		case 109:
		case 110:
		case 112:
		case 114:
		case 115:
			category = 3;
			break;
		case 113:
			category = 4;
			break;
		default:
			break;
		}
    	return category;
    }
    
    /**
     * 获取讨论组的名称
     * <p>
     * 依次使用名称、备注、默认名称加短号，都没有时使用默认名称
     *
     * @param context
     * @param discussion
     */
    public static String getDiscussionName(Context context, Discussion discussion) {
        String discName;
        // A null discussion, and one lacking name, remark and shortnum, both get the plain default
        // discussion string.
        if (discussion == null) {
            discName = context.getString(R.string.discuss);
        } else if (discussion.name != null && !discussion.name.equals("")) {
            discName = discussion.name;
        } else if (discussion.remark != null && !discussion.remark.equals("")) {
            discName = discussion.remark;
        } else if (null != discussion.shortnum) {
            discName = context.getString(R.string.discuss) + "(" + discussion.shortnum + ")";
        } else {
            discName = context.getString(R.string.discuss);
        }
        return discName;
    }

    
    /**
     * 获取呼叫记录的显示名，记录中没有可用名称时取讨论组名称
     *
     * @param context
     * @param call 
     */
    @Deprecated
    public static String getCallDisplayName(Context context, RecentCall call, DiscussionFacade discFacade) {
        // The localized unknown string also serves as a marker: a record name that is empty, or
        // equals it ignoring case, counts as missing. call must be non-null.
        String displayName = context.getString(R.string.unknown);
        if (TextUtils.isEmpty(call.displayName)
                || displayName.equalsIgnoreCase(call.displayName)) {
        	Discussion disc = discFacade.getDiscussion(call.uin);
        	// Tries the facade's own naming for the current account first; the default name plus
        	// shortnum is rebuilt only if that comes back empty.
        	displayName = discFacade.getDiscussionName(disc, BaseApplicationImp.getInstance().getAccountId(), false);
        	if (TextUtils.isEmpty(displayName)) {
        		if (null != disc && null != disc.shortnum) {
        			displayName = context.getString(R.string.discuss) + "(" + disc.shortnum + ")";
        		} else {
        			displayName = context.getString(R.string.discuss);
        		}
        	}
        } else {
            displayName = call.displayName;
        }
        return displayName;
    }
    
    /**
     * 获取讨论组的显示名称
     * <p>
     * 依次使用名称、备注、默认名称加短号，都没有时使用默认名称
     */
    public static String getDiscussionDisplayName(Discussion discussion) {
    	// Reads strings from the application instance, so no Context parameter is needed.
    	QCallApplication app = QCallApplication.getInstance();
        String discName = "";
        if (discussion != null) {
            if (!TextUtils.isEmpty(discussion.name)) {
                discName = discussion.name;
            } else if (!TextUtils.isEmpty(discussion.remark)) {
                discName = discussion.remark;
            } else if (!TextUtils.isEmpty(discussion.shortnum)) {
                discName = app.getString(R.string.discuss) + "(" + discussion.shortnum + ")";
            }
        }
        // This final check covers both a null discussion and one whose name, remark and shortnum
        // are all empty, so the result is never empty.
        if (TextUtils.isEmpty(discName)) {
            discName = app.getString(R.string.discuss);
        }
        return discName;
    }
    
    /**
     * 获取群的显示名称
     */
    public static String getTeamDisplayName(Team team) {
    	QCallApplication app = QCallApplication.getInstance();
    	String teamName = null;
        if (team != null) {
        	teamName = team.name;
        }
        if (TextUtils.isEmpty(teamName)) {
        	teamName = app.getString(R.string.dis_team_default_name);
        }
        return teamName;
    }
    
    /**
     * 获取多人语音的显示名称
     */
    public static String getMultiChatName(Discussion discussion) {
    	QCallApplication app = QCallApplication.getInstance();
    	// Only the name is consulted, unlike getDiscussionDisplayName; a null discussion or empty
    	// name gets the multi-chat default string.
    	String teamName = "";
        if (discussion != null) {
        	teamName = discussion.name;
        }
        if (TextUtils.isEmpty(teamName)) {
        	teamName = app.getString(R.string.dis_multi_chat_default_name);
        }
        return teamName;
    }
    /**
     * 第三个参数不为0和5时，获取相应的昵称，否则返回null
     * @param sessionType
     * @param msgType
     */
    public static String getNicknameIfType(int sessionType, String uin, int msgType) {
        String nickname = null;
        // msgType 0 and 5 skip the lookup and return null; every other value delegates to
        // getNicknameByType.
        if (msgType != 0 && msgType != 5) {
            nickname = getNicknameByType(sessionType, uin);
        }
        return nickname;
    }
    
    /**
     * 获取呼叫记录的显示名，取不到时使用记录中的displayName，再取不到返回未知
     * @param recentCall
     */
    public static String getNicknameByRecentCall(RecentCall recentCall) {
        String nickName;
        
        if (recentCall == null) {
        	if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getNicknameByRecentCall recentCall is null");
            }
        	nickName = QCallApplication.getInstance().getString(R.string.unknown);
        } else {
        	// Type 10003 records are matched against phone contacts by number, with the record's
        	// displayName passed as the fallback; every other type goes through getNicknameByType.
        	if (recentCall.type == 10003) {
        		nickName = getPhoneContactName(recentCall.uin, recentCall.displayName);
        	} else {
        		nickName = getNicknameByType(recentCall.type, recentCall.uin);
        	}
            // A lookup miss falls back to the record's own displayName, then to the unknown
            // string, so the result is never empty.
            if (TextUtils.isEmpty(nickName)) {
                if (!TextUtils.isEmpty(recentCall.displayName)) {
                	nickName = recentCall.displayName;
                } else {
                	nickName = QCallApplication.getInstance().getString(R.string.unknown);
                }
            }
        }
        return nickName;
    }
    
    /**通用获取名字
     * @param callUin
     * @param callType
     */
    public static String getContactName(String callUin, int callType) {
        String callName;
        // An empty uin returns null, not "".
        if (TextUtils.isEmpty(callUin)) {
            callName = null;
        } else if (callType == 1) {
        	// In the service process the raw number is matched against PhoneContactManager2, the
        	// first hit wins, and a miss falls back to the number itself. In other processes
        	// getPhoneContactName normalizes and formats the number first.
        	if (QCallApplication.getInstance().isServiceProcess()) {
        		List list = ((PhoneContactManager2)QCallApplication.getInstance().getAppController().getManager(6))
        				.findContactsByNumber(callUin);
        		PhoneContact contact;
        		if (list != null && list.size() > 0) {
        			contact = (PhoneContact) list.get(0);
        		} else {
        			contact = null;
        		}
        		callName = contact != null ? contact.name : callUin;
        	} else {
        		callName = getPhoneContactName(callUin, callUin);
        	}
        } else {
            callName = getNicknameByType(10000, callUin);
        }
        return callName;
    }
    
    /**
     * Resolves a search item exactly as getNicknameByRecentCall resolves a call record, using the
     * item's type, uin and displayName.
     */
    public static String getNicknameBySearchResult(RecentCallSearchItem recentCall) {
        String nickName;
        if (recentCall == null) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "getNicknameByRecentCall recentCall is null");
            }
            nickName = QCallApplication.getInstance().getString(R.string.unknown);
        } else {
            if (recentCall.type == 10003) {
                nickName = getPhoneContactName(recentCall.uin, recentCall.displayName);
            } else {
                nickName = getNicknameByType(recentCall.type, recentCall.uin);
            }

            if (TextUtils.isEmpty(nickName)) {
                if (!TextUtils.isEmpty(recentCall.displayName)) {
                    nickName = recentCall.displayName;
                } else {
                    nickName = QCallApplication.getInstance().getString(R.string.unknown);
                }
            }
        }

        return nickName;
    }
    
    /**
     * 根据聊天类型获取昵称，未知类型返回空串
     *
     * @param sessionType
     * @param uin
     */
    public static String getNicknameByType(int sessionType, String uin) {
        String name = "";
        // Each branch picks its data source by process. The service process uses managers from
        // QCallDataCenter, or from the app controller for 3001; other processes use facade
        // services from the app controller.
        switch (sessionType) {
        case 0:
            QFriend buddy;
            if(QCallApplication.getInstance().isServiceProcess()){
            	buddy = ((QFriendManager) QCallDataCenter.getInstance().getManager(2)).findFriend(uin);
            }else{
            	FriendFacade friendFacade = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
            	buddy = friendFacade.getQFriend(uin);
            }
            // getQFriendDisplayName returns "" for a null buddy, so a friend that isn't found
            // yields an empty name.
            name = getQFriendDisplayName(buddy);
            break;
            
        case 3000:
        	if(QCallApplication.getInstance().isServiceProcess()) {
        		Discussion cachedDiscussion = ((DiscussionMultiChatManager) QCallDataCenter.getInstance().getManager(14)).getDiscussion(uin);
        		name = getMultiChatName(cachedDiscussion);
        	} else {
        		DiscussionFacade discussionFacade = (DiscussionFacade) QCallApplication.getInstance().getAppController()
                    .getService(7);
        		// Type 3000 reads only the cached discussion, while 3001 calls getDiscussion.
        		Discussion disc = discussionFacade.getCachedDiscussion(uin);
        		name = getMultiChatName(disc);
            }
            break;
        case 3001:
        	if(QCallApplication.getInstance().isServiceProcess()) {
        		Discussion discussion = ((DiscussionManager)QCallApplication.getInstance().getAppController().getManager(16)).getDiscussion(uin);
        		name = getDiscussionDisplayName(discussion);
        	} else {
        		DiscussionFacade discussionFacade = (DiscussionFacade) QCallApplication.getInstance().getAppController()
                    .getService(7);
        		Discussion disc = discussionFacade.getDiscussion(uin);
        		name = getDiscussionDisplayName(disc);
            }
        	break;
        case 10000:
        case 10007:
        	Friend friend;
        	if(QCallApplication.getInstance().isServiceProcess()) {
        		friend = ((FriendManager) QCallDataCenter.getInstance().getManager(0)).getFriend(uin);
        	} else {
        		friend = ((FriendFacade)QCallApplication.getInstance().getAppController().getService(2)).getFriendByUin(uin);
        	}
        	// Types 10000 and 10007 share this path; getFriendDisplayName maps a missing friend to
        	// "".
        	name = getFriendDisplayName(friend);
        	break;
        default:
            break;
        }
        return name;
    }
    
    /**
     * Only type 3000 calls resolve a discussion, using the same sources as that branch of
     * getNicknameByType; other types return null. call must be non-null.
     */
    public static Discussion getDiscussionByCall(RecentCall call) {
    	Discussion discussion = null;
    	if (call.type == 3000) {
    		if(QCallApplication.getInstance().isServiceProcess()) {
        		discussion = ((DiscussionMultiChatManager) QCallDataCenter.getInstance().getManager(14)).getDiscussion(call.uin);
        	} else {
        		DiscussionFacade discussionFacade = (DiscussionFacade) QCallApplication.getInstance().getAppController()
                    .getService(7);
        		discussion = discussionFacade.getCachedDiscussion(call.uin);
            }
    	} 
    	return discussion;
    }
    
    /**
     * The uin is normalized and then formatted before lookup. With no match, the caller-supplied
     * name is returned unchanged, which may itself be null.
     */
    public static String getPhoneContactName(String recentCallUin, String name) {
        // 查询联系人获取姓名优先
        PhoneContact contact = ((PhoneContactManager) BaseApplicationImp.getInstance().getAppController()
        		.getService(9)).getFirstContactByPhone(
                        PhoneUtils.formatPhoneNumber(PhoneUtils.normalizePhoneNumber(recentCallUin)));
        if(contact != null){
        	name = contact.name;
        }
        return name;
    }

    /** 根据备注名获取显示名称 */
    public static String getRemarkOrName(QFriend friend) {
        // Same chain as getFriendDisplayName but for a QFriend, ignoring qcId: remark, then name,
        // else "".
        return friend == null? "" : (!TextUtils.isEmpty(friend.remark)? friend.remark :
            (!TextUtils.isEmpty(friend.name)? friend.name : ""));
    }
    /**
     * 获取昵称，本地取不到时使用server下发的nickname
     * @param uinType
     * @param uin
     * @param nicknameBuffer
     */
    public static String getNicknameFromServer(int uinType, String uin, byte[] nicknameBuffer){
        // The local name wins. The server buffer is decoded only when the local lookup is empty,
        // and a null buffer leaves the unknown string.
        String nickName = getNicknameByType(uinType, uin);
        if (TextUtils.isEmpty(nickName)) {
        	nickName = QCallApplication.getInstance().getString(R.string.unknown);
            if(nicknameBuffer != null){
                // Java guarantees UTF-8 support, so the catch path would only log the buffer as
                // hex and keep the unknown string.
                try {
                    nickName = new String(nicknameBuffer, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    if (QLog.isColorLevel()) {
                        QLog.e(TAG, 2, "getNicknameFromServer, e = " + e.toString() + ", nicknameBuffer = "
                                + com.qq.taf.jce.HexUtil.bytes2HexStr(nicknameBuffer));
                    }
                }
            }
        }
        // The uin is masked before logging.
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "getNicknameFromServer" + ", uinType = " + uinType 
                    + ", uin = " + com.tencent.qphone.base.util.AccountUtil.maskUin(uin) + ", nickname = " + nickName);
        }
        return nickName;
    }
    
    /** 根据不同的type、是否自己，获取名称 */
    public static String getTeamMemberCardName(TeamMember member) {
    	// member must be non-null. The order is a non-empty cardName first; for type 0, the
    	// friend's remark, then the user's own card nickname when the member is the signed-in
    	// account; otherwise member.name.
    	String cardName;
        if (!TextUtils.isEmpty(member.cardName)) {
        	cardName = member.cardName;
        } else if(member.type == 0) {
        	Friend friend;
        	// The service process reads FriendManager and other processes read QCallFriendManager,
        	// both from QCallDataCenter.
        	if(QCallApplication.getInstance().isServiceProcess()){
        		friend = ((FriendManager) QCallDataCenter.getInstance().getManager(0)).getFriend(member.uin);
        	}else {
				friend = ((QCallFriendManager) QCallDataCenter.getInstance().getManager(1)).getFriend(member.uin);
			}
        	if (friend != null && !TextUtils.isEmpty(friend.remark)) {
        		cardName = friend.remark;
            } else if(QCallApplication.getInstance().getAccountId().equals(member.uin)){
            	CardQCall card = ((CardManager) BaseApplicationImp.getInstance().getAppController()
            			.getService(4)).getCall(QCallApplication.getInstance().getAccountId());
            	// A missing card or empty card nickname falls back to member.name.
            	cardName = card != null && !TextUtils.isEmpty(card.nickname) ? card.nickname : member.name;
            } else {
            	cardName = member.name;
            }
        } else {
        	cardName = member.name;
        }
        return cardName;
    }
    /**
     * 获取聊天消息的消息发送者名称
     * <p>
     * 讨论组取成员昵称，群取成员名片，其他类型调用 {@link #getNicknameByType(int, String)} 获取昵称。
     * 无昵称则从 MessageRecord 的 nickName 字段获取，无可用值则返回未知。
     * @param messageRec 聊天记录消息实体
     */
    public static String getMessageSenderName(MessageRecord messageRec) {
        String nickname = "";
        // Discussion (3000) and team (10004) messages look up the sender as a member by friendUin
        // and senderUin, always through app-controller services whatever the process. Other types
        // name the conversation by friendUin alone.
        if (messageRec.sessionType == 3000) {
        	DiscussionFacade discussionFacade = (DiscussionFacade)QCallApplication.getInstance().getAppController().getService(7);
        	DiscussionMember discussionMember = discussionFacade.getDiscussionMemberFromCenter(messageRec.friendUin, messageRec.senderUin, 0);
        	if(discussionMember != null){
        		nickname = discussionMember.membernickname;
        	}
        } else if(messageRec.sessionType == 10004) {
        	TeamService teamService = (TeamService)QCallApplication.getInstance().getAppController().getService(10);
        	TeamMember teamMember = teamService.getTeamMember(messageRec.friendUin, messageRec.senderUin, 0);
        	if(teamMember != null) {
        		nickname = ContactUtils.getTeamMemberCardName(teamMember);
            }
        } else {
            nickname = ContactUtils.getNicknameByType(messageRec.sessionType, messageRec.friendUin);
        }
        // Two-stage fallback: first the nickName stored in the message, then the unknown string.
        if (TextUtils.isEmpty(nickname)) {
        	nickname = messageRec.nickName;
        }
        if (TextUtils.isEmpty(nickname)) {
        	nickname = QCallApplication.getInstance().getResources().getString(R.string.unknown);
        }
        return nickname;
    }
    
}

/*
 * Builds a Card (a list of CardItem rows plus header fields) from one of several record kinds and
 * opens it in a CardFragment on the given MainActivity, passing the card and an entry code through
 * a Bundle. Dispatchers such as openSessionCard, openCardByType, openRecentCallCard and
 * openChooserCard look up a fuller record by uin through FriendFacade or ContactManager. If the
 * lookup returns null, they fall back to openCard/openCardWithType, which use only the uin, name
 * and phone passed in. Most openers then send two StatisticsReporter events, one carrying the
 * entry code and one carrying 0. The class also maps add-friend failure codes to messages and
 * reads a friend's network status from cached cards.
 */
package com.tencent.lightalk.card;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.PhoneContact;
import com.tencent.lightalk.data.QFriend;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.lightalk.data.RecommendQCallFriend;
import com.tencent.lightalk.data.SearchFriend;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.multi.DiscussionHelper;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.lightalk.search.SearchItem;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallRecordManager;
import unnamed.ContactManager;
import unnamed.FriendFacade;
import unnamed.PhoneContactManager;
import unnamed.RecentCallFacade;

public class CardUtils {
	
	/**
	 * Codes 1 to 5 each map to a specific message; any other code, including 0 or a negative
	 * value, gets the generic failure string. Every branch assigns msg, so the result is never
	 * null.
	 */
	public static String getAddFriendFailReason(Context context, int code) {
		String msg = null;
		switch (code) {
		case 1:
			msg = context.getString(R.string.add_friend_fail_frd_exist);
			break;
		case 2:
			msg = context.getString(R.string.add_friend_fail_qid_unbind);
			break;
		case 3:
			msg = context.getString(R.string.add_friend_fail_qq_unbind);
			break;
		case 4:
			msg = context.getString(R.string.add_friend_fail_add_self);
			break;
		case 5:
			msg = context.getString(R.string.add_friend_fail_uin_invalid);
			break;
		default:
			msg = context.getString(R.string.qcall_find_add_friend_fail);
			break;
		}
		return msg;
	}
	
    /**
     * 打开名片界面
     * @param activity
     * @param item
     * @param from 来源
     */
    public static void openContactItemCard(MainActivity activity, ContactItem item, int from) {
		// With a null activity or item, nothing opens and nothing is reported.
		if(activity == null || item == null) {
			return;
		}
		
		// Only item types 10000 and 10003 are handled; any other type returns without opening a
		// card or reporting.
		if(item.type == 10000) {
			Friend friend = item.getFriend();
			openFriendCard(activity, friend, null, from);
			
		} else if(item.type == 10003) {
    		PhoneContact phone = item.getPhoneContact();
    		// The object returned by getService(9) is cast to PhoneContactManager, so that service
    		// must be of this type or the cast throws.
    		PhoneContactManager phoneManager = (PhoneContactManager)QCallApplication.getInstance().getAppController().getService(9);
    		
            List<CardItem> cardItems = new ArrayList<CardItem>();
            Card card = new Card();
            card.sourceType = 10003;
            card.remark = phone.name;
        	card.contactId = phone.contactID;
        	card.phone = phone.mobileNo;
        	// qidIndex splits phoneNums: entries 0 through qidIndex get a looked-up uin and
        	// hasQid, and later entries are plain numbers. For example, with phoneNums [a, b, c]
        	// and qidIndex 1, a and b get uins from getValidUinByCode and c gets the contactID;
        	// with qidIndex -1, every entry is plain.
        	int IndexMax = item.qidIndex;
        	card.primaryIndex = IndexMax;
        	for(int i=0; i<item.phoneNums.size(); i++){
        		String number = item.phoneNums.get(i);
            	if(i<=IndexMax){
            		String uin = phoneManager.getValidUinByCode(number);
                	CardItem cardItem = new CardItem(2, uin, number);
                	cardItem.hasQid = true;
                	cardItems.add(cardItem);
                	// Only the first non-null uin becomes card.qcallUin. If the lookup for the
                	// lowest-index number returns null, the next number's uin is taken instead.
                	if(card.qcallUin == null) {
                		card.qcallUin = uin;
                	}
            	}
            	else{
            		// For numbers without an account, the uin slot of the row holds the phone
            		// contact's contactID as a decimal string.
            		CardItem cardItem = new CardItem(2, Integer.toString(phone.contactID), number);
                	cardItems.add(cardItem);            		            		
            	}
     
        	}
            // The row order matches phoneNums, so primaryIndex (set to qidIndex above) still
            // points at the last row that has an account.
            card.items.addAll(cardItems);
            
    		// Card type 9 when at least one number has an account (qidIndex 0 or more), otherwise
    		// 3.
    		if(IndexMax>-1){
    			card.type = 9;
    		}
    		else{
    			card.type = 3;
    		}                   
                              
            
            card.sourceFlag = from;

            // Only the card and the entry code go into the Bundle; unlike openCardWithType, no
            // team member or card-type keys are set.
            Bundle data = new Bundle();
            data.putParcelable(CardConstants.KEY_CARD, card);
            data.putInt(CardConstants.KEY_ENTRANCE, from);
            activity.startFragment(CardFragment.class, data, "", true);
            
            // The event is reported twice, first with the caller's entry code and then with 0; the
            // same pair follows every opener below.
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                    "0X80055DA", "0X80055DA",
                    from,
                    0, "", "", "", "");
            StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                    "0X80055DA", "0X80055DA",
                    0,
                    0, "", "", "", "");        	
		}
    }
    
	/**
	 * 打开名片界面
	 * @param activity
	 * @param friend, 好友对象
	 * @param member, 群成员
	 * @param from 来源
	 */
	public static void openFriendCard(MainActivity activity, Friend friend, Parcelable member, int from) {
		// Fixes the card type passed to the fragment at 10000; openSessionCard calls
		// openFriendCardWithType directly when it needs another value.
		openFriendCardWithType(activity, friend, member, from, 10000);
	}
	
	/**
	 * 打开名片界面
	 * @param activity
	 * @param friend, 好友对象
	 * @param member, 群成员
	 * @param from 来源
	 * @param type 来源
	 */
	public static void openFriendCardWithType(MainActivity activity, Friend friend, Parcelable member, int from, int type) {
		// A null activity or friend opens nothing and reports nothing.
		if(activity == null || friend == null) {
			return;
		}
		// ContactManager is fetched with getManager(21), while the other helpers here come from
		// getService.
		ContactManager contactManager = (ContactManager)QCallApplication.getInstance().getAppController().getManager(21);
		ContactItem contact = contactManager.getContactItem(friend.qcallUin, 10000);
		// A friend with no ContactItem stored under its qcallUin and type 10000 gets no card and
		// no report.
		if (contact == null) {
			return;
		}
		
		List<CardItem> cardItems = new ArrayList<CardItem>();
		int qidIndex = contact.qidIndex;
		PhoneContactManager phoneManager = (PhoneContactManager)QCallApplication.getInstance().getAppController().getService(9);
		for (int i = 0; i < contact.phoneNums.size(); i++){
			String phone = contact.phoneNums.get(i);
			// Each row starts with the friend's qcallUin. Rows at or before qidIndex replace it
			// with the looked-up uin, but only when StringUtils.isValidUin accepts that uin. Later
			// rows replace it with the phone contact's contactID when a phone contact exists, and
			// otherwise keep the friend's uin.
			CardItem cardItem = new CardItem(2, friend.qcallUin, phone);
			if (i <= qidIndex) {
				cardItem.hasQid = true;
				String uin = phoneManager.getValidUinByCode(phone);
				if(StringUtils.isValidUin(uin)) {
					cardItem.uin = uin;
				}
			}
			else {
				cardItem.hasQid = false;
				if (contact.getPhoneContact() != null)
					cardItem.uin = contact.getPhoneContact().contactID + "";
			}
			cardItems.add(cardItem);
		}
		
		Card card = new Card();
		card.sourceType = 10000;
		card.primaryIndex = qidIndex;
		// Entry code 16 gives card type 13 and any other entry code gives 2; the bound-account
		// check below can still change it to 1.
		card.type = from == 16 ? 13 : 2;
		card.qcallUin = friend.qcallUin;
		card.remark = friend.remark;
		card.name = friend.name;
		// card.phone comes from the Friend itself, not from the contact's phone list, so it may
		// differ from the rows.
		card.phone = friend.getPhoneNum();
		
		card.items.addAll(cardItems);
		if (contact.getPhoneContact() != null) {
			card.contactId = contact.getPhoneContact().contactID;
		}
		card.sourceFlag = from;
		
		// When the friend has a qqUin that FriendFacade can resolve to a QFriend, the card type
		// becomes 1 whatever the entry code was. A kind-1 row is then inserted right after the
		// last account row, at qidIndex + 1. Example: two numbers with qidIndex 0 give [phone0,
		// kind-1 row, phone1]; with qidIndex -1 the row goes first.
		if (friend.isBindQQ()) {
			FriendFacade friendFacade = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
			QFriend qFriend = friendFacade.getQFriend(friend.qqUin);
			if (qFriend != null) {
				card.type = 1;
				CardItem cardItem = new CardItem(1, friend.qqUin, friend.qqUin);
				card.items.add(qidIndex + 1, cardItem);
				card.qqUin = friend.qqUin;
			}
		}

		// member may be null; the team-member key is then stored with a null value.
		Bundle data = new Bundle();
		data.putParcelable(CardConstants.KEY_CARD, card);
		data.putParcelable(CardConstants.KEY_TEAM_MEMBER, member);
		data.putInt(CardConstants.KEY_ENTRANCE, from);
		// type sets the KEY_CARD_TYPE value; the card's own layout comes from card.type set above.
		data.putInt(CardConstants.KEY_CARD_TYPE, type);
		activity.startFragment(CardFragment.class, data, "", true);
		
		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
				"0X80055DA", "0X80055DA",
				from,
				0, "", "", "", "");
		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
				"0X80055DA", "0X80055DA",
				0,
				0, "", "", "", "");
	}
	
	//从搜索进入搜素结果名片
	public static void openSearchFriendCard(MainActivity activity, SearchFriend friend, String phoneNum) {
		// A search result always yields a one-row card of type 7 whose only row is marked hasQid.
		if(activity == null || friend == null) {
			return;
		}
		CardItem cardItem = new CardItem(2, friend.uin, phoneNum);
		cardItem.hasQid = true;
		
		Card card = new Card();
		card.sourceType = 10000;
		card.type = 7;
		card.qcallUin = friend.uin;
		card.remark = friend.nick;
		card.phone = phoneNum;
		card.items.add(cardItem);
		// The entry code is fixed at 6 for both sourceFlag and KEY_ENTRANCE, whatever the caller's
		// context.
		card.sourceFlag = 6;
		
		Bundle data = new Bundle();
		data.putParcelable(CardConstants.KEY_CARD, card);
		data.putInt(CardConstants.KEY_ENTRANCE, 6);

		// This is the only opener that uses the six-argument startFragment overload, passing 2 and
		// true in addition to the usual arguments.
		activity.startFragment(CardFragment.class, data, "", true, 2, true);
		
		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
				"0X80055DA", "0X80055DA",
				6,
				0, "", "", "", "");
		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
				"0X80055DA", "0X80055DA",
				0,
				0, "", "", "", "");
	}
	
    /**
     * 打开名片界面
     * @param activity
     * @param qFriend
     * @param from 来源
     */
    public static void openQFriendCard(MainActivity activity, QFriend qFriend, int from) {
		//用户只绑定了QQ
    	if (!StringUtils.isValidUin(qFriend.qcId)) {
	    	// qFriend is dereferenced before any null check and activity is never checked on this
	    	// path, so callers must pass non-null values. This branch covers a QFriend whose qcId
	    	// fails isValidUin: a single kind-1 row holding its uin, with card type 4 and source
	    	// type 0.
	    	List<CardItem> cardItems = new ArrayList<CardItem>();
	    	CardItem cardItem = new CardItem(1, qFriend.uin, qFriend.uin);
	    	cardItems.add(cardItem);
	    	
	    	Card card = new Card();
	    	card.sourceType = 0;
	    	card.remark = ContactUtils.getQFriendDisplayName(qFriend);
	    	card.qqUin = qFriend.uin;
	    	card.type = 4;
	    	card.items.addAll(cardItems);
	    	card.sourceFlag = from;
	    	// Only the card is put in the Bundle here, so the entry code reaches the fragment only
	    	// through card.sourceFlag.
	    	Bundle data = new Bundle();
	    	data.putParcelable(CardConstants.KEY_CARD, card);
	    	activity.startFragment(CardFragment.class, data, "", true);
    	}
    	else {
			// With a valid qcId, a known Friend opens the richer friend card. That path sends its
			// own pair of reports, and the pair below is sent as well.
			FriendFacade fm = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
			Friend friend = fm.getFriendByUin(qFriend.qcId);
    		if (friend != null) {
    			openFriendCard(activity, friend, null, from);
    		}
    		else {
		    	// If no Friend exists for the qcId, the card is built from the QFriend alone: the
		    	// account row first, then the kind-1 row, with card type 5. primaryIndex is not
		    	// set on this path.
		    	List<CardItem> cardItems = new ArrayList<CardItem>();
		    	CardItem qidItem = new CardItem(2, qFriend.qcId, qFriend.qcallPhone);
		    	qidItem.hasQid = true;
		    	CardItem qqItem = new CardItem(1, qFriend.uin, qFriend.uin);
		    	cardItems.add(qidItem);
		    	cardItems.add(qqItem);
		    	
		    	Card card = new Card();
		    	card.sourceType = 10000;
		    	card.remark = ContactUtils.getQFriendDisplayName(qFriend);
		    	card.name = qFriend.qcallName;
		    	card.qcallUin = qFriend.qcId;
		    	card.qqUin = qFriend.uin;
		    	card.type = 5;
		    	card.items.addAll(cardItems);
		    	card.sourceFlag = from;
		    	card.phone = qFriend.qcallPhone;

		    	Bundle data = new Bundle();
		    	data.putParcelable(CardConstants.KEY_CARD, card);
		    	data.putInt(CardConstants.KEY_ENTRANCE, from);

		    	activity.startFragment(CardFragment.class, data, "", true);
    		}
    	}
    	
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                "0X80055DA", "0X80055DA",
                from,
                0, "", "", "", "");
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                "0X80055DA", "0X80055DA",
                0,
                0, "", "", "", "");    	
    }
    
    /**
     * 系统推荐好友跳转详细资料
     */
    public static void openRecommendFriendCard(MainActivity activity, RecommendQCallFriend friend){
		// A recommended friend always opens with entry code 4 and card type 6.
		if(activity == null || friend == null) {
			return;
		}
		Card card = new Card();
		card.sourceType = 10000;
		card.type = 6;
		card.qcallUin = friend.uin;
		card.remark = friend.name;
		// name starts empty and is filled with qcallName only when a bound QFriend is found below.
		card.name = "";
		card.phone = friend.str_telno;
		
		CardItem phoneItem = new CardItem(2, friend.uin, card.phone);
    	phoneItem.hasQid = true;
		card.items.add(phoneItem);
		// primaryIndex 0 points at the single phone row; any kind-1 row added below goes after it
		// at index 1.
		card.primaryIndex = 0;
		if (friend.isBindQQ()) {
			FriendFacade fm = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
			QFriend qFriend = fm.getQFriend(friend.qqUin);
			if (qFriend != null) {
		    	CardItem qqItem = new CardItem(1, friend.qqUin, friend.qqUin);
		    	card.items.add(qqItem);
		    	card.qqUin = friend.qqUin;
		    	card.name = qFriend.qcallName;
			}
		}

		card.sourceFlag = 4;
		
		Bundle data = new Bundle();
		data.putParcelable(CardConstants.KEY_CARD, card);
		data.putInt(CardConstants.KEY_ENTRANCE, 4);

		activity.startFragment(CardFragment.class, data, "", true);
		
		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
				"0X80055DA", "0X80055DA",
				4,
				0, "", "", "", "");
		StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
				"0X80055DA", "0X80055DA",
				0,
				0, "", "", "", "");
    }
    
    /**
     * 
     * @param activity
     * @param sessionInfo
     * @param from
     */
    public static void openSessionCard(MainActivity activity, SessionInfo sessionInfo, int from) {
		// This method sends no reports itself; each branch relies on the opener it calls, and a
		// uinType not listed below opens nothing and reports nothing.
		if(activity == null || sessionInfo == null) {
			return;
		}
		FriendFacade fm = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
		ContactManager contactManager = (ContactManager)QCallApplication.getInstance().getAppController().getManager(21);
		// uinType 0 resolves to a QFriend; if none exists, openCard is called with userType 12,
		// which opens only for a uin that passes isValidUin.
		if (sessionInfo.uinType == 0) {
			QFriend qFriend = fm.getQFriend(sessionInfo.qqUin);
			if (qFriend != null) {
				openQFriendCard(activity, qFriend, from);
			}
			else {
				openCard(activity, sessionInfo.qqUin, sessionInfo.nickName, sessionInfo.phoneNum, null, 12, from);
			}
		}
		else if(sessionInfo.uinType == 10000) {
			// The session's uinType (10000 here, 10007 below) is passed through as the card type,
			// whether a Friend is found or the fallback is used.
			Friend friend = fm.getFriendByUin(sessionInfo.uin);
			if (friend != null) {
				openFriendCardWithType(activity, friend, null, from, 10000);
			}
			else {
				openCardWithType(activity, sessionInfo.uin, sessionInfo.nickName, sessionInfo.phoneNum, null, 11, from, 10000);
			}
		}
		else if(sessionInfo.uinType == 10007){
			Friend friend = fm.getFriendByUin(sessionInfo.uin);
			if (friend != null) {
				openFriendCardWithType(activity, friend, null, from, 10007);
			}
			else {
				openCardWithType(activity, sessionInfo.uin, sessionInfo.nickName, sessionInfo.phoneNum, null, 11, from, 10007);
			}
		}
		else if(sessionInfo.uinType == 10003) {
			// For 10003, the session uin is used as the ContactManager key together with the
			// session's own uinType.
			ContactItem contactItem = contactManager.getContactItem(sessionInfo.uin, sessionInfo.uinType);
			if (contactItem != null) {
				openContactItemCard(activity, contactItem, from);
			}
			else {
				openCard(activity, sessionInfo.uin, sessionInfo.nickName, sessionInfo.phoneNum, null, 10, from);
			}
		}
    }
    
    /**
     * A discussion member always opens with entry code 0, and this method sends no statistics of
     * its own.
     */
    public static void openDiscussionMemberCard(MainActivity activity, DiscussionMember member) {
		if(activity == null || member == null) {
			return;
		}
		// A known Friend wins whatever the member's user_type. Otherwise user_type 2 tries a phone
		// contact entry under 10003 before the phone-only fallback (userType 10), and any other
		// user_type falls back to the account layout (userType 11).
		Friend friend = ((FriendFacade)QCallApplication.getInstance().getAppController().getService(2)).getFriendByUin(member.memberuin);
		if (friend != null) {
			openFriendCard(activity, friend, null, 0);
		}
		else if (member.user_type == 2) {
			ContactManager cm = (ContactManager)QCallApplication.getInstance().getAppController().getManager(21);
			ContactItem contactItem = cm.getContactItem(member.memberuin, 10003);
			if (contactItem != null) {
				openContactItemCard(activity, contactItem, 0);
			}
			else {
				openCard(activity, member.memberuin, member.membernickname, member.phone, null, 10, 0);
			}
		}
		else {
			openCard(activity, member.memberuin, member.membernickname, member.phone, null, 11, 0);
		}
    }
    
    /**
     * The delegate's openers report with entry code 0 when a card opens; this wrapper adds a pair
     * carrying the caller's code, even when nothing opened.
     */
    public static void openDiscussionMemberCardWithStat(MainActivity activity, DiscussionMember member, int from) {
    	openDiscussionMemberCard(activity, member);
	    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
	            "0X80055DA", "0X80055DA",
	            from,
	            0, "", "", "", "");
	    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
	            "0X80055DA", "0X80055DA",
	            0,
	            0, "", "", "", "");  	
    }
    
    /**
     * 点击统一打开其他名片详情页
     * 
     * @param activity
     * @param type
     * @param uin
     * @param name
     * @param phoneNum
     * @param from
     */
    public static void openCardByType(MainActivity activity, int type, String uin, String name, String phoneNum, int from) {
    	// Unlike openSessionCard, types 10000 and 10007 both go through openFriendCard, so the
    	// fragment always receives card type 10000.
    	FriendFacade fm = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
		ContactManager contactManager = (ContactManager)QCallApplication.getInstance().getAppController().getManager(21);
		if (type == 0) {
			QFriend qFriend = fm.getQFriend(uin);
			if (qFriend != null) {
				openQFriendCard(activity, qFriend, from);
			}
			else {
				openCard(activity, uin, name, phoneNum, null, 12, from);
			}
		}
		else if(type == 10000 || type == 10007) {
			Friend friend = fm.getFriendByUin(uin);
			if (friend != null) {
				openFriendCard(activity, friend, null, from);
			}
			else {
				openCard(activity, uin, name, phoneNum, null, 11, from);
			}
		}
		else if(type == 10003) {
			ContactItem contactItem = contactManager.getContactItem(uin, type);
			if (contactItem != null) {
				// A found contact item opens with entry code 8, not the caller's from; the
				// fallback below keeps from.
				openContactItemCard(activity, contactItem, 8);
			}
			else {
				// When phoneNum is empty the uin is used as the phone, so the phone-only card
				// still gets a row.
				openCard(activity, uin, name, TextUtils.isEmpty(phoneNum) ? uin : phoneNum, null, 10, from);
			}
		}
		else if (type == 3000) {
			// Types 3000 and 3001 make the same call with the type passed on; any other type does
			// nothing.
			DiscussionHelper.openDiscussDetail(activity, uin, type);
		}
		else if(type == 3001){
			DiscussionHelper.openDiscussDetail(activity, uin, type);
		}
    }

    /**
     * 搜索联系人结果打开名片
     * @param activity
     * @param searchItem
     * @param from
     */
    public static void openSearchResultCard(MainActivity activity, SearchItem searchItem, int from) {
    	// searchItem is dereferenced without a null check. Type 1 looks up a ContactItem using
    	// searchItem.priority as the contact type. For priority 10003 the key is the phone picked
    	// by PhoneUtils.choosePhone; for other priorities it is the uin.
    	if (searchItem.type == 1) { //本机联系人
			ContactManager contactManager = (ContactManager)QCallApplication.getInstance().getAppController().getManager(21);
			ContactItem item;
    		if(searchItem.priority == 10003) {
    			String realPhone = PhoneUtils.choosePhone(searchItem.phoneNumber, searchItem.displayNumber);
        		item = contactManager.getContactItem(realPhone, searchItem.priority);
    		}
    		else {
    			item = contactManager.getContactItem(searchItem.uin, searchItem.priority);
    		}
    		if(item != null) {
    			openContactItemCard(activity, item, from);
    		}
    		else {
    			// With no match, openCardByType re-runs the 10003 lookup by uin with entry code 9,
    			// and falls back to a phone-only card.
    			openCardByType(activity, 10003, searchItem.uin, searchItem.getDisplayName(), searchItem.phoneNumber, 9);
    		}
		}
		else if (searchItem.type == 3) { //通话记录
			// Call records are looked up first through service 3 by uin and callType, then through
			// service 11 by uin alone. If both return null, nothing opens and nothing is reported.
			RecentCall recentCall = ((CallRecordManager)QCallApplication.getInstance().getAppController().getService(3)).getRecentCall(searchItem.uin, searchItem.callType);
			if (recentCall != null) {
				openRecentCallCard(activity, recentCall);
			}
			else {
				recentCall = ((RecentCallFacade)QCallApplication.getInstance().getAppController().getService(11)).getRecentCall(searchItem.uin);
				if (recentCall != null) {
					openRecentCallCard(activity, recentCall);
				}
			}
		}
		else if (searchItem.type == 2) { //QQ好友或QAC好友
			// Type 2 resolves a QFriend by uin and falls back to userType 12. Type 5 and any
			// unlisted type open nothing.
			QFriend qFriend = ((FriendFacade)QCallApplication.getInstance().getAppController().getService(2)).getQFriend(searchItem.uin);
			if (qFriend != null) {
				openQFriendCard(activity, qFriend, from);
			}
			else {
				openCard(activity, searchItem.uin, searchItem.getDisplayName(), searchItem.phoneNumber, null, 12, from);
			}
		}
		else if (searchItem.type == 5) { //此类型不打开名片
			
		}
    }
    
    /**
     * 打开通话记录
     * @param activity
     * @param recentCall
     */
    public static void openRecentCallCard(MainActivity activity, RecentCall recentCall) {
    	// Every branch uses entry code 8, whatever screen the record came from.
    	if (activity == null || recentCall == null) {
    		return;
    	}
    	FriendFacade fm = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
    	ContactManager contactManager = (ContactManager)QCallApplication.getInstance().getAppController().getManager(21);
    	if (recentCall.type == 0) {
    		QFriend qFriend = fm.getQFriend(recentCall.uin);
			if (qFriend != null) {
				openQFriendCard(activity, qFriend, 8);
			}
			else {
				openCard(activity, recentCall.uin, recentCall.displayName, recentCall.phoneNum, null, 12, 8);
			}
    	}
    	else if(recentCall.type == 10000) {
			// Only type 10000 is handled here; a record of type 10007 matches no branch and opens
			// nothing.
			Friend friend = fm.getFriendByUin(recentCall.uin);
			if (friend != null) {
				openFriendCard(activity, friend, null, 8);
			}
			else {
				openCard(activity, recentCall.uin, recentCall.displayName, recentCall.phoneNum, null, 11, 8);
			}
		}
		else if(recentCall.type == 10003) {
			ContactItem contactItem = contactManager.getContactItem(recentCall.uin, recentCall.type);
			if (contactItem != null) {
				openContactItemCard(activity, contactItem, 8);
			}
			else {
				openCard(activity, recentCall.uin, recentCall.displayName, recentCall.phoneNum, null, 10, 8);
			}
		}
    	else if(recentCall.type == 3000){
			// A type-3000 record opens no card. It shows a dialog built with style 230, a fixed
			// message and a RecentCallDeleteListener wrapping this record as the positive
			// listener.
			DialogUtil.createDialog(activity,230,"","群聊记录已失效",new RecentCallDeleteListener(recentCall),null).show();
    	}
		else if(recentCall.type == 3001){
			DiscussionHelper.openDiscussDetail(activity, recentCall.uin, recentCall.type);
		}
    }
    
    /**
     * Every branch uses entry code 16; in openFriendCardWithType this gives card type 13 unless a
     * bound QFriend switches it to 1.
     */
    public static void openTeamMemberCard(MainActivity activity, TeamMember member) {
    	if (activity == null || member == null) {
    		return;
    	}
    	
    	FriendFacade fm = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
    	ContactManager contactManager = (ContactManager)QCallApplication.getInstance().getAppController().getManager(21);
		if(member.type == 1) {
				// Type 1 members go straight to the userType 15 layout with the uin passed as the
				// phone number; no friend lookup is done.
				openCard(activity, member.uin, member.name, member.uin, member, 15, 16);
		}
		else if(member.type == 0) {
			Friend friend = fm.getFriendByUin(member.uin);
			if (friend != null) {
				openFriendCard(activity, friend, member, 16);
			}
			else {
				// The member is passed as the Parcelable so openCardWithType can cast it to
				// TeamMember for the userType 14 layout.
				openCard(activity, member.uin, member.name, member.phoneNumber, member, 14, 16);
			}
		}
        // This event uses its own id and reports only code 0. It is sent even when member.type is
        // neither 0 nor 1 and nothing opened.
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                "0X8005B2C", "0X8005B2C",
                0,
                0, "", "", "", "");
    }
    
	/**
	 * Adds the usual pair carrying the caller's code on top of the reports sent by
	 * openTeamMemberCard and its delegates.
	 */
	public static void openTeamMemberCardWithStat(MainActivity activity, TeamMember member, int from) {
		openTeamMemberCard(activity, member);
	    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
	            "0X80055DA", "0X80055DA",
	            from,
	            0, "", "", "", "");
	    StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
	            "0X80055DA", "0X80055DA",
	            0,
	            0, "", "", "", "");  	
	}
    
	/**
	 * Chooser entries always open with entry code 0. Only uinTypes 10003, 0 and 10000 are handled;
	 * any other value opens nothing.
	 */
	public static void openChooserCard(MainActivity activity, ChooserInfo chooserInfo) {
    	if (activity == null || chooserInfo == null) {
    		return;
    	}
    	FriendFacade fm = (FriendFacade)QCallApplication.getInstance().getAppController().getService(2);
    	ContactManager cm = (ContactManager)QCallApplication.getInstance().getAppController().getManager(21);
    	if (chooserInfo.uinType == 10003) {
			ContactItem contactItem = cm.getContactItem(chooserInfo.uin, chooserInfo.uinType);
			if (contactItem != null) {
				openContactItemCard(activity, contactItem, 0);
			}
			else {
				openCard(activity, chooserInfo.uin, chooserInfo.name, chooserInfo.getPhone(), null, 10, 0);
			}
    	}
		else if (chooserInfo.uinType == 0) {
			QFriend qFriend = fm.getQFriend(chooserInfo.uin);
			if (qFriend != null) {
				openQFriendCard(activity, qFriend, 0);
			}
			else {
				openCard(activity, chooserInfo.uin, chooserInfo.name, chooserInfo.getPhone(), null, 12, 0);
			}
    	}
		else if(chooserInfo.uinType == 10000) {
			Friend friend = fm.getFriendByUin(chooserInfo.uin);
			if (friend != null) {
				openFriendCard(activity, friend, null, 0);
			}
			else {
				openCard(activity, chooserInfo.uin, chooserInfo.name, chooserInfo.getPhone(), null, 11, 0);
			}
		}
    }
    
    
    /**
     * Passes card type 10000; use openCardWithType when the fragment needs another card type.
     */
    public static void openCard(MainActivity activity, String uin, String name, String phoneNum, Parcelable member, int userType, int from) {
    	openCardWithType(activity, uin, name, phoneNum, member, userType, from, 10000);
    }
    
    public static void openCardWithType(MainActivity activity, String uin, String name, String phoneNum, Parcelable member, int userType, int from, int type ) {
    	// userType picks the layout and sets card.type to the same number: 10, 11, 12, 14 or 15.
    	// Any other userType builds nothing and opens nothing, but the two reports at the end are
    	// still sent.
    	Card card = new Card();
		if (userType == 10) {
			card.type = 10;
			card.sourceType = 10003;
			card.remark = name;
			card.name = "";
			card.phone = phoneNum;
			if (!TextUtils.isEmpty(phoneNum)) {
				// For the phone-only layout, the phone number fills both the uin and the number of
				// the row; an empty phone leaves the card with no rows.
				card.items.add(new CardItem(2, phoneNum, phoneNum));
			}
			card.sourceFlag = from;
			Bundle data = new Bundle();
			data.putParcelable(CardConstants.KEY_CARD, card);
			data.putParcelable(CardConstants.KEY_TEAM_MEMBER, member);
			data.putInt(CardConstants.KEY_ENTRANCE, from);
			data.putInt(CardConstants.KEY_CARD_TYPE, type);
			activity.startFragment(CardFragment.class, data, "", true);
		}
		else if (userType == 11) {
			card.sourceType = 10000;
			card.type = 11;
			card.qcallUin = uin;
			card.remark = name;
			card.name = "";
			card.phone = phoneNum;
			// With an empty phone the card has no rows and primaryIndex stays at the Card default.
			if (!TextUtils.isEmpty(phoneNum)) {
				CardItem cardItem = new CardItem(2, uin, phoneNum);
				cardItem.hasQid = true;
				card.items.add(cardItem);
				card.primaryIndex = 0;
			}
			card.sourceFlag = from;
			Bundle data = new Bundle();
			data.putParcelable(CardConstants.KEY_CARD, card);
			data.putParcelable(CardConstants.KEY_TEAM_MEMBER, member);
			data.putInt(CardConstants.KEY_ENTRANCE, from);
			data.putInt(CardConstants.KEY_CARD_TYPE, type);
			activity.startFragment(CardFragment.class, data, "", true);				
		}
		else if (userType == 12) {
			// A uin rejected by isValidUin opens nothing, but the reports below are still sent.
			if (StringUtils.isValidUin(uin)) {
				card.sourceType = 0;
				card.remark = name;
				card.name = "";
				card.qqUin = uin;
				card.type = 12;
				CardItem qqItem = new CardItem(1, uin, uin);
				card.items.add(qqItem);
				card.sourceFlag = from;
				
				Bundle data = new Bundle();
				data.putParcelable(CardConstants.KEY_CARD, card);
				data.putParcelable(CardConstants.KEY_TEAM_MEMBER, member);
				data.putInt(CardConstants.KEY_ENTRANCE, from);
				data.putInt(CardConstants.KEY_CARD_TYPE, type);
				activity.startFragment(CardFragment.class, data, "", true);				
			}
		}
		else if (userType == 15) {
			// The userType 15 and 14 branches cast member to TeamMember, so they need a non-null
			// TeamMember or they throw.
			TeamMember teamMember = (TeamMember) member;
			card.type = 15;
			card.sourceType = 10003;
			card.remark = teamMember.name;
			card.name = teamMember.name;
			// The row uses the formatted number for both fields, while the emptiness test uses the
			// raw phoneNum.
			card.phone = PhoneUtils.formatPhoneNumber(phoneNum);
			if (!TextUtils.isEmpty(phoneNum)) {
				card.items.add(new CardItem(2, card.phone, card.phone));
			}
			card.sourceFlag = from;
			Bundle data = new Bundle();
			data.putParcelable(CardConstants.KEY_CARD, card);
			data.putParcelable(CardConstants.KEY_TEAM_MEMBER, member);
			data.putInt(CardConstants.KEY_ENTRANCE, from);
			data.putInt(CardConstants.KEY_CARD_TYPE, type);
			activity.startFragment(CardFragment.class, data, "", true);						
		}
		else if (userType == 14) {
			TeamMember teamMember = (TeamMember) member;
			card.sourceType = 10000;
			card.type = 14;
			card.qcallUin = uin;
			// remark comes from the member's cardName and name from its own name, while the
			// type-15 branch uses name for both.
			card.remark = teamMember.cardName;
			card.name = teamMember.name;
			card.phone = phoneNum;
			if (!TextUtils.isEmpty(phoneNum)) {
				CardItem cardItem = new CardItem(2, uin, phoneNum);
				cardItem.hasQid = true;
				card.items.add(cardItem);
				card.primaryIndex = 0;
			}
			card.sourceFlag = from;
			Bundle data = new Bundle();
			data.putParcelable(CardConstants.KEY_CARD, card);
			data.putParcelable(CardConstants.KEY_TEAM_MEMBER, member);
			data.putInt(CardConstants.KEY_ENTRANCE, from);
			data.putInt(CardConstants.KEY_CARD_TYPE, type);
			activity.startFragment(CardFragment.class, data, "", true);									
		}
        // These reports run after every branch, including when no card was opened.
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                "0X80055DA", "0X80055DA",
                from,
                0, "", "", "", "");
        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
                "0X80055DA", "0X80055DA",
                0,
                0, "", "", "", "");    			
    }
    
    public static void openQCallCard(MainActivity activity, String uin, int from) {
    	if (activity == null || uin == null) {
    		return;
    	}
    	// The card record comes from the CardManager cache by uin. When getCall returns null,
    	// nothing opens and nothing is reported.
    	CardManager cardManager = (CardManager)BaseApplicationImp.getInstance().getAppController().getService(4);
    	
		CardQCall card = cardManager.getCall(uin);
		if (card != null) {
			Card cardData = new Card();
			cardData.sourceType = 10000;
			cardData.type = 16;
			cardData.qcallUin = uin;
			cardData.name = card.nickname;
			cardData.phone = card.phonenum;
			CardItem phoneCardItem = new CardItem(2, uin, card.phonenum);
			phoneCardItem.hasQid = true;
			// Both rows built here are marked fromQCallCard, which no other opener in this class
			// sets.
			phoneCardItem.fromQCallCard = true;
			cardData.items.add(phoneCardItem);
			cardData.primaryIndex = 0;
			// A kind-1 row is added only when the cached qq field is non-empty and not the string
			// "0". For example, qq "0" gives a one-row card with qqUin left unset.
			if (!TextUtils.isEmpty(card.qq) && !card.qq.equals("0")) {
				CardItem qqCardItem = new CardItem(1, card.qq, card.qq);
				qqCardItem.fromQCallCard = true;
				cardData.items.add(qqCardItem);
				cardData.qqUin = card.qq;
			}
			cardData.sourceFlag = from;	
			
			Bundle data = new Bundle();
			data.putParcelable(CardConstants.KEY_CARD, cardData);
			data.putInt(CardConstants.KEY_ENTRANCE, from);
	
			activity.startFragment(CardFragment.class, data, "", true);			
		
	        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
	                "0X80055DA", "0X80055DA",
	                from,
	                0, "", "", "", "");		
	        StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",
	                "0X80055DA", "0X80055DA",
	                0,
	                0, "", "", "", "");  				
		}	
    }
    
    public static int getFriendNetStatus(String uin) {
    	// Returns 0 for an empty uin and for a uin with no known QFriend.
    	if (TextUtils.isEmpty(uin)) return 0;
    	QFriend qFriend = ((FriendFacade)QCallApplication.getInstance().getAppController().getService(2)).getQFriend(uin);
    	if (qFriend == null) return 0;
		int netstatus = 0; //QQ网络状态
    	CardManager cardManager = (CardManager)BaseApplicationImp.getInstance().getAppController().getService(4);
        // When qcId fails isValidUin, the status comes from the CardQQ cached under the QFriend's
        // uin. If no CardQQ is cached, control falls through to the CardQCall lookup below using
        // that qcId.
        if (!StringUtils.isValidUin(qFriend.qcId)) {
            //QQ网络状态从名片中获取
            CardQQ cardQQ = cardManager.getCardQQ(qFriend.uin);
            if (cardQQ != null) {
        		return cardQQ.netstatus;
            }
        }
		CardQCall card = cardManager.getCall(qFriend.qcId); //QAC名片中获取(里面包含了一个QQ)
        // The cached qid_qq_status is used only when the card's qq field equals the requested uin;
        // otherwise the result stays 0.
        if (card != null && uin.equals(card.qq)) {
    		netstatus = card.qid_qq_status;
        }
		return netstatus;
    }
}

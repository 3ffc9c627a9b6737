/*
 * Updates a SecretChatPie from card lookups for uin type 10007. A successful card for the current
 * session with a positive in_use_flag refreshes friends, removes the recent call for type 10007
 * and shows the outdated dialog. Otherwise phone number, free type and remark are copied into
 * sessionInfo and requestParam together. onCardData takes a non-empty String result as the display
 * name, then redraws the panel and reloads any drawer.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

class SecretChatCardListener extends CardEventHandler {

	SecretChatCardListener(SecretChatPie nvc) {
		secretChatPie = nvc;
	}

	@Override
	public void onQCallCard(boolean isSuc, CardQCall call) {
		if (isSuc && secretChatPie.isCurrentSession(10007, call.uin)) {
			if (call.in_use_flag > 0) {
				if (QLog.isColorLevel()) {
					QLog.d(SecretChatPie.logTag, 2, "ChatFragment onGetQcallCard in_use_flag:" + call.in_use_flag);
				}
				secretChatPie.friendManager.refreshFriendList();
				secretChatPie.recentCallManager.deleteRecentCall(call.uin, 10007);
				secretChatPie.showOutdateDialog(call.uin);
			} else {
				//更新电话号码
				int newFreeType = call.getFreeType();
				boolean hideMobile = call.isHideMobile();
				// Only an empty session number is filled, and only from a card that does not hide
				// the mobile.
				if (!hideMobile && TextUtils.isEmpty(secretChatPie.sessionInfo.phoneNum) ) {
					if (QLog.isColorLevel()) {
						QLog.d(SecretChatPie.logTag,2, "onGetQcallCard change phoneNum " + AccountUtil.maskUin(call.phonenum));
					}
					secretChatPie.sessionInfo.phoneNum = call.phonenum;
					secretChatPie.requestParam.toPhone = secretChatPie.sessionInfo.phoneNum;
				}

				// Both copies are written together, so the session and request values agree after
				// a free-type change.
				if (newFreeType != secretChatPie.sessionInfo.freeType) {
					secretChatPie.sessionInfo.freeType = newFreeType;
					secretChatPie.requestParam.freeType = newFreeType;
				}

				// An empty or null remark keeps the current display name.
				if (!TextUtils.isEmpty(call.remark)) {
					secretChatPie.sessionInfo.displayName = call.remark;
					secretChatPie.requestParam.nickName = call.remark;
					secretChatPie.chatPanel.onChatStateChanged();
					if (secretChatPie.chatPanel.drawerAdapter != null)
						secretChatPie.chatPanel.drawerAdapter.reloadItems();
				}
			}
		}
	}

	@Override
	public void onCardData(boolean isSuc, Object result) {
		// Non-String, null or empty results are ignored.
		if (isSuc && result instanceof String && !TextUtils.isEmpty((String) result)) {
			secretChatPie.sessionInfo.displayName     = (String)result;
			secretChatPie.requestParam.nickName     = (String)result;
            secretChatPie.chatPanel.onChatStateChanged();
            if (secretChatPie.chatPanel.drawerAdapter != null) secretChatPie.chatPanel.drawerAdapter.reloadItems();
		}    }

	/**
	 * Target pie for every update here; set in the constructor.
	 */
	final SecretChatPie secretChatPie;

}

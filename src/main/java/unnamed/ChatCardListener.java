/*
 * Applies card lookup results to an open friend chat held in a FriendChatPie. onQCallCard acts
 * only on a successful card that passes isCurrentSession for uin type 10000. A positive
 * in_use_flag refreshes the friend list, drops the recent-call entry and shows the outdated
 * dialog. Otherwise the card's phone number, free type and remark are copied into both sessionInfo
 * and requestParam, so the two stay in step. onCardData takes a non-empty String result as the new
 * display name; each name change redraws the chat panel state and reloads drawer items when a
 * drawer adapter exists.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;

class ChatCardListener extends CardEventHandler {

    ChatCardListener(FriendChatPie chatPie) {
        this.chatPie = chatPie;
    }

    @Override
    public void onQCallCard(boolean isSuc, CardQCall call) {
        // isCurrentSession is given type 10000 and the card's uin; a failed lookup or a card that
        // does not pass this check changes nothing.
        if (isSuc && chatPie.isCurrentSession(10000, call.uin)) {
            if (call.in_use_flag > 0) {
                if (QLog.isColorLevel()) {
                    QLog.d(FriendChatPie.TAG, 2, "ChatFragment onGetQcallCard in_use_flag:" + call.in_use_flag);
                }
                chatPie.friendManager.refreshFriendList();
                chatPie.recentCallManager.deleteRecentCall(call.uin, 10000);
                chatPie.showOutdateDialog(call.uin);
            } else {
                //更新电话号码
                int newFreeType = call.getFreeType();
                // The number is filled only when the card does not hide it and the session has
                // none yet, so an existing number is never overwritten from the card.
                if (!call.isHideMobile() && TextUtils.isEmpty(chatPie.sessionInfo.phoneNum) ) {
                    if (QLog.isColorLevel()) {
                        QLog.d(FriendChatPie.TAG, 2, "onGetQcallCard change phoneNum " + AccountUtil.maskUin(call.phonenum));
                    }
                    chatPie.sessionInfo.phoneNum = call.phonenum;
                    chatPie.requestParam.toPhone = chatPie.sessionInfo.phoneNum;

                }

                if (newFreeType != chatPie.sessionInfo.freeType) {
                    chatPie.sessionInfo.freeType = newFreeType;
                    chatPie.requestParam.freeType = newFreeType;
                }

                // A null or empty remark leaves the current display name in place.
                if (!TextUtils.isEmpty(call.remark)) {
                    chatPie.sessionInfo.displayName = call.remark;
                    chatPie.requestParam.nickName = call.remark;
                    chatPie.chatPanel.onChatStateChanged();
                    if (chatPie.chatPanel.drawerAdapter != null)
                        chatPie.chatPanel.drawerAdapter.reloadItems();
                }

            }

        }
    }

    @Override
    public void onCardData(boolean isSuc, Object result) {
        if (isSuc && result instanceof String && !TextUtils.isEmpty((String) result)) {
            chatPie.sessionInfo.displayName = (String) result;
            chatPie.requestParam.nickName = (String) result;
            chatPie.chatPanel.onChatStateChanged();
            if (chatPie.chatPanel.drawerAdapter != null)
                chatPie.chatPanel.drawerAdapter.reloadItems();
        }    }
    /**
     * Pie whose session, request parameters and panel these callbacks write to; set once in the
     * constructor.
     */
    final FriendChatPie chatPie;

}

/*
 * Receives blacklist results for a FriendChatPie and keeps its isHidden flag in step with them. A
 * successful onSessionResult sets the flag and a successful onUinResult clears it. A failure of
 * either shows a toast through the pie's chat panel and leaves the flag alone. onSessionStatus
 * changes the flag only for a uinType 10000 session.
 */
package unnamed;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

class FriendBlacklistListener extends CallbackDispatcher {
    /**
     * The pie whose context, chatPanel, sessionInfo and isHidden flag every callback uses.
     */
    final FriendChatPie chatFragment;

    FriendBlacklistListener(FriendChatPie friendchatpie) {
        super();
        chatFragment = friendchatpie;
    }

    @Override
    public void onSessionResult(boolean flag, String s, int i) {
        if (QLog.isColorLevel())
            QLog.d("blacklist_friendChatFragment", 2, (new StringBuilder()).append("ChatFragment onAddBlacklist result=").append(flag).append(" resultcode=").append(i).toString());
        if (flag) {
            chatFragment.isHidden = true;
            return;
        } else {
            CustomToast.makeToastResource(chatFragment.context, 1, R.string.add_shield_fail, 0).showToastAndGet(chatFragment.chatPanel.getHostState());
            return;
        }
    }

    @Override
    public void onUinResult(boolean flag, String s) {
        if (QLog.isColorLevel())
            QLog.d("blacklist_friendChatFragment", 2, (new StringBuilder()).append("ChatFragment onDelBlacklist result=").append(flag).toString());
        if (flag) {
            chatFragment.isHidden = false;
            return;
        } else {
            CustomToast.makeToastResource(chatFragment.context, 1, R.string.del_shield_fail, 0).showToastAndGet(chatFragment.chatPanel.getHostState());
            return;
        }
    }

    @Override
    public void onSessionStatus(boolean flag, String s, int i) {
        if (QLog.isColorLevel())
            QLog.d("blacklist_friendChatFragment", 2, (new StringBuilder()).append("ChatFragment onCheckBlacklist result=").append(flag).append(" type=").append(i).toString());
        // A false flag or any other session type leaves isHidden unchanged. Otherwise types 0 and
        // 2 clear it and any other type sets it. For example, type 1 hides and type 2 shows.
        if (flag && chatFragment.sessionInfo.uinType == 10000)
            if (i != 2 && i != 0)
                chatFragment.isHidden = true;
            else
                chatFragment.isHidden = false;
    }
}

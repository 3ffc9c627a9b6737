/*
 * Keeps SecretChatPie.isHidden in line with blacklist results. A successful add sets it true and a
 * successful removal sets it false. A failed add or removal shows a long toast with the matching
 * failure text on the chat panel's host state and leaves the flag as it was. A status check
 * changes the flag only when it succeeds and the session's uin type is 10007.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

class SecretChatBlacklistListener extends CallbackDispatcher {
    final SecretChatPie secretChatPie;

    SecretChatBlacklistListener(SecretChatPie nvc) {
        secretChatPie = nvc;
    }

    @Override
    public void onSessionResult(boolean isSuc, String c_uin, int resultcode) {
        if (QLog.isColorLevel()) {
            QLog.d("blacklist_friendChatFragment", 2, "ChatFragment onAddBlacklist result="
                            + isSuc + " resultcode=" + resultcode);
        }

        if (isSuc) {
            secretChatPie.isHidden = true;
        }
        else {
            // The toast is tied to the panel's host state through showToastAndGet.
            CustomToast.makeToastResource(secretChatPie.context,
                            Toast.LENGTH_LONG,
                            R.string.add_shield_fail,
                            0).showToastAndGet(secretChatPie.chatPanel.getHostState());
        }
    }

    @Override
    public void onUinResult(boolean isSuc, String c_uin) {
        if (QLog.isColorLevel()) {
            QLog.d("blacklist_friendChatFragment", 2, "ChatFragment onDelBlacklist result="
                            + isSuc);
        }

        if (isSuc) {
            secretChatPie.isHidden = false;
        }
        else {
            // 如果操作失败，则需要弹出错误信息
            CustomToast.makeToastResource(secretChatPie.context,
                            Toast.LENGTH_LONG,
                            R.string.del_shield_fail,
                            0).showToastAndGet(secretChatPie.chatPanel.getHostState());
        }
    }

    @Override
    public void onSessionStatus(boolean isSuc, String c_uin, int state) {
        if (QLog.isColorLevel()) {
            QLog.d("blacklist_friendChatFragment", 2, "ChatFragment onCheckBlacklist result="
                            + isSuc + " type=" + state);
        }
        // Status 0 or 2 clears the flag and any other value sets it, e.g. state 1 gives isHidden
        // true; a failed check or another uin type leaves the flag unchanged.
        if (isSuc && secretChatPie.sessionInfo.uinType == 10007) {
            if (state != 2 && state != 0) {
                secretChatPie.isHidden = true;
            }
            else {
                secretChatPie.isHidden = false;
            }
        }
    }
}

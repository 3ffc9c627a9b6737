/*
 * Handles a participant's popup menu choice in the multi-chat. Position 0 re-invites the
 * participant and position 1 removes them from the call, using the phone number or the uin
 * depending on phoneType. Removal also drops the entry from the activity's chooser adapter and
 * shows a tip right away, before any kick response arrives.
 */
package com.tencent.av.activity;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.R;
import com.tencent.lightalk.multi.chooser.ChooserInfo;
import com.tencent.util.DebugLog;

class ChooserMenuListener implements CallMenuWindow.MenuItemListener {
    final MultiChatActivity activity;
    final ChooserInfo chooserInfo;
    final CallMenuWindow menu;

    ChooserMenuListener(MultiChatActivity multiChatActivity, ChooserInfo chooserInfo, CallMenuWindow callMenuWindow) {
        this.activity = multiChatActivity;
        this.chooserInfo = chooserInfo;
        this.menu = callMenuWindow;
    }

    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            // phoneType 0 addresses the participant by phone number and 1 by uin; any other type
            // sends no request.
            if (this.chooserInfo.phoneType == 0) {
                VideoUtils.inviteMultiChatReq(this.activity.configId, this.chooserInfo.getPhone());
            } else if (this.chooserInfo.phoneType == 1) {
                VideoUtils.inviteMultiChatReqByQCallId(this.activity.configId, this.chooserInfo.uin);
            }
        } else if (position == 1) {
            DebugLog.log("MultiChatActivity", "info.phoneType:%d, phone:%s, uin:%s", new Object[]{Integer.valueOf(this.chooserInfo.phoneType), this.chooserInfo.getPhone(), this.chooserInfo.uin});
            if (this.chooserInfo.phoneType == 0) {
                VideoUtils.kickMultiChatReq(this.activity.configId, this.chooserInfo.getPhone());
            } else if (this.chooserInfo.phoneType == 1) {
                VideoUtils.kickMultiChatReqByQCallId(this.activity.configId, this.chooserInfo.uin);
            }
            // The adapter entry is removed and the success tip is shown even when phoneType
            // matched neither case and no kick request went out.
            this.activity.chooserAdapter.removeInfo(this.chooserInfo);
            this.activity.showTip(this.activity.getString(R.string.multi_audio_remove_succ, new Object[]{this.chooserInfo.name}));
        }
        // Runs for every position, so the menu also closes for a position other than 0 or 1.
        this.menu.dismiss();
    }
}

/*
 * Receives QQ profile card results. When a lookup succeeded with a non-empty nickname and the
 * card's uin matches the session's caller, it stores the nickname as the session token and shows
 * it in the connecting-name view. Cards for any other user are ignored.
 */
package com.tencent.av.activity;

import android.text.TextUtils;

import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.util.DebugLog;

class PeerQQCardHandler extends CardEventHandler {
    final AudioModeUI ui;

    PeerQQCardHandler(AudioModeUI ui) {
        this.ui = ui;
    }

    @Override
    public void onQQCard(boolean success, CardQQ qq) {
        super.onQQCard(success, qq);
        if (success && !TextUtils.isEmpty(qq.nickname) && qq.uin.equals(ui.sessionInfo.callerId)) {
            ui.sessionInfo.token = qq.nickname;
            ui.connectingName.setText(qq.nickname);
            DebugLog.log("Q.video.AudioModeUI", "cardObserver onGetQQCard| name:%s", qq.nickname);
        }
    }
}

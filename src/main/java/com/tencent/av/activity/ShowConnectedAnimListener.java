/*
 * Animation listener that switches AudioModeUI to its connected layout when the animation ends. It
 * hides the keyboard and its controls, shows the keyboard, mute and hands-free buttons, shows both
 * avatars with borders and names, and reveals the special-line icon. Start and repeat do nothing.
 */
package com.tencent.av.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

class ShowConnectedAnimListener implements Animation.AnimationListener {
    final AudioModeUI ui;

    ShowConnectedAnimListener(AudioModeUI ui) {
        this.ui = ui;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 1. 隐藏键盘（包括相关的按钮）
        ui.keyboard.setVisibility(View.GONE);
        ui.dismissKeyboardButton.setVisibility(View.GONE);
        ui.keyboardInputView.setVisibility(View.GONE);
        // 2. 显示“键盘，免提。。。”
        ui.keyboardButton.setVisibility(View.VISIBLE);
        ui.muteButton.setVisibility(View.VISIBLE);
        ui.handsfreeButton.setVisibility(View.VISIBLE);
        //3. 显示对方头像
        ui.twoAvatar1.post(ui.hideToolbarTask);
        ui.twoAvatar1.setVisibility(View.VISIBLE);
        ui.twoAvatarBorder0.setVisibility(View.VISIBLE);
        ui.twoAvatarName1.setEllipsize(TextUtils.TruncateAt.END);
        // Avatar 1 shows the session token and avatar 0 the peer card's nickname, so peerCard must
        // be non-null when this animation ends.
        ui.twoAvatarName1.setText(ui.sessionInfo.token);
        ui.twoAvatar0.post(ui.hideToolbarTask);
        ui.twoAvatar0.setVisibility(View.VISIBLE);
        ui.twoAvatarBorder1.setVisibility(View.VISIBLE);
        ui.twoAvatarName1.setEllipsize(TextUtils.TruncateAt.END);
        ui.twoAvatarName0.setText(ui.peerCard.nickname);
        ui.twoAvatarLayout.setVisibility(View.VISIBLE);
        //4. 显示特线图标
        ui.specialLineView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

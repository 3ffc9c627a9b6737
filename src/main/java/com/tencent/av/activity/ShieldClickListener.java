/*
 * On click, asks the BlacklistFriendHandler that the app controller returns for id 18 to delete
 * target from the blacklist, then shows the loading message in the activity's dialog. This
 * listener never clears that loading state itself.
 */
package com.tencent.av.activity;

import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;

import unnamed.BlacklistFriendHandler;

class ShieldClickListener implements View.OnClickListener {
    final AudioBlackActivity activity;
    final String target;

    ShieldClickListener(AudioBlackActivity audioBlackActivity, String str) {
        this.activity = audioBlackActivity;
        this.target = str;
    }

    @Override
    public void onClick(View view) {
        ((BlacklistFriendHandler) QCallApplication.getInstance().getAppController().getHandler(18)).deleteBlacklistFriend(this.target);
        this.activity.dialog.showLoading(this.activity.getString(R.string.shield_dialog_loading));
    }
}

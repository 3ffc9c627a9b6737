/*
 * Callback the blacklist fragment registers with the application; its only override forwards flag
 * results unchanged to CallbackDispatcher.
 */
package com.tencent.lightalk.me;

import unnamed.CallbackDispatcher;

class BlacklistFriendObserver extends CallbackDispatcher {
    final BlacklistFragment fragment;

    BlacklistFriendObserver(BlacklistFragment blacklistFragment) {
        fragment = blacklistFragment;
    }

    @Override
    public void onFlagResult(boolean bSetSuccess, boolean flag) {
        super.onFlagResult(bSetSuccess, flag);
    }
}

/*
 * Title-bar back handler for the blacklist screen; any click on the attached view calls the
 * fragment's goBack().
 */
package com.tencent.lightalk.me;

import android.view.View;

class BlacklistBackClickListener implements View.OnClickListener {
    final BlacklistFragment fragment;

    BlacklistBackClickListener(BlacklistFragment blacklistFragment) {
        fragment = blacklistFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}

package com.tencent.lightalk;

import android.view.View;

/**
 * Sends every click on its view to the fragment's back action.
 */
class GroupSettingClickListener implements android.view.View.OnClickListener {

    final GroupContactSettingFragment fragment;

    GroupSettingClickListener(GroupContactSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onBackAction();
    }
}

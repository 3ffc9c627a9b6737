/*
 * Back-button handler for the settings title bar; any click calls the settings fragment's goBack()
 * with no other checks.
 */
package com.tencent.lightalk.me;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final MeSettingFragment fragment;

    SettingBackClickListener(MeSettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}

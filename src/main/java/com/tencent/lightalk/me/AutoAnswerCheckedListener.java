/*
 * Persists the auto-answer switch: each check change writes the new boolean straight into AdPrefs,
 * with no validation or UI follow-up.
 */
package com.tencent.lightalk.me;

import android.widget.CompoundButton;

import com.tencent.lightalk.utils.AdPrefs;

class AutoAnswerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MeSettingFragment fragment;

    AutoAnswerCheckedListener(MeSettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        AdPrefs.setAutoAnswerOpen(checked);
    }
}

/*
 * Closes the avatar screen when the title bar's close button is tapped, then applies the activity
 * transition through ActivityAnimUtil with both flags false.
 */
package com.tencent.lightalk.me;

import android.view.View;

import com.tencent.mobileqq.utils.ActivityAnimUtil;

class MeSettingAvatarCloseListener implements android.view.View.OnClickListener {
    final MeSettingAvatarFragment fragment;

    MeSettingAvatarCloseListener(MeSettingAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.finish();
        ActivityAnimUtil.applyTransition(fragment.getActivity(), false, false);
    }
}

/*
 * Title-bar back action for MODE_CONTACT: hides the keyboard and finishes the fragment, then
 * applies the activity transition with both flags false.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.mobileqq.utils.ActivityAnimUtil;

class ContactTabClickListener implements View.OnClickListener {
    final AddContactFragment2 fragment;

    ContactTabClickListener(AddContactFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSoftInput(fragment.titleBar);
        fragment.finish();
        ActivityAnimUtil.applyTransition(fragment.getActivity(), false, false);
    }
}

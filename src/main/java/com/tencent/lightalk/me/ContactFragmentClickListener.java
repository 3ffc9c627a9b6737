/*
 * Title-bar back listener for the contact fragment; any click, whatever the view, calls goBack.
 */
package com.tencent.lightalk.me;

import android.view.View;

class ContactFragmentClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    ContactFragmentClickListener(ContactFragment contactFragment) {
        fragment = contactFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }

}

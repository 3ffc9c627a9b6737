/*
 * Handles the back button on the team guide screen: it hides the soft keyboard using the title
 * bar's window token, then leaves the screen.
 */
package com.tencent.lightalk;

import android.view.View;
import android.view.View.OnClickListener;

class ContactGuideBackListener implements OnClickListener {
    final TeamContactGuideFragment owner;

    ContactGuideBackListener(TeamContactGuideFragment c) {
        owner = c;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard(owner.mTitleBar);
        owner.goBack();
    }
}

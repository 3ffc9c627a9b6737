package com.tencent.lightalk;

import android.view.View;

/**
 * Cancel in AddContactActivity's title bar: the screen closes as on back.
 */
class AddContactCancelClickListener implements View.OnClickListener {
    final AddContactActivity activity;

    AddContactCancelClickListener(AddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

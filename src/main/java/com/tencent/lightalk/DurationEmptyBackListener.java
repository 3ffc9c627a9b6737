/*
 * Handles the back button on the buy-or-invite screen by asking the owning fragment to go back.
 */
package com.tencent.lightalk;

import android.view.View;
import android.view.View.OnClickListener;

class DurationEmptyBackListener implements OnClickListener {
    final TeamDurationEmptyFragment owner;

    DurationEmptyBackListener(TeamDurationEmptyFragment c) {
        owner = c;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
}

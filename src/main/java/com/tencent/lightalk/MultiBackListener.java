/*
 * Handles the back button of the team duration list by asking the owning fragment to go back.
 */
package com.tencent.lightalk;

import android.view.View;
import android.view.View.OnClickListener;

class MultiBackListener implements OnClickListener {
    final TeamDurationMultiFragment owner;
    
   MultiBackListener(TeamDurationMultiFragment c) {
       owner = c;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
 }

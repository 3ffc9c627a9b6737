/*
 * Title-bar back-button handler that passes the click to the team apply-join fragment's goBack.
 */
package com.tencent.lightalk;

import android.view.View;

class TeamApplyJoinBackListener implements View.OnClickListener {

    TeamApplyJoinBackListener(TeamApplyJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.goBack();
    }

    final TeamApplyJoinFragment fragment;
}

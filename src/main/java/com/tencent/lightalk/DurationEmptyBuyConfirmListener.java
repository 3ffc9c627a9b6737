/*
 * Confirm handler for the dialog the buy-or-invite screen shows when the user has no teams: it
 * opens the create-team contact screen through the host, which must be a MainActivity.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

class DurationEmptyBuyConfirmListener implements DialogInterface.OnClickListener {
    final TeamDurationEmptyFragment owner;

    DurationEmptyBuyConfirmListener(TeamDurationEmptyFragment c) {
        owner = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) owner.getActivity())
        .startFragment(CreateGroupContactFragment.class, null, "", false, 2,
                true);
    }
}

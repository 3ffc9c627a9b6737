/*
 * Cancel handler for the same no-teams dialog; it takes no action of its own and leaves the owner
 * fragment untouched.
 */
package com.tencent.lightalk;

import android.content.DialogInterface;

class DurationEmptyCancelListener implements DialogInterface.OnClickListener {
    final TeamDurationEmptyFragment owner;

    DurationEmptyCancelListener(TeamDurationEmptyFragment c) {
        owner = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

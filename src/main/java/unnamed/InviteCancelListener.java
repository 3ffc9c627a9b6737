/*
 * Cancel handler for the adapter's invite dialog. It dismisses the dialog if it is still showing
 * and nulls the shared field, so the next showInviteDialog builds a new one.
 */
package unnamed;

import android.content.DialogInterface;

class InviteCancelListener
        implements DialogInterface.OnClickListener {
    final QFriendSearchResultAdapter adapter;
    
    InviteCancelListener(QFriendSearchResultAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((adapter.inviteDialog != null) && (adapter.inviteDialog.isShowing())) {
            adapter.inviteDialog.dismiss();
            adapter.inviteDialog = null;
        }
    }
}

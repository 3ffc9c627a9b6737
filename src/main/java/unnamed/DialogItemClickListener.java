/*
 * Dismisses the quit sheet on any tap, first asking the discussion service to leave the discussion
 * when item 0 is chosen.
 */
package unnamed;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.widget.ActionSheetDialog;

/**
 * The discussion quit confirmation: item 0 leaves the discussion, any other item only closes the
 * sheet.
 */
class DialogItemClickListener implements ActionSheetDialog.ActionSheetClickListener {

    final DiscussChatViewProxy proxy;
    final ActionSheetDialog dialog;

    DialogItemClickListener(DiscussChatViewProxy proxy, ActionSheetDialog dialog) {
        this.proxy = proxy;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View v, int which) {
        if (which == 0) {
            // Service 7 is cast to DiscussionFacade, and the discussion left is the uin of the
            // proxy's current session.
            DiscussionFacade facade = (DiscussionFacade) QCallApplication.getInstance().getAppController().getService(7);
            facade.quitDiscussion(proxy.sessionInfo.uin);
        }
        // Runs on both branches, so the sheet closes whether or not a quit was asked for.
        dialog.dismiss();
    }
}

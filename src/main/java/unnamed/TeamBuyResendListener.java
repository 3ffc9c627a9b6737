/*
 * Handles the resend action sheet for a team purchase message. Choosing the first item, resend,
 * removes the original row and posts TeamBuyResendRunnable to the main looper 300 ms later. Every
 * choice dismisses the dialog.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.tencent.lightalk.data.MessageForStruct;
import com.tencent.widget.ActionSheetDialog;

class TeamBuyResendListener implements ActionSheetDialog.ActionSheetClickListener {
    final TeamBuyMessageItem owner;

    final MessageForStruct message;

    final ActionSheetDialog dialog;

    TeamBuyResendListener(TeamBuyMessageItem item, MessageForStruct msg, ActionSheetDialog d) {
        owner = item;
        message = msg;
        dialog = d;
    }

    @Override
    public void onItemClick(View v, int itemIndex) {
        switch (itemIndex) {
            case 0: {
                // 删除原消息
                owner.messageService.chatPanel.animateMessageDelete(message, 0);
                // 延迟重发消息
                Runnable r = new TeamBuyResendRunnable(this);
                Handler h = new Handler(owner.context.getMainLooper());
                h.postDelayed(r, 300);
                break;
            }
            default:
                break;
        }
        // Dismissal happens for every index, including cancel and indexes with no case.
        dialog.dismiss();
    }
}

/*
 * Handles the resend action sheet for a text message. For index 0, the resend entry, it deletes
 * the original row, posts TextResendRunnable to the main looper 300 ms later and reports the
 * resend. It dismisses the dialog for every index.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.MessageForText;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.widget.ActionSheetDialog;

class TextResendListener implements ActionSheetDialog.ActionSheetClickListener {
    final TextMessageItem owner;

    final MessageForText message;

    final ActionSheetDialog dialog;

    TextResendListener(TextMessageItem item, MessageForText msg, ActionSheetDialog d) {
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
                Runnable r = new TextResendRunnable(this);
                // The Handler is bound to the context's main looper, so the delayed resend runs on
                // the UI thread.
                Handler h = new Handler(owner.context.getMainLooper());
                h.postDelayed(r, 300);

                // 上报 重发 操作
                StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "", "0X8005BCA",
                        "0X8005BCA", 0, 0, "", "", "", "");
                break;
            }
            default:
                break;
        }

        dialog.dismiss();
    }
}

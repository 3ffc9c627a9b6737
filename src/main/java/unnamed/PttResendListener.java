/*
 * Handles the voice resend sheet built by PttItemBuilder.showResendDialog. Choosing item 0, the
 * resend entry, removes the row with an animation. Then, 300 ms later on the main thread, it runs
 * a PttResendTask that calls ChatFacade.resendPttMessage.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.widget.ActionSheetDialog;

class PttResendListener implements ActionSheetDialog.ActionSheetClickListener {

	final PttItemBuilder owner;
	final MessageForPtt ptt;
	final ActionSheetDialog dialog;

	PttResendListener(PttItemBuilder ptt, MessageForPtt pttmsg, ActionSheetDialog actionsheetdialog) {
		this.owner = ptt;
		this.ptt = pttmsg;
		this.dialog = actionsheetdialog;
	}

	@Override
	public void onItemClick(View v, int which) {
		switch (which) {
		case 0: {
			owner.messageService.chatPanel.animateMessageDelete(ptt, 0);
			PttResendTask task = new PttResendTask(this);
			Handler handler = new Handler(owner.context.getMainLooper());
			handler.postDelayed(task, 300L);
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",  "0X8005BCA",  "0X8005BCA", 0, 0, "", "", "", "");
			break;
		}
		default:
			break;
		}
		// Dismissed for every choice, including cancel.
		dialog.dismiss();
	}
}

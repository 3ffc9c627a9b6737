/*
 * Handles the picture resend action sheet. Choosing item 0 removes the message row with an
 * animation. Then, 300 ms later on the main thread, it runs a PicResendTask, which sends the
 * picture again and stores the returned message in the row's holder.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.widget.ActionSheetDialog;

class PicResendListener implements ActionSheetDialog.ActionSheetClickListener {

	final PicItemBuilder builder;
	final MessageForPic pic;
	final PicItemBuilder.PicViewHolder item;
	final ActionSheetDialog dialog;

	PicResendListener(PicItemBuilder picbuilder, MessageForPic messageforpic, PicItemBuilder.PicViewHolder viewholder,
			ActionSheetDialog actionsheetdialog) {
		this.builder = picbuilder;
		this.pic = messageforpic;
		this.item = viewholder;
		this.dialog = actionsheetdialog;
	}

	@Override
	public void onItemClick(View v, int which) {
		switch (which) {
		case 0:
			builder.messageService.chatPanel.animateMessageDelete(pic, 0);
			PicResendTask task = new PicResendTask(this);
			Handler handler = new Handler(builder.context.getMainLooper());
			// The send is posted rather than run here, so it happens after this click handler
			// returns and after the delete animation has started.
			handler.postDelayed(task, 300L);
			StatisticsReporter.report(QCallApplication.getInstance(), "Q_CliOper", "", "",  "0X8005BCA",  "0X8005BCA", 0, 0, "", "", "", "");
			break;
		default:
			break;
		}
		// The dialog is dismissed for every choice, including any index other than 0.
		dialog.dismiss();
	}
}

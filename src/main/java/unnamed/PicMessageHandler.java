/*
 * Reacts to picture-transfer messages on a Handler by updating a PicItemBuilder row: msg.obj
 * carries the row's view holder, msg.what the event and msg.arg1 the upload progress. Events 3, 0
 * and 1 change the row through the builder, 2 and 4 only log, and any other code hides the fail
 * icon.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qphone.base.util.QLog;

class PicMessageHandler implements Handler.Callback {

	final PicItemBuilder picBuilder;

	PicMessageHandler(PicItemBuilder picbuilder) {
		this.picBuilder = picbuilder;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message must carry a PicViewHolder in obj, or this cast fails before the switch is
		// reached.
		PicItemBuilder.PicViewHolder msgHolder = (PicItemBuilder.PicViewHolder) msg.obj;
		int progress = msg.arg1;
		switch (msg.what) {
		case 2: // Begin sending pic message!
			if (QLog.isColorLevel()) {
				QLog.i("PicItemBuilder", 2, "Begin sending pic message!" + msgHolder.toString());
			}
			break;
		case 3: // Uploading progress
			picBuilder.updateProgress(msgHolder, progress);
			if (QLog.isColorLevel()) {
				QLog.i("PicItemBuilder", 2, "Uploading " + " progress = " + progress + msgHolder.toString());
			}
			break;
		case 4:
			if (QLog.isColorLevel()) {
				QLog.i("PicItemBuilder", 2, "Downloading pic " + msgHolder.toString());
			}
			break;
		case 0: // Upload success!
			// Only locally sent pictures clear the fail icon and redraw on success; received ones
			// are just logged.
			if (msgHolder.message.isSendFromLocal()) {
				picBuilder.setFailIconVisible(msgHolder, false);
				picBuilder.refreshImage(msgHolder, msgHolder.contentView);
			}
			if (QLog.isColorLevel()) {
				QLog.i("PicItemBuilder", 2, "Upload success!" + msgHolder.toString());
			}
			break;
		case 1: // Err.
			picBuilder.setFailIconVisible(msgHolder, true);
			picBuilder.refreshImage(msgHolder, msgHolder.contentView);
			if (QLog.isColorLevel()) {
				QLog.i("PicItemBuilder", 2, "error " + msgHolder.toString());
			}
			break;
		default:
			picBuilder.setFailIconVisible(msgHolder, false);
			break;
		}

		// Returning false lets the Handler run its own handleMessage after this callback.
		return false;
	}

}

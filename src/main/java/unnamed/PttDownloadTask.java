/*
 * Builds a TransferRequest for one voice message from the message and the builder's session and
 * hands it to TransFileManager as a download. PttItemBuilder.downloadPtt passes it to
 * ThreadManager to run.
 */
package unnamed;

import com.tencent.lightalk.data.MessageForPtt;
import com.tencent.qphone.base.util.QLog;

class PttDownloadTask implements Runnable {

	final PttItemBuilder owner;
	final MessageForPtt ptt;
	PttDownloadTask(PttItemBuilder pttitembuilder, MessageForPtt messageforptt) {
		this.owner = pttitembuilder;
		this.ptt = messageforptt;
	}

	@Override
	public void run() {
		TransferRequest req = new TransferRequest();
		req.selfUin = ptt.selfUin;
		req.peerUin = owner.sessionInfo.uin;
		req.uinType = owner.sessionInfo.uinType;
		// Matches the fileType value that PttItemBuilder.onTransferUpdate filters on.
		req.fileType = 2;
		req.msgId = ptt.msgId;
		req.isUpload = false;
		req.uuid = ptt.uuid;
		req.localPath = ptt.localPath;
		// Counts as self-sent whether the message was sent from this device or from another
		// terminal.
		req.isSelfSend = ptt.isSendFromOtherTerminal() || ptt.isSend();
		req.md5 = ptt.md5;
		req.subVersion = ptt.subVersion;
		req.messageRecord = ptt;
		if (QLog.isColorLevel()) {
			QLog.d(PttItemBuilder.TAG, 2, "downloadPtt|itemType:" + ptt.itemType + " msgId:" + ptt.msgId + ", req=" + req);
		}
		TransFileManager.getInstance(owner.application).startDownload(req);
	}
}

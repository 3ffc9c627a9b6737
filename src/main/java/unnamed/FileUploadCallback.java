package unnamed;

import com.tencent.bdhsdk.BdhFile;
import com.tencent.bdhsdk.IFileUpCallback;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.data.MessageForPic;

/**
 * A picture uploaded as a file (discussions, teams, secret chats): once on the server its url and
 * id go into the message, which is then sent; a failed upload marks the message failed.
 */
class FileUploadCallback implements IFileUpCallback {

    final PicTransferManager manager;
    final MessageForPic pic;
    final MessageEventAdapter adapter;

    FileUploadCallback(PicTransferManager manager, MessageForPic pic, MessageEventAdapter adapter) {
        this.manager = manager;
        this.pic = pic;
        this.adapter = adapter;
    }

    @Override
    public void onStart(int total) {
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onSuccess(BdhFile file) {
        pic.rawMsgUrl = file.getUrl();
        pic.uuid = file.getUuid();
        manager.sendPicMessage(pic, adapter);
    }

    @Override
    public void onFail(int errcode, String errdesc) {
        manager.onSendResult(pic, false, adapter);
    }
}

package unnamed;

import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.data.MessageForPic;

/**
 * Hears whether the message of a picture uploaded as a file went out, and marks it so.
 */
class FileUploadEventAdapter extends MessageEventAdapter {

    final PicTransferManager manager;
    final MessageForPic pic;

    FileUploadEventAdapter(PicTransferManager manager, MessageForPic pic) {
        this.manager = manager;
        this.pic = pic;
    }

    @Override
    protected void onMessageSent(int messageMode, String uin, boolean isSucess, int code, String errMsg, long seq) {
        manager.onSendResult(pic, isSucess, null);
    }
}

package unnamed;

import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.data.MessageForPic;

/**
 * Hears whether the message of an uploaded picture went out, and marks it so.
 */
class PicUploadEventAdapter extends MessageEventAdapter {

    final PicTransferManager manager;
    final MessageForPic pic;

    PicUploadEventAdapter(PicTransferManager manager, MessageForPic pic) {
        this.manager = manager;
        this.pic = pic;
    }

    @Override
    protected void onMessageSent(int messageMode, String uin, boolean isSucess, int code, String errMsg, long seq) {
        manager.onSendResult(pic, isSucess, null);
    }
}

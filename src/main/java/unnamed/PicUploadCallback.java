package unnamed;

import com.tencent.bdhsdk.BdhImage;
import com.tencent.bdhsdk.BdhImageType;
import com.tencent.bdhsdk.IPicUpCallback;
import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.data.MessageForPic;

import java.util.List;

/**
 * A picture uploaded as a picture: the server returns it at its sizes (original, large, thumbnail),
 * whose urls go into the message before it is sent; a failed upload marks the message failed.
 */
class PicUploadCallback implements IPicUpCallback {

    final PicTransferManager manager;
    final MessageForPic pic;
    final MessageEventAdapter adapter;

    PicUploadCallback(PicTransferManager manager, MessageForPic pic, MessageEventAdapter adapter) {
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
    public void onSuccess(List<BdhImage> images) {
        for (BdhImage image : images) {
            if (image.getType() == BdhImageType.Size0) {
                pic.rawMsgUrl = image.getUrl();
                pic.uuid = image.getUuid();
            } else if (image.getType() == BdhImageType.Size720) {
                pic.bigMsgUrl = image.getUrl();
            } else if (image.getType() == BdhImageType.Size198) {
                pic.thumbMsgUrl = image.getUrl();
            }
        }
        manager.sendPicMessage(pic, adapter);
    }

    @Override
    public void onFail(int errcode, String errdesc) {
        manager.onSendResult(pic, false, adapter);
    }
}

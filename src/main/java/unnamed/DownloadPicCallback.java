package unnamed;

import com.tencent.bdhsdk.IDownCallback;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

/**
 * A picture download of PicTransferManager: the file arrives under a temporary name and takes its
 * real name once complete; the rows showing the picture are told either way.
 */
class DownloadPicCallback implements IDownCallback {

    final PicTransferManager manager;
    final int mode;
    final MessageForPic pic;
    final String tmpPath;
    final String localPath;

    DownloadPicCallback(PicTransferManager manager, int mode, MessageForPic pic, String tmpPath, String localPath) {
        this.manager = manager;
        this.mode = mode;
        this.pic = pic;
        this.tmpPath = tmpPath;
        this.localPath = localPath;
    }

    @Override
    public void onStart(int total) {
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onSuccess() {
        File target = new File(localPath);
        target.delete();
        boolean moved = new File(tmpPath).renameTo(target);
        manager.dispatchMessage(pic, mode, moved ? 0 : PicTransferManager.ERR_IO);
    }

    @Override
    public void onFail(int errcode, String errdesc) {
        QLog.w("pic_download", 1, "download failed " + errcode + " " + errdesc);
        new File(tmpPath).delete();
        manager.dispatchMessage(pic, mode, PicTransferManager.ERR_DOWNLOAD);
    }
}

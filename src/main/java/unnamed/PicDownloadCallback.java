/*
 * Receives the events of one raw-picture download started by PicTransferManager.downloadFile and
 * writes them onto the MessageForPic it was built with. onStart records the SDK task id in the
 * owner's thumbDownloadTasks under the picture's md5. onSuccess and any failure other than an
 * expired session remove that entry, and onSuccess also decrypts the temporary file into the final
 * path. Before each record update it refetches the owner's shared messageFacade if that field was
 * cleared, so the owner's field is the only facade used.
 */
package unnamed;

import com.tencent.bdhsdk.IDownCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.MessageForPic;
import com.tencent.lightalk.utils.FileUtil;
import com.tencent.lightalk.utils.StringUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;

/**
 * BDH download callback for downloadFile. It mirrors the transfer state into the message record:
 * -4 while running, 1 when done, -3 on failure. After each change the record is persisted and
 * views are notified under MODE_PIC.
 */
class PicDownloadCallback implements IDownCallback {

    @Override
    public void onStart(int taskId) {
        if (QLog.isColorLevel()) {
            QLog.i("pic_download", 2, "downLoadFile onStart");
        }

        // Keeps the SDK id; it stays -1 until this point.
        this.taskId = taskId;

        if (owner.thumbDownloadTasks == null) {
            owner.thumbDownloadTasks = new HashMap();
        }
        // The map is keyed by md5, so two pictures with the same md5 share one entry and the later
        // start overwrites the earlier task id.
        owner.putThumbDownloadTask(pic, taskId);

        pic.status = -4;
        pic.reSerial();
        if (owner.messageFacade == null) {
            owner.messageFacade = (MessageFacade)
                    QCallApplication.getInstance().getAppController().getManager(0);
        }
        owner.messageFacade.sendRecord(pic, null, 2);
        owner.dispatchMessage(pic, PicTransferManager.MODE_PIC, 0);
    }

    @Override
    public void onSuccess() {
        if (QLog.isColorLevel()) {
            QLog.i("pic_download", 2, "downLoadFile onSuccess");
        }

        if ((owner.thumbDownloadTasks != null) && (!StringUtils.isEmpty(pic.md5))
                && (owner.thumbDownloadTasks.containsKey(pic.md5))) {
            owner.thumbDownloadTasks.remove(pic.md5);
        }

        // The temporary file is deleted only when decryptFile reports success. Status becomes 1
        // and progress 100 then; otherwise status becomes -3.
        if (SecretChatHelper.getInstance().decryptFile(
                pic.friendUin, pic.key_id, pic.md5, tmpPath, finalPath)) {
            // remove temp file
            FileUtil.deleteFile(tmpPath);
            pic.status = 1;
            pic.progress = 100;
        } else {
            pic.status = -3;
        }

        // This block runs for both outcomes and always dispatches result 0, so views must read
        // status to tell a decryption failure (-3) from success (1).
        pic.reSerial();
        if (owner.messageFacade == null) {
            owner.messageFacade = (MessageFacade)
                    QCallApplication.getInstance().getAppController().getManager(0);
        }
        owner.messageFacade.sendRecord(pic, null, 2);
        owner.dispatchMessage(pic, PicTransferManager.MODE_PIC, 0);
    }

    @Override
    public void onFail(int code, String message) {
        if (QLog.isColorLevel()) {
            QLog.i("pic_download", 2, "downLoadFile onFail code=" + code + ", desc=" + message);
        }

        // 会话失效时，重新拉取session
        if (code == PicTransferManager.ERR_SESSION_INVALID) {
            // An expired session changes neither status nor progress and dispatches nothing to
            // views. The entry is reset to task id 0, so the md5 stays in thumbDownloadTasks while
            // a new key and address are requested.
            owner.notifyRichMessageHandler();
            owner.putThumbDownloadTask(pic, 0);
        } else {
            if ((owner.thumbDownloadTasks != null) && (!StringUtils.isEmpty(pic.md5))
                    && (owner.thumbDownloadTasks.containsKey(pic.md5))) {
                owner.thumbDownloadTasks.remove(pic.md5);
            }

            pic.status = -3;
            pic.reSerial();
            if (owner.messageFacade == null) {
                owner.messageFacade = (MessageFacade)
                        QCallApplication.getInstance().getAppController().getManager(0);
            }

            owner.messageFacade.sendRecord(pic, null, 2);
            // Unlike onSuccess, this path passes the SDK's failure code to the views as the result
            // argument.
            owner.dispatchMessage(pic, PicTransferManager.MODE_PIC, code);
        }
    }

    @Override
    public void onProgress(int percentage) {
        if (QLog.isColorLevel()) {
            QLog.i("pic_download", 2, "downLoadFile onProgress, progress=" + percentage);
        }

        pic.status = -4;
        // percentage is stored as given; onSuccess later forces 100 only when decryption succeeds.
        pic.progress = percentage;
        pic.reSerial();
        if (owner.messageFacade == null) {
            owner.messageFacade = (MessageFacade)
                    QCallApplication.getInstance().getAppController().getManager(0);
        }
        owner.messageFacade.sendRecord(pic, null, 2);
        owner.dispatchMessage(pic, PicTransferManager.MODE_PIC, 0);
    }

    PicDownloadCallback(PicTransferManager owner, MessageForPic pic,
            String tmpPath, String finalPath) {
        this.owner = owner;
        this.pic = pic;
        this.tmpPath = tmpPath;
        this.finalPath = finalPath;

        // -1 marks that onStart has not yet run.
        taskId = -1;
    }

    final PicTransferManager owner;
    final MessageForPic pic;
    final String tmpPath;
    final String finalPath;

    private int taskId;
}

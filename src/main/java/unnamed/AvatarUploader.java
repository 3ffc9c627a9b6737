package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.lightalk.app.AppConstants;
import com.tencent.lightalk.app.AppSetting;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.avatar.FaceManagerBase;
import com.tencent.lightalk.data.Setting;
import com.tencent.lightalk.http.HttpCallback;
import com.tencent.lightalk.http.HttpUploader;
import com.tencent.lightalk.http.MultipartEntity;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Taking, cropping and uploading the account's own head picture: where the camera shot and the
 * cropped picture are kept, the crop size, and one upload at a time.
 */
public class AvatarUploader {

    private static final String TAG = "AvatarUploader";
    public static final String UPLOAD_URL = "https://upload.example/cgi-bin/qcall_head_upload";
    public static final String UPLOAD_TEST_URL = "https://upload.example/cgi-bin/qcall_head_upload_test";
    /** Largest side of the cropped picture, in pixels. */
    public static final int MAX_CLIP_SIZE = 640;

    private static final String PHOTO_DIR = AppConstants.APP_DIR + "photo/";
    private static String capturePath;
    private static boolean uploading;

    /**
     * Sends the picture as the account's head, signed with its ticket; false when one upload is
     * already running or the file is missing, and the callback is not called then.
     */
    public static synchronized boolean upload(String path, Context context, String ticket, HttpCallback callback) {
        if (uploading || path == null || !new File(path).exists()) {
            return false;
        }
        MultipartEntity entity = new MultipartEntity();
        entity.addStringPart("uin", BaseApplicationImp.getInstance().getAccountId());
        entity.addStringPart("ticket", ticket == null ? "" : ticket);
        entity.addStringPart("imgtype", getImageType(path));
        File file = new File(path);
        try {
            entity.addFilePart("data", file.getName(), new FileInputStream(file), "image/jpeg", true);
        } catch (FileNotFoundException e) {
            QLog.w(TAG, 1, "avatar file vanished", e);
            return false;
        }
        uploading = true;
        new HttpUploader().post(context, AppSetting.isTestServer() ? UPLOAD_TEST_URL : UPLOAD_URL, entity,
                entity.getContentType().getValue(), callback);
        return true;
    }

    /** The upload ended (either way); another may start. */
    public static synchronized void onUploadFinished() {
        uploading = false;
    }

    /** Forgets the running upload; its result no longer blocks another. */
    public static synchronized void cancel() {
        uploading = false;
    }

    /** Forgets the cropped picture, so the next pick starts afresh. */
    public static void reset() {
        new File(getTargetPath()).delete();
    }

    /** Deletes the camera shot and the cropped picture and ends the upload state. */
    public static synchronized void clear() {
        if (capturePath != null) {
            new File(capturePath).delete();
            capturePath = null;
        }
        reset();
        uploading = false;
    }

    /** Whether this account of the given type has a head picture of its own. */
    public static boolean hasUploaded(int uinType, String uin) {
        if (TextUtils.isEmpty(uin)) {
            return false;
        }
        int faceType = uinType == 0 ? FaceUtil.TYPE_QQ : FaceUtil.TYPE_QCALL;
        FaceManagerBase faces = (FaceManagerBase) BaseApplicationImp.getInstance().getAppController().getManager(4);
        Setting setting = faces == null ? null : faces.getSettingByUin(faceType, uin);
        return (setting != null && !TextUtils.isEmpty(setting.url))
                || new File(FaceUtil.getFacePath(faceType, uin)).exists();
    }

    /** A new file for the camera to write its shot to. */
    public static synchronized String createCapturePath() {
        new File(PHOTO_DIR).mkdirs();
        capturePath = PHOTO_DIR + "capture_" + System.currentTimeMillis() + ".jpg";
        return capturePath;
    }

    /** Where the cropped picture is written. */
    public static String getTargetPath() {
        new File(PHOTO_DIR).mkdirs();
        return PHOTO_DIR + "avatar_clip.jpg";
    }

    /** The side of the crop square: the screen's width, at most MAX_CLIP_SIZE. */
    public static int getClipSize(Context context) {
        return Math.min(MAX_CLIP_SIZE, context.getResources().getDisplayMetrics().widthPixels);
    }

    /** The picture's type for the upload form, from its file name: jpg, png, gif or bmp. */
    public static String getImageType(String path) {
        String lower = path == null ? "" : path.toLowerCase();
        if (lower.endsWith(".png")) {
            return "png";
        }
        if (lower.endsWith(".gif")) {
            return "gif";
        }
        if (lower.endsWith(".bmp")) {
            return "bmp";
        }
        return "jpg";
    }
}

/*
 * Uploads one local image as a multipart HTTP POST, choosing between the two endpoints by whether
 * the app targets the test server. The form carries the account id, the caller's image key, fixed
 * keytype and ver values, the task id as ctx, an image type derived from the path, and the file
 * bytes. The outcome reaches the caller only through the HttpCallback handed to HttpUploader.post,
 * since the method returns nothing.
 */
package com.tencent.lightalk.randomchat;

import android.content.Context;

import com.tencent.lightalk.app.AppSetting;
import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.http.HttpCallback;
import com.tencent.lightalk.http.HttpUploader;
import com.tencent.lightalk.http.MultipartEntity;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import unnamed.AvatarUploader;

/**
 * 图片的上传
 */
public class PhotoUploader {
    public static final String TAG = "PhotoTransfer";
    /**
     * 图片上传地址
     */
    public static final String UPLOAD_URL = "http://upload.example/cgi-bin/ltwall_upload";
    /**
     * 测试环境图片上传地址
     */
    public static final String UPLOAD_TEST_URL = "http://upload.example/cgi-bin/ltwall_upload_test";

    /**
     * 用户标识
     */
    private static String KEY_UIN = "uin";
    /**
     * 图片上传标识
     */
    private static String KEY_KEY = "key";
    /**
     * 类别
     */
    private static String KEY_KEY_TYPE = "keytype";
    /**
     * 版本号
     */
    private static String KEY_VER = "ver";
    /**
     * 文件类别
     */
    private static String KEY_IMG_TYPE = "imgtype";
    /**
     * 图片数据
     */
    private static String KEY_DATA = "data";
    /**
     * 任务 ID
     */
    private static String KEY_CTX = "ctx";

    /**
     * 上传图片
     * @param filepath
     *            - 图片文件路径
     * @param imagekey
     *            - 图片 ID
     */
    public static void uploadPhoto(String filepath, Context ctx, long taskId, String imagekey, HttpCallback callback) {
        // A null path or a missing file returns without posting and without invoking the callback.
        if (filepath != null) {
            File sendFile = new File(filepath);
            if (sendFile.exists()) {
                String sendUri;
                boolean testserver = AppSetting.isTestServer();
                if (testserver) {
                    sendUri = UPLOAD_TEST_URL;
                } else {
                    sendUri = UPLOAD_URL;
                }

                HttpUploader httpClient = new HttpUploader();

                MultipartEntity reqEntity = new MultipartEntity();
                reqEntity.addStringPart(KEY_UIN, BaseApplicationImp.getInstance().getAccountId());
                reqEntity.addStringPart(KEY_KEY, imagekey);
                reqEntity.addStringPart(KEY_KEY_TYPE, "0");
                reqEntity.addStringPart(KEY_VER, "1");
                // The task id is sent as decimal text, e.g. 42 becomes "42".
                reqEntity.addStringPart(KEY_CTX, String.valueOf(taskId));
                reqEntity.addStringPart(KEY_IMG_TYPE, AvatarUploader.getImageType(filepath));
                try {
                    // The part is always labelled image/jpeg, whatever imgtype says. The stream
                    // opened here is handed to the entity.
                    reqEntity.addFilePart(KEY_DATA, sendFile.getName(),
                            new FileInputStream(sendFile) , "image/jpeg", true);
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "uploadPhoto start:" + sendFile.getName());
                    }
                } catch (FileNotFoundException e) {
                    // If the file cannot be opened, the request below is still posted, without a
                    // data part.
                    e.printStackTrace();
                }
                // The content type is read from the entity itself, so the header matches how the
                // body is encoded.
                httpClient.post(ctx, sendUri, reqEntity, reqEntity.getContentType().getValue(), callback);
            }
        }
    }
}

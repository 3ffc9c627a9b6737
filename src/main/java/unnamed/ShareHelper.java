package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qphone.base.util.QLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Shares a link (title, summary, url and image url in a Bundle under the KEY_SHARE_* keys) to QQ or
 * Qzone through the QQ share SDK, whose listener gets the share's result, or to WeChat through its
 * open SDK, whose request carries a transaction named after the channel ("wechat…", "circle…"),
 * which WXEntryActivity matches with WeChat's answer. A share to an app that is not installed
 * returns false.
 */
public class ShareHelper {

    private static final String TAG = "ShareHelper";

    public static final String KEY_SHARE_TITLE = "title";
    public static final String KEY_SHARE_SUMMARY = "summary";
    public static final String KEY_SHARE_URL = "targetUrl";
    public static final String KEY_SHARE_IMAGE_URL = "imageUrl";
    /** The page the share starts from (ShareController.PAGE_*). */
    public static final String KEY_SHARE_SOURCE = "source";
    /** No thumbnail resource for the share. */
    public static final int NO_RESOURCE_THUMB = 0;
    /** WeChat: a chat. */
    public static final int SCENE_SESSION = 0;
    /** WeChat: the moments timeline. */
    public static final int SCENE_TIMELINE = 1;

    static final String PACKAGE_QQ = "com.tencent.mobileqq";
    static final String PACKAGE_QZONE = "com.qzone";
    static final String PACKAGE_WEIXIN = "com.tencent.mm";
    /** The app ids registered with the SDKs, here and by the share panel (GuideShareDialog). */
    public static final String QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER";
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /** The side of a WeChat thumbnail, as the share panel makes it. */
    static final int THUMB_SIZE = 150;

    private Activity activity;
    private Tencent tencent;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean shareToQQ(Bundle params, IUiListener listener) {
        if (!canShare(params)) {
            return false;
        }
        Bundle qq = new Bundle(params);
        qq.putInt("req_type", 1); // a picture and text share
        tencent().shareToQQ(activity, qq, listener);
        return isInstalled(PACKAGE_QQ);
    }

    public boolean shareToQzone(Bundle params, IUiListener listener) {
        if (!canShare(params)) {
            return false;
        }
        Bundle qzone = new Bundle(params);
        qzone.putInt("req_type", 1);
        // Qzone takes a list of image urls, QQ a single one
        ArrayList<String> images = new ArrayList<String>();
        if (!TextUtils.isEmpty(params.getString(KEY_SHARE_IMAGE_URL))) {
            images.add(params.getString(KEY_SHARE_IMAGE_URL));
        }
        qzone.putStringArrayList(KEY_SHARE_IMAGE_URL, images);
        tencent().shareToQzone(activity, qzone, listener);
        return isInstalled(PACKAGE_QZONE);
    }

    /**
     * Shares to a WeChat chat (SCENE_SESSION) or the timeline (SCENE_TIMELINE); the request's
     * transaction is the channel followed by the time, and its thumbnail the drawable source
     * (none for NO_RESOURCE_THUMB).
     */
    public boolean shareToWeixin(Bundle params, int scene, String channel, int source) {
        if (!canShare(params)) {
            return false;
        }
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        if (!wxApi.isWXAppInstalled()) {
            QLog.w(TAG, 1, PACKAGE_WEIXIN + " is not installed");
            return false;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(params.getString(KEY_SHARE_URL)));
        message.title = params.getString(KEY_SHARE_TITLE);
        message.description = params.getString(KEY_SHARE_SUMMARY);
        if (source != NO_RESOURCE_THUMB) {
            message.thumbData = thumbnail(source);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = (channel == null ? "" : channel) + System.currentTimeMillis();
        req.message = message;
        req.scene = scene == SCENE_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return wxApi.sendReq(req);
    }

    public void release() {
        activity = null;
    }

    /** A share needs the activity, which release drops, and its bundle. */
    private boolean canShare(Bundle params) {
        return activity != null && params != null;
    }

    private Tencent tencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, activity);
        }
        return tencent;
    }

    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            QLog.w(TAG, 1, packageName + " is not installed");
            return false;
        }
    }

    /** The drawable as a PNG of THUMB_SIZE a side, or null if it can't be decoded. */
    private byte[] thumbnail(int drawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawable);
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}

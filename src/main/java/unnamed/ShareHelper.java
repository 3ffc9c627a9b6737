package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;
import com.tencent.tauth.IUiListener;

/**
 * Shares a link (title, summary, url and image url in a Bundle under the KEY_SHARE_* keys) to QQ,
 * Qzone or WeChat by handing a text share to that app. A share to an app that is not installed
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

    private Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean shareToQQ(Bundle params, IUiListener listener) {
        return send(PACKAGE_QQ, params);
    }

    public boolean shareToQzone(Bundle params, IUiListener listener) {
        return send(PACKAGE_QZONE, params);
    }

    /** Shares to a WeChat chat (SCENE_SESSION) or the timeline (SCENE_TIMELINE). */
    public boolean shareToWeixin(Bundle params, int scene, String channel, int source) {
        return send(PACKAGE_WEIXIN, params);
    }

    public void release() {
        activity = null;
    }

    /** The text of the share: the title, the summary and the url, one per line. */
    static String shareText(Bundle params) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[] {KEY_SHARE_TITLE, KEY_SHARE_SUMMARY, KEY_SHARE_URL}) {
            String value = params.getString(key);
            if (!TextUtils.isEmpty(value)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(value);
            }
        }
        return text.toString();
    }

    private boolean send(String packageName, Bundle params) {
        if (activity == null || params == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString(KEY_SHARE_TITLE));
        intent.putExtra(Intent.EXTRA_TEXT, shareText(params));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            QLog.w(TAG, 1, packageName + " is not installed");
            return false;
        }
    }
}

// Stand-in for the QQ share SDK (com.tencent.tauth), which no package registry serves. A share to
// QQ or Qzone hands the title, summary and link to that app as a text share, with the picture's
// url (one for QQ, a list for Qzone) under "imageUrl"; without the app installed the listener gets
// an error. The app's answer comes back through onActivityResultData or handleResultData, which
// read the result code and extras the share app returned.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** Request code of a share to QQ. */
    public static final int REQUEST_QQ_SHARE = 10103;
    /** Request code of a share to Qzone. */
    public static final int REQUEST_QZONE_SHARE = 10104;
    /** Error code: the share app is not installed. */
    public static final int ERROR_NOT_INSTALLED = -6;
    /** Result extra: the share app's error code (0 is success). */
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_RESPONSE = "key_response";

    static final String PACKAGE_QQ = "com.tencent.mobileqq";
    static final String PACKAGE_QZONE = "com.qzone";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, PACKAGE_QQ, REQUEST_QQ_SHARE, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, PACKAGE_QZONE, REQUEST_QZONE_SHARE, params, listener);
    }

    private void share(Activity activity, String packageName, int requestCode, Bundle params,
            IUiListener listener) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[] {"title", "summary", "targetUrl"}) {
            String value = params == null ? null : params.getString(key);
            if (value != null && value.length() > 0) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(value);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, params == null ? null : params.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // QQ takes one picture url, Qzone a list of them: the picture goes on as the caller gave it
        Object images = params == null ? null : params.get("imageUrl");
        if (images instanceof String) {
            intent.putExtra("imageUrl", (String) images);
        } else if (images != null) {
            intent.putStringArrayListExtra("imageUrl", params.getStringArrayList("imageUrl"));
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_NOT_INSTALLED, packageName + " is not installed",
                        null));
            }
        }
    }

    /** Hands a share's result to the listener when the request code is one of the SDK's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
            IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED && (data == null
                || !data.hasExtra(KEY_ERROR_CODE))) {
            if (listener != null) {
                listener.onCancel();
            }
            return true;
        }
        handleResultData(data, listener);
        return true;
    }

    /** Reads the share app's answer: an error code of 0 completes, another fails. */
    public static void handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (data == null) {
            listener.onCancel();
            return;
        }
        int code = data.getIntExtra(KEY_ERROR_CODE, 0);
        if (code == 0) {
            listener.onComplete(data.getStringExtra(KEY_RESPONSE));
        } else {
            listener.onError(new UiError(code, data.getStringExtra(KEY_ERROR_MSG), null));
        }
    }
}

package com.tencent.lightalk.app.avatar;

import com.tencent.lightalk.app.ResultCallback;

/**
 * Observer of QQHeadHandler's results: a QQ head saved to its file (onPathResult) and an app head
 * fetched from its url (onUrlResult), each with the uin whose head it is. Subclasses override the
 * hooks they need.
 */
public class HeadCallbackAdapter implements ResultCallback {

    @Override
    public void onResult(int ret, boolean success, Object data) {
        String uin = data instanceof String ? (String) data : null;
        switch (ret) {
            case QQHeadHandler.NOTIFY_CUSTOM_HEAD:
                onPathResult(success, uin);
                break;
            case QQHeadHandler.NOTIFY_QCALL_HEAD:
                onUrlResult(success, uin);
                break;
            default:
                break;
        }
    }

    /** A QQ head (type 1) was fetched to its file, or failed to be. */
    protected void onPathResult(boolean success, String uin) {
    }

    /** An app head (type 16) was fetched from its url, or failed to be. */
    protected void onUrlResult(boolean success, String uin) {
    }
}

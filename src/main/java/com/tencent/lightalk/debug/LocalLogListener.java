package com.tencent.lightalk.debug;

/**
 * The log zip is ready or failed: the progress dialog closes either way.
 */
class LocalLogListener implements ShareAppLogHelper.OnGetLocalLogListener {
    final ShareAppLogActivity activity;

    LocalLogListener(ShareAppLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogReady(String zipPath) {
        activity.hideProgressDialog();
    }

    @Override
    public void onLogFailed(String reason) {
        activity.hideProgressDialog();
    }
}

/*
 * A named background thread whose run calls util.deleteExpireLog once with the stored Context and
 * then ends.
 */
package oicq.qcall_sdk.request;

import android.content.Context;

import oicq.wlogin_sdk.tools.util;

public class LogCleanThread extends Thread {
    private Context context;

    public LogCleanThread(Context context) {
        this.context = context;
        setName("WtCleanThread");
    }

    @Override
    public void run() {
        util.deleteExpireLog(this.context);
    }
}

/*
 * Runs a thread whose run only posts its ToastRunnable to the main looper, where the error toast
 * is built from the context and errMsg fields. The ErrMsg passes through clone() on both set and
 * get.
 */
package oicq.qcall_sdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import oicq.wlogin_sdk.tools.ErrMsg;

public class ErrorToastThread extends Thread {
    Context context;
    ErrMsg errMsg;
    Runnable toastTask = new ToastRunnable(this);

    public ErrorToastThread(Context context) {
        this.context = context;
    }

    public ErrorToastThread(Context context, ErrMsg errMsg) {
        this.context = context;
        setErrMsg(errMsg);
    }

    public ErrMsg getErrMsg() {
        if (this.errMsg != null)
            return (ErrMsg) this.errMsg.clone();
        return null;
    }

    public void setErrMsg(ErrMsg errMsg) {
        if (errMsg != null) {
            this.errMsg = ((ErrMsg) errMsg.clone());
            return;
        }
        this.errMsg = null;
    }

    @Override
    public void run() {
        // Returns right after posting, and ToastRunnable does all view work later on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(this.toastTask);
    }
}

/*
 * A one-shot TimerTask that, when its delay ends, calls ToastRunnable.showToast with the count
 * raised by one. That call schedules the next task until the count passes 5.
 */
package oicq.qcall_sdk.request;

import android.widget.Toast;

import java.util.TimerTask;

class ToastTimerTask
        extends TimerTask {
    final int count;
    final ToastRunnable owner;
    final Toast toast;

    ToastTimerTask(ToastRunnable owner, Toast toast, int count) {
        this.owner = owner;
        this.toast = toast;
        this.count = count;
    }

    @Override
    public void run() {
        this.owner.showToast(this.toast, 1 + this.count);
    }
}

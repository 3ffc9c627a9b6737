/*
 * Builds and shows an ErrorToastThread's error toast on the main looper. The toast is a gray
 * vertical layout with bold text from errMsg.b() above text from errMsg.c(), centered and of long
 * duration. showToast and ToastTimerTask then call each other through a shared Timer, so the same
 * toast is shown again and again about 30 ms apart.
 */
package oicq.qcall_sdk.request;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

class ToastRunnable
        implements Runnable {
    final ErrorToastThread owner;

    ToastRunnable(ErrorToastThread owner) {
        this.owner = owner;
    }

    // shows the toast again every 30 ms while count is at most 5
    final void showToast(Toast toast, int count) {
        // Starting from 0, the counts 0 through 5 give six show() calls. The task with count 6
        // shows nothing and schedules nothing, which ends the chain. Every call after the first
        // runs on the Timer's thread.
        if (count <= 5) {
            toast.show();
            scheduleHide(toast, count);
        }
    }

    /**
     * One daemon Timer shared by all instances, so tasks still pending don't keep the process
     * alive.
     */
    private static final Timer HIDE_TIMER = new Timer(true);

    /**
     * Each call schedules a single task on the shared Timer.
     */
    private void scheduleHide(Toast toast, int count) {
        HIDE_TIMER.schedule(new ToastTimerTask(this, toast, count), 30L);
    }

    @Override
    public void run() {
        // Reads the owner's fields directly, not through the cloning getter; with no context or no
        // error, nothing is shown.
        if ((this.owner.context != null) && (this.owner.errMsg != null)) {
            LinearLayout layout = new LinearLayout(this.owner.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.GRAY);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView titleView = new TextView(this.owner.context);
            TextPaint titlePaint = titleView.getPaint();
            titlePaint.setFakeBoldText(true);
            titleView.setText(this.owner.errMsg.b());
            layout.addView(titleView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView messageView = new TextView(this.owner.context);
            messageView.setText(this.owner.errMsg.c());
            layout.addView(messageView, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Toast toast = new Toast(this.owner.context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            showToast(toast, 0);
        }
    }
}

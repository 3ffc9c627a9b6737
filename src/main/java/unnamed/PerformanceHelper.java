/*
 * Starts a PerformanceMonitor for the application and responds to its looper-timeout and
 * memory-level callbacks by logging and showing a long toast. The monitor's own log output is
 * routed to QLog through PerformanceLogBridge, which is installed before the monitor is created.
 * getInstance lazily creates one shared helper under a class lock. release stops the monitor,
 * detaches this helper from it and clears the shared instance, so a later getInstance builds a new
 * one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qphone.base.util.QLog;

public class PerformanceHelper implements LooperMonitor.Listener, MemoryMonitor.Listener {
    private static final String TAG = "Performance.Helper";
    private static PerformanceHelper instance = null;
    /**
     * Taken from the application and used for every toast.
     */
    private Context context;
    private PerformanceMonitor monitor;

    public PerformanceHelper(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("PerformanceMonitorHelper init app null");
        }
        this.context = application.getApplicationContext();
        initMonitor(application);
    }

    private void initMonitor(Application application) {
        // Installed before the monitor is created and started, so the bridge is already in place
        // for anything they log.
        MonitorLog.setLogger(new PerformanceLogBridge(this));
        this.monitor = new PerformanceMonitor(application);
        this.monitor.enableLooperMonitor(true);
        this.monitor.addLooperListener(this);
        // Memory callbacks are registered only when initMemoryMonitor reports success, while
        // looper callbacks are always registered.
        if (this.monitor.initMemoryMonitor(true, 60000, 50, 70, 90)) {
            this.monitor.addMemoryListener((MemoryMonitor.Listener) this);
        }
        this.monitor.setLooperThreshold(3000);
        this.monitor.start();
    }

    public static PerformanceHelper getInstance(Application application) {
        PerformanceHelper performanceHelper;
        // Creation and read happen under the class lock, so concurrent first calls build a single
        // helper; once one exists, the application argument is ignored.
        synchronized (PerformanceHelper.class) {
            if (instance == null) {
                instance = new PerformanceHelper(application);
            }
            performanceHelper = instance;
        }
        return performanceHelper;
    }

    public static void release() {
        // Teardown runs outside the lock; nulling the monitor makes a repeated release skip it.
        if (!(instance == null || instance.monitor == null)) {
            instance.monitor.stop();
            instance.monitor.removeLooperListener(instance);
            instance.monitor.removeMemoryListener(instance);
            instance.monitor = null;
        }
        synchronized (PerformanceHelper.class) {
            instance = null;
        }
    }

    @Override
    public void onLooperTimeOut(Looper looper, long useTimeFromBegin, int maxTime, boolean isFrame, String printLog) {
        QLog.e(TAG, 2, "current thread name=" + Thread.currentThread().getName());
        QLog.e(TAG, 2, "looper thread name=" + looper.getThread().getName());
        QLog.e(TAG, 1, "looper:" + looper.hashCode() + " useTimeFromBegin:" + useTimeFromBegin + " maxTime:" + maxTime + " end:" + isFrame + " " + printLog);
        // The full stack of the looper's thread is dumped only when isFrame is false.
        if (!isFrame) {
            QLog.e(TAG, 2, "looper stack:\n" + dumpThreadStack(looper.getThread(), true));
        }
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.context, "onLooperTimeOut:" + useTimeFromBegin + " " + printLog, 1).show();
    }

    @Override
    public void onMemoryDangerLow(long percent, long max, long used) {
        String msg = "onMemoryDangerLow percentage:" + percent + ",max:" + max + ",used:" + used;
        Toast.makeText(this.context, msg, 1).show();
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, msg);
        }
    }

    @Override
    public void onMemoryDangerMiddle(long percent, long max, long used) {
        String msg = "onMemoryDangerMiddle percentage:" + percent + " max:" + max + " used:" + used;
        Toast.makeText(this.context, msg, 1).show();
        if (QLog.isColorLevel()) {
            QLog.w(TAG, 2, msg);
        }
    }

    @Override
    public void onMemoryDangerHigh(long percent, long max, long used) {
        String msg = "onMemoryDangerHigh percentage:" + percent + " max:" + max + " used:" + used;
        Toast.makeText(this.context, msg, 1).show();
        QLog.e(TAG, 1, msg);
    }

    public static String dumpThreadStack(Thread thread, boolean showLineNumber) {
        StackTraceElement[] stes = thread.getStackTrace();
        // A stack with fewer than four frames gives an empty string; longer stacks are printed in
        // full, one frame per line as [class:method(line)] or [class:method].
        if (stes == null || stes.length < 4) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int startDepth = 0;
        int endDepth = stes.length;
        for (int i = startDepth; i < endDepth; i++) {
            sb.append("[");
            sb.append(stes[i].getClassName());
            sb.append(":");
            sb.append(stes[i].getMethodName());
            if (showLineNumber) {
                sb.append("(" + stes[i].getLineNumber() + ")]\n");
            } else {
                sb.append("]\n");
            }
        }
        return sb.toString();
    }
}

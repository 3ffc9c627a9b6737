package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's background threads: a pool for short jobs (post, execute, DEFAULT_EXECUTOR) and one
 * looper thread for work that must run in order (getSubThreadLooper, getSubThreadHandler,
 * getHandler). Both are created on first use.
 */
public class ThreadManager {

    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    public static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ThreadManager-" + THREAD_COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static HandlerThread subThread;
    private static Handler subThreadHandler;

    /** Runs the job on a pool thread. */
    public static void post(Runnable job) {
        DEFAULT_EXECUTOR.execute(job);
    }

    /** Runs the job on a pool thread. */
    public static void execute(Runnable job) {
        DEFAULT_EXECUTOR.execute(job);
    }

    public static synchronized Looper getSubThreadLooper() {
        if (subThread == null) {
            subThread = new HandlerThread("ThreadManager-sub");
            subThread.setDaemon(true);
            subThread.start();
        }
        return subThread.getLooper();
    }

    public static synchronized Handler getSubThreadHandler() {
        if (subThreadHandler == null) {
            subThreadHandler = new Handler(getSubThreadLooper());
        }
        return subThreadHandler;
    }

    /** The handler of the sub thread; jobs posted to it run one after another. */
    public static Handler getHandler() {
        return getSubThreadHandler();
    }
}

/*
 * Handles tasks that a ThreadPoolExecutor rejects by logging and reporting the rejection, then
 * pushing the task straight into the executor's queue with a timed offer. After each offer that
 * times out, it asks a shared RetryDecider whether to try again. A false answer, or an exception
 * from the decider, ends the handler without queuing the task and without throwing. A shut-down
 * executor, or an interrupt during the offer, ends in RejectedExecutionException instead.
 */
package unnamed;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A RejectedExecutionHandler which retries the offer when it fails.
 */
class OfferRetryRejectionHandler implements RejectedExecutionHandler {
	/**
	 * One static instance serves every handler, so its call count carries over between rejections
	 * and between handlers.
	 */
	private static Callable retryCallable = new RetryDecider();
    public static final int OFFER_TIMEOUT_MS = 250;

    public OfferRetryRejectionHandler() {
    }

    public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
    	QLog.e(GlobalConstants.LOG_TAG, 1, "rejectedExecution:" + r.toString() + " " + executor.toString());
        StatisticsCollector.getInstance(QCallApplication.getInstance()).reportEvent("", "sp_reject_exception_report", false, 0L, 0L, null, "", false);
        boolean hasBeenAccepted = false;
        final BlockingQueue<Runnable> queue = executor.getQueue();
        do {
            try {
                // This is checked on each pass, so a pool shut down during the retries stops the
                // loop with an exception.
                if (executor.isShutdown()) {
                    throw new RejectedExecutionException(
                            "ThreadPoolExecutor has shutdown while attempting to offer a new task.");
                } else  if (queue.offer(r, OFFER_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                	hasBeenAccepted = true;
                } else {
                    boolean retry = false;
	                try {
						// With the decider at count zero, the first timeout returns true and the
						// loop offers again. The second returns false and resets the count, so a
						// rejection gets at most two offers, about 500 ms in all. If a previous
						// rejection left the count at 1, the first timeout already stops.
						retry = (Boolean) retryCallable.call();
					} catch (Exception e) {
						if(QLog.isColorLevel()){
							QLog.e(GlobalConstants.LOG_TAG, 2, "RejectedExecutionHandler Callback Exception");
						}
					}
					// retry stays false when call() throws, so a failing decider also stops the
					// loop.
					if (!retry) {
						if (QLog.isColorLevel()) {
							QLog.e(GlobalConstants.LOG_TAG, 2,
									"RejectedExecutionHandler offer stop");
						}
						return;
					}
                }
            } catch (final InterruptedException exception) {
               // an interrupted offer keeps the interrupt status and rejects the task
               Thread.currentThread().interrupt();
               if(QLog.isColorLevel()){
				QLog.e(GlobalConstants.LOG_TAG, 2,
						"offer task InterruptedException");
            	}
               throw new RejectedExecutionException(
                       "Interrupted while attempting to offer a new task.", exception);
            }
        } while (!hasBeenAccepted);
    }
}

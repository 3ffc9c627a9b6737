/*
 * Callable that alternates its answers: odd-numbered calls return true, and every second call
 * returns false and resets the count to zero.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.Callable;

/**
 * Allows every other failed offer to be retried.
 */
final class RetryDecider implements Callable {
	
	private int callCount = 0;

	public Object call() throws Exception {
		return shouldRetry();
	}

	public Boolean shouldRetry() throws Exception {
		boolean retured = false;
		callCount++;
		// A count of 2 means the previous call allowed a retry, so this call refuses.
		if (callCount == 2) {
			retured = false;
			callCount = 0;
		} else {
			if (QLog.isColorLevel()) {
				QLog.e(GlobalConstants.LOG_TAG, 2, "OfferFailed-try:" + callCount);
			}
			return true;
		}
		return retured;
	}




}

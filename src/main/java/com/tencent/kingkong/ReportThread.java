package com.tencent.kingkong;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * The PNG fixer's report thread: the fixer's results and events are written to the log from this
 * thread, one at a time, until quit().
 */
class ReportThread extends HandlerThread {
	private static final String TAG = "PngFixer";
	private Handler handler;

	ReportThread() {
		super("PngFixerReport");
	}

	@Override
	protected void onLooperPrepared() {
		synchronized (this) {
			handler = new Handler(getLooper());
			notifyAll();
		}
	}

	private void post(Runnable r) {
		synchronized (this) {
			while (handler == null && isAlive()) {
				try {
					wait(100);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
			if (handler != null) {
				handler.post(r);
			}
		}
	}

	/** A fixer run's result: success flag, the library's fingerprints and its four results. */
	void report(final int code, final int success, final String frameworkSha1, final String sslVersion,
			final String gccVersion, final String deviceInfo, final int r1, final int r2, final int r3,
			final int r4, final int sdk) {
		post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "report code=" + code + " success=" + success + " fw=" + frameworkSha1
						+ " ssl=" + sslVersion + " gcc=" + gccVersion + " device=" + deviceInfo
						+ " r=" + r1 + "," + r2 + "," + r3 + "," + r4 + " sdk=" + sdk);
			}
		});
	}

	/** An event the native fixer sent. */
	void reportEvent(final int code, final int i1, final int i2) {
		post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "event code=" + code + " " + i1 + "," + i2);
			}
		});
	}
}

/*
 * Runs on the UI thread after a fetch; onShare fires only if the activity is not finishing and the
 * progress dialog is still showing.
 */
package com.tencent.lightalk.web;

class ShareResultRunnable implements Runnable {
	final ShareFetchThread fetchThread;
	
	ShareResultRunnable(ShareFetchThread shareFetchThread) {
		fetchThread = shareFetchThread;
	}

	public void run() {
		if(!fetchThread.manager.activity.isFinishing() && fetchThread.manager.progressDialog != null && fetchThread.manager.progressDialog.isShowing()) {
			fetchThread.manager.progressDialog.dismiss();
			fetchThread.manager.listener.onShare();    			
		}
	}
}

/*
 * Posted by ImageCaptureFragment.onResume to resume its CameraViewHolder. If that throws and a
 * listener is still attached, the activity is told through onPhotoPicked with code 2 and no path.
 */
package com.tencent.lightalk.gallery.picker;

import com.tencent.qphone.base.util.QLog;

class ResumeRetryRunnable implements Runnable {
	final ImageCaptureFragment fragment;

	ResumeRetryRunnable(ImageCaptureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			fragment.cameraHolder.onResume();
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d("Q.picker.ImageCaptureFragment", 2, "cameraViewHolder.onResume throw a new exception");
			}
			if (fragment.listener != null) {
				fragment.listener.onPhotoPicked(
					2, (String) null);
			}
		}
	}
}

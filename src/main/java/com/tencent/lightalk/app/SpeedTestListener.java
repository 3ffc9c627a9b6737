/*
 * Takes speed-test responses and hands successful, non-null control data to the runtime's video
 * manager; failed or empty responses are dropped without logging.
 */
package com.tencent.lightalk.app;

import com.tencent.lightalk.app.qav.speedtest.SpeedTestControlData;
import com.tencent.qphone.base.util.QLog;

import unnamed.VideoObserver;
import unnamed.VideoManager;

class SpeedTestListener extends VideoObserver {
  final QCallRuntime runtime;

  SpeedTestListener(QCallRuntime qCallRuntime) {
    this.runtime = qCallRuntime;
  }
  
  @Override
  protected void onRecvSpeedTestResp(boolean isSuccess, SpeedTestControlData speedTestData) {
    if ((!isSuccess) || (speedTestData == null)) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.i("speedtest", 2, "-onRecvSpeedTestResp -speedTestControlData--" + speedTestData.toString());
    }
    // getVideoManager builds the manager when the field is null, so the direct field read below
    // finds it set.
    VideoManager videoManager = runtime.getVideoManager();
    if (videoManager == null) {
      return;
    }
    runtime.videoManager.updateSpeedTestControl(speedTestData);
  }
}

/*
 * Timer task that runs one speed test per tick on the java.util.Timer thread; runSpeedTest repeats
 * its Wi-Fi, login, config and free-time checks on every tick.
 */
package com.tencent.lightalk.app;

import com.tencent.qphone.base.util.QLog;

import java.util.TimerTask;

class SpeedTestTask extends TimerTask {
  final QCallRuntime runtime;

  SpeedTestTask(QCallRuntime qCallRuntime) {
    this.runtime = qCallRuntime;
  }
  
  @Override
  public void run() {
    if (QLog.isColorLevel()) {
      QLog.i("speedtest", 2, "--startTimerSpeedTestReq--run---");
    }
    runtime.runSpeedTest();
  }
}

/*
 * Maps network changes to the Wi-Fi speed test. Reaching Wi-Fi from no network or from mobile runs
 * one test at once and starts the repeating timer. Moving from Wi-Fi to mobile, or to no network
 * from either, stops the test and the timer; none to mobile does nothing.
 */
package com.tencent.lightalk.app;

import com.tencent.lightalk.msf.sdk.handler.INetInfoHandler;

class NetInfoHandler implements INetInfoHandler{
  final QCallRuntime runtime;

  NetInfoHandler(QCallRuntime qCallRuntime) {
    this.runtime = qCallRuntime;
  }
  
  @Override
  public void onNetNone2Mobile() {
  }
  
  @Override
  public void onNetWifi2Mobile() {
    // The field is checked instead of calling getVideoManager, so a change never creates a manager
    // just to stop it; with no manager the timer is left as it is.
    if (runtime.videoManager != null) {
      runtime.videoManager.stopSpeedTest();
      runtime.stopSpeedTestTimer();
    }
  }
  
  @Override
  public void onNetNone2Wifi() {
    runtime.runSpeedTest();
    runtime.startSpeedTestTimer();
  }
  
  @Override
  public void onNetMobile2Wifi() {
    runtime.runSpeedTest();
    runtime.startSpeedTestTimer();
  }
  
  @Override
  public void onNetMobile2None() {
    if (runtime.videoManager != null) {
      runtime.videoManager.stopSpeedTest();
      runtime.stopSpeedTestTimer();
    }
  }
  
  @Override
  public void onNetWifi2None() {
    if (runtime.videoManager != null) {
      runtime.videoManager.stopSpeedTest();
      runtime.stopSpeedTestTimer();
    }
  }
}

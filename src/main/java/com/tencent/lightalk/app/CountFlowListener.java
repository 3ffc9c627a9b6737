/*
 * Logs each traffic-count callback's direction, network type, business type and count, and only
 * when colour-level logging is on; it stores and changes nothing.
 */
package com.tencent.lightalk.app;

import com.tencent.qphone.base.util.QLog;

import unnamed.CountFlowCallback;

class CountFlowListener implements CountFlowCallback {
  final QCallApplication application;

  CountFlowListener(QCallApplication application) {
    this.application = application;
  }
  
  @Override
  public void onCountFlow(boolean isUpFlow, int lastNetType, int busiType, int flow, long totalFlow) {
    if (QLog.isColorLevel()) {
      QLog.d("QCallApplication", 2, String.format("countFlow|isUp=%s,netType=%s,busiType=%s,count=%s", isUpFlow, lastNetType, busiType, flow, totalFlow));
    }
  }
}

/*
 * Drives the client runtime's start-up from service-connection events. A connection runs
 * initState(null); the application-init event first loads the logged-in account if none is held
 * and then runs initAppRuntime.
 */
package com.tencent.lightalk.app;

import com.tencent.qphone.base.util.QLog;

import unnamed.ServiceConnectionCallback;

class ServiceInitCallback extends ServiceConnectionCallback {
  final AppRuntimeForClient runtime;

  ServiceInitCallback(AppRuntimeForClient appRuntime) {
    this.runtime = appRuntime;
  }
  
  @Override
  protected void onServiceConnected(boolean isMsfSdk) {
    QLog.d("AppRuntimeForClient", 2, runtime.application.getCurrentProcessName() + " onServiceConnected");
    runtime.initState(null);
  }
  
  @Override
  protected void onApplicationInit(boolean isMsfSdk) {
    boolean bool = runtime.application.hasLoginedAccount();
    if (QLog.isColorLevel()) {
      QLog.d("AppRuntimeForClient", 2, runtime.application.getCurrentProcessName() + " onApplicationInit isAccountLogined " + bool);
    }
    // The account is loaded before initAppRuntime because QCallRuntime.initAppRuntime skips all
    // account work when the application holds no account.
    if (!bool) {
      runtime.application.loadLoginedAccount();
      if (QLog.isColorLevel()) {
        QLog.d("AppRuntimeForClient", 2, " onApplicationInit after loadLoginedAccount isAccountLogined " + runtime.application.hasLoginedAccount());
      }
    }
    runtime.initAppRuntime();
  }
}

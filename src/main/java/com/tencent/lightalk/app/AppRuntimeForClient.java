/*
 * Client-side runtime that reaches the message service through an MsfRuntime. startRuntime builds
 * and starts it, initialises the service and registers ServiceInitCallback and
 * LoginResultListener. The connection, account and send methods all go through
 * msfRuntime.serviceSdk or msfRuntime, so startRuntime must run before any of them.
 */
package com.tencent.lightalk.app;

import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.List;

public class AppRuntimeForClient
  extends AppRuntime
{
  private static final String TAG = "AppRuntimeForClient";

  protected MsfRuntime msfRuntime;

  /**
   * When false, onDestroy unregisters the MSF service before unbinding it; when true it only
   * unbinds.
   */
  protected boolean keepMsfAlive = true;

  public AppRuntimeForClient(QCallApplication application)
  {
    super(application);
  }

  @Override
  public void startRuntime(String uin) {
    this.msfRuntime = new MsfRuntime(application, AppSetting.BUILD_SEED, uin, true);
    this.msfRuntime.start();
    this.msfRuntime.serviceSdk.initMsfService();
    this.application.addListener(new ServiceInitCallback(this), true);
    this.application.addListener(new LoginResultListener(this));
  }

  @Override
  public boolean isMsfConnected() {
    return this.msfRuntime.serviceSdk.isConnected("com.tencent.lightalk.msf.service.MsfService");
  }

  @Override
  public void ensureMsfService() {
    if (!isMsfConnected()) {
      this.msfRuntime.serviceSdk.initMsfService();
    }
  }

  public void stopMsfService() {
    this.msfRuntime.serviceSdk.stopMsfService();
  }

  @Override
  public List getLoginedAccounts() {
    return this.msfRuntime.serviceSdk.syncGetLoginedAccountList();
  }

  @Override
  public void sendToService(ToServiceMsg msg) {
    // Every outgoing message passes through wrapToServiceMsg before MsfRuntime sends it.
    ToServiceMsg wrapped = wrapToServiceMsg(msg);
    this.msfRuntime.send(wrapped);
  }

  @Override
  public void onDestroy() {
    if (!this.keepMsfAlive)
      this.msfRuntime.serviceSdk.unRegisterMsfService();
    this.msfRuntime.serviceSdk.unbindMsfService();
    super.onDestroy();
  }
}

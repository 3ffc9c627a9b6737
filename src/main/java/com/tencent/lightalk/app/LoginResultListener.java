/*
 * After a login whose result code is 0, reloads the logged-in account into the application; any
 * other result code is ignored.
 */
package com.tencent.lightalk.app;

import com.tencent.lightalk.service.login.LoginCallbackAdapter;

import oicq.wlogin_sdk.tools.ErrMsg;

class LoginResultListener extends LoginCallbackAdapter {
  final AppRuntimeForClient runtime;

  LoginResultListener(AppRuntimeForClient appRuntime) {
    this.runtime = appRuntime;
  }
  
  @Override
  public void onLoginResult(boolean isFastLogin, String account, String password, int result, ErrMsg errMsg) {
    if (result == 0)
      runtime.application.loadLoginedAccount();
  }
}

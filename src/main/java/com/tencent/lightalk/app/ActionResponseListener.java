package com.tencent.lightalk.app;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import unnamed.ResponseCallbackBase;

/**
 * Routes service responses: the dispatcher's VideoSvc.Send handling runs first, and only unhandled,
 * non-null responses go on to general dispatch.
 */
class ActionResponseListener extends ResponseCallbackBase {
  final AppRuntime runtime;

  ActionResponseListener(AppRuntime appRuntime) {
    this.runtime = appRuntime;
  }
  
  @Override
  public void onRecvResp(ToServiceMsg toMsg, FromServiceMsg fromMsg) {
    QLog.d("AppRuntime", 2, "ActionListener onRecvResp");
    // handleVideoSend runs before the null check, so it can be passed a null fromMsg.
    if ((runtime.responseDispatcher.handleVideoSend(toMsg, fromMsg)) || (fromMsg == null)) {
      return;
    }
    runtime.responseDispatcher.dispatchMsg(toMsg, fromMsg);
  }
}

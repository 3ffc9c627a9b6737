/*
 * When a screenshot is detected, calls the presenter's onNetworkRetry and refreshes the list
 * adapter, but only while the app is in the foreground, a host is set and the host activity's
 * window has focus. The screenshot path is not used.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.app.UiStatusFacade;
import com.tencent.qphone.base.util.QLog;

import unnamed.ScreenshotListener;

class ScreenShotListener
  implements ScreenshotListener
{
  final BaseChatPie chatPresenter;

  ScreenShotListener(BaseChatPie chatPresenter)
  {
    this.chatPresenter = chatPresenter;
  }

  @Override
  public void onScreenShot(String path)
  {
    if (QLog.isColorLevel())
      QLog.d(BaseChatPie.TAG, 2, "screen shot action detected");
    if ((UiStatusFacade.isAppInForeground()) && (this.chatPresenter.host != null) && (this.chatPresenter.host.getHostActivity().hasWindowFocus()))
    {
      this.chatPresenter.onNetworkRetry();
      this.chatPresenter.chatPanel.refreshListAdapter();
    }
  }
}

package com.tencent.lightalk;

import com.tencent.mobileqq.widget.CustomToast;

class HoldTimeTooShortRunnable
  implements Runnable
{
  final BaseChatPie chatPresenter;

  HoldTimeTooShortRunnable(BaseChatPie paramBaseChatPie)
  {
    this.chatPresenter = paramBaseChatPie;
  }

  @Override
  public void run()
  {
    // Implemented as a Runnable so it can be posted. The toast is offset by the title bar height.
    CustomToast.makeToast(this.chatPresenter.context, 1, this.chatPresenter.context.getString(R.string.hold_time_too_short), 0).showToastAndGet(this.chatPresenter.chatPanel.getHostState());
  }
}

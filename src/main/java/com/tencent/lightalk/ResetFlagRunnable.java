package com.tencent.lightalk;

class ResetFlagRunnable
  implements Runnable
{
  final BaseChatPie chatPresenter;

  ResetFlagRunnable(BaseChatPie paramBaseChatPie)
  {
    this.chatPresenter = paramBaseChatPie;
  }

  @Override
  public void run()
  {
    // The busy flag is cleared when this posted task runs, not when the task is created.
    this.chatPresenter.chatPanel.pendingAnimation = false;
  }
}

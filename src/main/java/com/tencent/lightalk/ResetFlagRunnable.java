/*
 * Clears the chat panel's pendingAnimation flag when run; it holds no other state.
 */
package com.tencent.lightalk;

class ResetFlagRunnable
  implements Runnable
{
  final BaseChatPie chatPresenter;

  ResetFlagRunnable(BaseChatPie chatPresenter)
  {
    this.chatPresenter = chatPresenter;
  }

  @Override
  public void run()
  {
    this.chatPresenter.chatPanel.pendingAnimation = false;
  }
}

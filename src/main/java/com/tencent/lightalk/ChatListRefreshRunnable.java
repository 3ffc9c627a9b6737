/*
 * Scrolls the chat list so that its last row sits flush with the list's bottom edge, at offset 0
 * from the bottom.
 */
package com.tencent.lightalk;

class ChatListRefreshRunnable
  implements Runnable
{
  final BaseChatPie chatPresenter;

  ChatListRefreshRunnable(BaseChatPie chatPresenter)
  {
    this.chatPresenter = chatPresenter;
  }

  @Override
  public void run()
  {
    this.chatPresenter.chatPanel.chatListView.setSelectionFromBottom(
        this.chatPresenter.chatPanel.chatListView.getCount() - 1, 0);
  }
}

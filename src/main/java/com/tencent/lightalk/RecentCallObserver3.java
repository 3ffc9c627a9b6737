/*
 * Keeps the chat's back-button badge current: on any recent-call result, whatever its type or
 * success, it rereads the badge count for the session's uin and uinType and shows it. With no
 * session set, nothing changes.
 */
package com.tencent.lightalk;

import com.tencent.qphone.base.util.QLog;

import unnamed.RecentCallCommandObserver;

class RecentCallObserver3 extends RecentCallCommandObserver
{
  final BaseChatPie chatPresenter;

  RecentCallObserver3(BaseChatPie chatPresenter)
  {
    this.chatPresenter = chatPresenter;
  }

  @Override
  public void onResult(int type, boolean isSuccess, Object data)
  {
    if (QLog.isColorLevel())
      QLog.d(BaseChatPie.TAG, 2, String.format("MainPageFragment RecentCallObserver:onUpdate type=%d|isSuccess=%s", new Object[] { Integer.valueOf(type), Boolean.valueOf(isSuccess) }));
    if (this.chatPresenter.sessionInfo != null)
    {
      int i = this.chatPresenter.recentCallManager.getBadgeCount(this.chatPresenter.sessionInfo.uin, this.chatPresenter.sessionInfo.uinType);
      this.chatPresenter.chatPanel.setBackButtonCount(i);
    }
  }
}

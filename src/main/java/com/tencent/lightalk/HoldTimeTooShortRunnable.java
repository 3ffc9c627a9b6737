/*
 * Shows a short warning toast with the hold_time_too_short string from the presenter's context,
 * tied to the chat panel's host state; as a Runnable it can be posted to run later.
 */
package com.tencent.lightalk;

import android.widget.Toast;
import com.tencent.mobileqq.widget.CustomToast;

class HoldTimeTooShortRunnable
  implements Runnable
{
  final BaseChatPie chatPresenter;

  HoldTimeTooShortRunnable(BaseChatPie chatPresenter)
  {
    this.chatPresenter = chatPresenter;
  }

  @Override
  public void run()
  {
    CustomToast.makeToast(this.chatPresenter.context, CustomToast.ICON_WARNING, this.chatPresenter.context.getString(R.string.hold_time_too_short), Toast.LENGTH_SHORT).showToastAndGet(this.chatPresenter.chatPanel.getHostState());
  }
}

package com.tencent.lightalk;

import com.tencent.lightalk.account.qq.RunTimeBindQQActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.remote.SimpleAccount;

/**
 * Posted with a delay from initData when the account has a QQ number but is not bound.
 */
class BindQQCheckRunnable implements Runnable {
  final RecommendQQFriendFragment fragment;

  BindQQCheckRunnable(com.tencent.lightalk.RecommendQQFriendFragment fragment) {
    this.fragment = fragment;
  }

  public void run() {
    SimpleAccount account = QCallApplication.getInstance().getAccount();
    // The account is re-read at run time because binding may have finished during the delay. The
    // result comes back to onActivityResult under REQUEST_BIND_QQ.
    final boolean boundAccount = account != null && account.isBinded();
    // 仍未绑定时，拉起绑定页面
    if (!boundAccount) {
      QCallUtils.showBindQQDialog(fragment, RecommendQQFriendFragment.REQUEST_BIND_QQ);
    }
  }
}

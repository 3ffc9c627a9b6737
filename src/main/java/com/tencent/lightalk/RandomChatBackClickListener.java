package com.tencent.lightalk;

import android.view.View;

/**
 * 随机聊天页面的返回点击响应器
 */
class RandomChatBackClickListener implements View.OnClickListener {
  final RandomChatFragment fragment;

  RandomChatBackClickListener(RandomChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Calls goBack(), the same call the recommend page's back button makes.
    fragment.goBack();
  }
}

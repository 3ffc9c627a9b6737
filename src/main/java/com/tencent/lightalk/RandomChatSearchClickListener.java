/*
 * Reports a search click and opens the search dialog in mode 9, anchored to the fragment's
 * rootLayout and titleBar. It reports the same event id as MessageTabFragment's search but passes
 * a different mode.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.search.SearchHelper;
import com.tencent.lightalk.statistics.StatisticsReporter;

/**
 * 随机聊天页面的搜索点击监听器
 */
class RandomChatSearchClickListener implements View.OnClickListener {
  final RandomChatFragment fragment;

  RandomChatSearchClickListener(RandomChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // 陌生人界面搜索
    StatisticsReporter.report(QCallApplication.getInstance(),
        "Q_CliOper", "", "", "0X8004252", "0X8004252", 0, 0, "", "", "", "");
    SearchHelper.createSearchDialog(fragment.getActivity(), fragment.rootLayout, fragment.titleBar, 9, null);
  }
}

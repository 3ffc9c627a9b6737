/*
 * Forwards taps on the message tab's search header to MessageTabFragment.openSearchPage.
 */
package com.tencent.lightalk;

import android.view.View;

class RecentHeaderClickListener implements View.OnClickListener {
  final MessageTabFragment fragment;

  RecentHeaderClickListener(MessageTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.openSearchPage();
  }
}

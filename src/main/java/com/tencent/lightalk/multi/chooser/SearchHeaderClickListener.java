/*
 * Routes clicks on RecentChooserFragment's search header to the fragment's onSearchClick.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.View;
import android.view.View.OnClickListener;

class SearchHeaderClickListener implements OnClickListener {

  final RecentChooserFragment fragment;

  SearchHeaderClickListener(RecentChooserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.onSearchClick();
  }

}

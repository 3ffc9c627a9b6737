/*
 * Opens the search dialog in mode 7 over the recommend page and stores it in searchPopup,
 * replacing any earlier reference.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.search.SearchHelper;

class RecommendSearchClickListener implements View.OnClickListener {
  final RecommendQQFriendFragment fragment;

  RecommendSearchClickListener(RecommendQQFriendFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.searchPopup = SearchHelper.createSearchDialog(fragment.getActivity(), fragment.rootView, fragment.titleBar, 7, null);
  }
}

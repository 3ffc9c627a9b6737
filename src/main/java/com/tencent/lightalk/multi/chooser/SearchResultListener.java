/*
 * Search callback for QQChooserActivity that reacts only to QQ results. It first syncs the friend
 * adapter's checked states with the list, then gives the same list to the selected adapter; QCall
 * and contact results are ignored.
 */
package com.tencent.lightalk.multi.chooser;

import com.tencent.lightalk.search.SearchResultCallback;

import java.util.List;

/**
 * 搜索回调监听器
 */
class SearchResultListener implements SearchResultCallback {

  final QQChooserActivity chooser;

  SearchResultListener(QQChooserActivity chooser) {
    this.chooser = chooser;
  }

  @Override
  public void onQCallResult(List list) {

  }

  @Override
  public void onQQResult(List list) {
    chooser.friendAdapter.syncCheckedState(list);
    chooser.selectedAdapter.setFriends(list);
  }

  @Override
  public void onContactResult(List list) {

  }
}

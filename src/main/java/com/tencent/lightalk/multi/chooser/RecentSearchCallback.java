/*
 * Search callback for RecentChooserFragment. On QCall results it passes the list to the host's
 * onListUpdated and then to the fragment's contactAdapter to update checked states, so
 * initContactListView must already have run. QQ and contact results are ignored.
 */
package com.tencent.lightalk.multi.chooser;

import com.tencent.lightalk.search.SearchResultCallback;

import java.util.List;

class RecentSearchCallback implements SearchResultCallback {


  final RecentChooserFragment fragment;

  RecentSearchCallback(RecentChooserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onQCallResult(List list) {
    ((QCChooserActivity) fragment.getActivity()).onListUpdated(list);
    fragment.contactAdapter.updateCheckedStates(list);
  }

  @Override
  public void onQQResult(List list) {

  }

  @Override
  public void onContactResult(List list) {

  }
}

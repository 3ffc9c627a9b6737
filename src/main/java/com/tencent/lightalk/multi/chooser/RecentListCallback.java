/*
 * Selection-changed listener that RecentChooserFragment registers on QCChooserActivity's
 * SelectedContactAdapter3; its callback body is empty, so the page does not react to selection
 * changes.
 */
package com.tencent.lightalk.multi.chooser;

import java.util.ArrayList;

import unnamed.SelectedContactAdapter3;

class RecentListCallback implements SelectedContactAdapter3.OnSelectionChangedListener {

  final RecentChooserFragment fragment;

  RecentListCallback(RecentChooserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSelectionChanged(ArrayList selections) {

  }
}

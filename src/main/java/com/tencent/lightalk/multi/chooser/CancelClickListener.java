/*
 * Title-bar cancel listener for RecentChooserFragment; it closes the host QCChooserActivity
 * through exit, so the host must be that class.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {

  final RecentChooserFragment fragment;

  CancelClickListener(RecentChooserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    ((QCChooserActivity) fragment.getActivity()).exit();
  }
}

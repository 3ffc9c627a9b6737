/*
 * Opens the contacts page from RecentChooserFragment's header by calling
 * showContactsFragment(true) on the host QCChooserActivity, so that page shows a back button.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.View;
import android.view.View.OnClickListener;

class ContactsHeaderClickListener implements OnClickListener {
  final RecentChooserFragment fragment;

  ContactsHeaderClickListener(RecentChooserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    ((QCChooserActivity) fragment.getActivity()).showContactsFragment(true);
  }
}

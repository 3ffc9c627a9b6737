/*
 * Handles taps on the recent page's contacts header by asking the host AllContactChooser to show
 * the contacts page.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.View;

class RecentHeaderClickListener implements View.OnClickListener{

    final AllRecentChooserFragment holder;

    RecentHeaderClickListener(final AllRecentChooserFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onClick(View v) {
        ((AllContactChooser) holder.getActivity()).showContactsPage(true);
    }
}

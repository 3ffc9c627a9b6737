package com.tencent.lightalk.multi.chooser;

import android.view.View;

/**
 * The contacts page's back button: the chooser returns to the recent calls page it came from.
 */
class BackClickListener implements View.OnClickListener {

    final AllContactChooserFragment holder;

    BackClickListener(final AllContactChooserFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onClick(View v) {
        if (holder.activity instanceof AllContactChooser) {
            AllContactChooser chooser = (AllContactChooser) holder.activity;
            chooser.showRecentPage(ChooserDataManager.getInstance(chooser).hasIndexedContacts());
        }
    }
}

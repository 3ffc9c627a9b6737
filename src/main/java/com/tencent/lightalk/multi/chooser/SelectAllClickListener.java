/*
 * Click listener for AllContactChooserFragment that switches the host AllContactChooser to the
 * recent page, doing nothing while the fragment has no activity.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final AllContactChooserFragment holder;

    SelectAllClickListener(final AllContactChooserFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onClick(View v) {
        if (holder.activity != null) {
            ((AllContactChooser) holder.activity).showRecentPage(true);
        }
    }
}

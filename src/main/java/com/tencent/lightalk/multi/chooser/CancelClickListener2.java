/*
 * Click listener for AllContactChooserFragment's cancel action: it closes the chooser through the
 * host AllContactChooser, doing nothing while the fragment has no activity.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

    final AllContactChooserFragment holder;

    CancelClickListener2(final AllContactChooserFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onClick(View v) {
        if (holder.activity != null) {
            ((AllContactChooser) holder.activity).exitChooser();
        }
    }
}

/*
 * Left title-bar button handler that sends the owning fragment back through its goBack method.
 */
package com.tencent.lightalk.me;

import android.view.View;

class MeDetailTitleListener implements View.OnClickListener {
    final MeDetailFragment fragment;

    MeDetailTitleListener(MeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}

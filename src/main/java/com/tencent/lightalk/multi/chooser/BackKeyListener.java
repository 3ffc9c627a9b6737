/*
 * Key listener for AllContactChooserFragment that handles the back key: in select-all mode it
 * returns to the recent page, otherwise it leaves the chooser, in both cases only while the host
 * is attached.
 */
package com.tencent.lightalk.multi.chooser;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final boolean selectAll;

    final AllContactChooserFragment holder;

    BackKeyListener(final AllContactChooserFragment fragment, final boolean showMode) {
        this.holder = fragment;
        this.selectAll = showMode;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;

        // Every back event is consumed, but only ACTION_UP acts, so one press changes page or
        // exits once; other keys return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectAll) {
                if (holder.activity != null && event.getAction() == KeyEvent.ACTION_UP) {
                    ((AllContactChooser) holder.activity).showRecentPage(true);
                }
            } else {
                if (holder.activity != null && event.getAction() == KeyEvent.ACTION_UP) {
                    ((AllContactChooser) holder.activity).exitChooser();
                }
            }

            result = true;
        }

        return result;
    }
}

package com.tencent.lightalk;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the search field starts the search (once per key press).
 */
class AddContactKeyListener implements View.OnKeyListener {
    final AddContactActivity activity;

    AddContactKeyListener(AddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.search();
        }
        return false;
    }
}

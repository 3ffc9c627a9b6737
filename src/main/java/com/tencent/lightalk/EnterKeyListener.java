/*
 * Passes an Enter key press to AddContactFragment.performSearch once, on the key-down event, and
 * returns false so the view still gets the key.
 */
package com.tencent.lightalk;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final AddContactFragment owner;
    EnterKeyListener(AddContactFragment f) { owner = f; }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                owner.performSearch();
            }
        }

        return false;
    }
}

/*
 * Title-bar back action for MODE_FIND: hides the keyboard, then finishes the fragment, which
 * releases any share helper.
 */
package com.tencent.lightalk;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final AddContactFragment2 fragment;

    BackClickListener2(AddContactFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSoftInput(fragment.titleBar);
        fragment.finish();
    }
}

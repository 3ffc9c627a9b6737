/*
 * Contact list touch callback that passes only long presses on to ContactFragment.onItemLongPress;
 * tap-up and double-tap events are received and do nothing.
 */
package com.tencent.lightalk;

import android.view.View;

import unnamed.ContactAllAdapter;

class ContactTouchCallback implements ContactAllAdapter.ContactTouchCallback {
    final ContactFragment owner;

    ContactTouchCallback(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemTapUp(View view) {

    }

    @Override
    public void onItemLongPress(View view) {
        owner.onItemLongPress(view);
    }

    @Override
    public void onItemDoubleTap(View view) {

    }

}

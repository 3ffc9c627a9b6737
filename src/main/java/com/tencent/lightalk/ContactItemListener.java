/*
 * Routes touch callbacks from the contact list adapter to ContactFragment's static helpers. Touch
 * down runs the list-item click with the touched view, touch move runs the double-tap handler, and
 * touch up does nothing.
 */
package com.tencent.lightalk;

import android.view.View;

import unnamed.ContactListAdapter;

class ContactItemListener implements ContactListAdapter.ContactTouchCallback{
    final ContactFragment fragment;

    ContactItemListener(ContactFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onTouchUp(View view) {

    }


    @Override
    public void onTouchDown(View view) {
        ContactFragment.callDoClickListItem(fragment, view);
    }

    @Override
    public void onTouchMove(View view) {
    	ContactFragment.callItemDoubleTap(fragment, view);
    }
    
}

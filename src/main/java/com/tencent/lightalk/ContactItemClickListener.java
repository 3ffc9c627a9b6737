/*
 * Passes the contact adapter's row actions to ContactLightalkFragment. Only a press acts: it hands
 * the pressed view to handleItemClick. Move and release do nothing.
 */
package com.tencent.lightalk;

import android.view.View;

import unnamed.ContactAdapter;

class ContactItemClickListener implements ContactAdapter.ContactActionListener{
	final ContactLightalkFragment fragment;
	
    ContactItemClickListener(ContactLightalkFragment fragment){
        this.fragment = fragment;
    }

	@Override
	public void onMove(View v) {
	}

	@Override
	public void onPress(View v) {
		fragment.handleItemClick(v);
	}

	@Override
	public void onRelease(View v) {		
	}

}

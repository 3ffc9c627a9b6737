/*
 * Click listener that opens the add-contact dialog of the ContactFragment it was built with,
 * whichever view was clicked.
 */
package com.tencent.lightalk;

import android.view.View;

class ContactFragmentClickListener implements View.OnClickListener{
	final ContactFragment fragment;
	
    ContactFragmentClickListener(ContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAddContactDialog();
    }
}

/*
 * Click handler that closes ContactFragment's add-contact dialog when it exists and is showing;
 * otherwise the click does nothing.
 */
package com.tencent.lightalk;

import android.view.View;

class DismissPopupSecondListener implements View.OnClickListener{
	final ContactFragment fragment;
	
    DismissPopupSecondListener(ContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.addContactDialog!=null && fragment.addContactDialog.isShowing()){
        	fragment.addContactDialog.dismiss();
        }
    }

}

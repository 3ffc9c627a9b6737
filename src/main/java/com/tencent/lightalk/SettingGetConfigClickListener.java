/*
 * Listener attached to the get-config button; it keeps the settings fragment, but its onClick body
 * is empty, so taps do nothing.
 */
package com.tencent.lightalk;

import android.view.View;

class SettingGetConfigClickListener implements View.OnClickListener{

	final QCallSettingFragment fragment;
	
	SettingGetConfigClickListener(final QCallSettingFragment fragment){
		super();
		this.fragment=fragment;
		
	}
	
    @Override
    public void onClick(final View v) {
    	
    }
	
}

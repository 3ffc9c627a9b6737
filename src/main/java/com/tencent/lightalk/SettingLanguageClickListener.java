/*
 * Listener attached to the language button; it keeps the settings fragment, but its onClick body
 * is empty, so taps do nothing.
 */
package com.tencent.lightalk;

import android.view.View;

class SettingLanguageClickListener implements View.OnClickListener{

	final QCallSettingFragment fragment;
	
	SettingLanguageClickListener(final QCallSettingFragment fragment){
		super();
		this.fragment=fragment;
		
	}
	
    @Override
    public void onClick(final View v) {
    }
	
}

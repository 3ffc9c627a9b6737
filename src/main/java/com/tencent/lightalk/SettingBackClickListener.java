/*
 * Back button listener for the settings title bar that returns through the fragment's goBack.
 */
package com.tencent.lightalk;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener{

	final QCallSettingFragment fragment;
	
	SettingBackClickListener(final QCallSettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
    	 this.fragment.goBack();

    }
	
}

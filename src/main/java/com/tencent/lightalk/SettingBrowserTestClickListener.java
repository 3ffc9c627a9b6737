/*
 * Opens BrowserTestActivity from the settings screen, using the fragment's activity as the intent
 * context and the fragment itself to start it.
 */
package com.tencent.lightalk;

import android.content.Intent;
import android.view.View;

import com.tencent.lightalk.test.BrowserTestActivity;

class SettingBrowserTestClickListener implements View.OnClickListener{

	final QCallSettingFragment fragment;
	
	SettingBrowserTestClickListener(final QCallSettingFragment fragment){
		super();
		this.fragment=fragment;
		
	}
	
    @Override
    public void onClick(final View v) {
    	final Intent intent = new Intent(fragment.getActivity(),BrowserTestActivity.class);
		fragment.startActivity(intent);
    }
	
}

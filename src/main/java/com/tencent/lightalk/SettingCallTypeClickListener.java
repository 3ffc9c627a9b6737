/*
 * Opens ForceCallTypeActivity from the settings call-type button, using the fragment's activity as
 * the intent context and the fragment to start it.
 */
package com.tencent.lightalk;

import android.content.Intent;
import android.view.View;

import com.tencent.av.activity.ForceCallTypeActivity;

class SettingCallTypeClickListener implements View.OnClickListener{
	
	final QCallSettingFragment fragment;
	
	SettingCallTypeClickListener(final QCallSettingFragment fragment){
		super();
		this.fragment=fragment;
		
	}
	
    @Override
    public void onClick(final View v) {
		final Intent intent=new Intent(fragment.getActivity(), ForceCallTypeActivity.class);
		fragment.startActivity(intent);
    }
}

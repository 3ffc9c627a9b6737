/*
 * Opens ContactTestActivity, starting it through the host activity rather than through the
 * fragment.
 */
package com.tencent.lightalk;

import android.content.Intent;
import android.view.View;

class SettingContactTestClickListener implements View.OnClickListener{

	final QCallSettingFragment fragment;
	
	SettingContactTestClickListener(final QCallSettingFragment fragment){
		super();
		this.fragment=fragment;
		
	}
	
    @Override
    public void onClick(final View v) {
    	fragment.getActivity().startActivity(new Intent(fragment.getActivity(),ContactTestActivity.class));
    }
	
}

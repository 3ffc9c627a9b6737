/*
 * Delete button listener that pushes CardFragment through the host activity without arguments.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.card.CardFragment;

class SettingCardClickListener implements View.OnClickListener{

	final QCallSettingFragment fragment;
	
	SettingCardClickListener(final QCallSettingFragment fragment){
		super();
		this.fragment=fragment;
		
	}
	
    @Override
    public void onClick(final View v) {
    	((MainActivity) fragment.getActivity()).startFragment(CardFragment.class, null, "", false);
    }
}

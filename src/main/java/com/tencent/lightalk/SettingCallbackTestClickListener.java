/*
 * Test listener that opens CallbackWaitingActivity with fixed sample extras, so every click shows
 * the same callback-waiting screen.
 */
package com.tencent.lightalk;

import android.content.Intent;
import android.view.View;

import com.tencent.av.activity.CallbackWaitingActivity;

class SettingCallbackTestClickListener implements View.OnClickListener{

	final QCallSettingFragment fragment;
	
	SettingCallbackTestClickListener(final QCallSettingFragment fragment){
		super();
		this.fragment=fragment;
		
	}
	
    @Override
    public void onClick(final View view) {
		Intent intent = new Intent(fragment.getActivity(), CallbackWaitingActivity.class);
		// NO_USER_ACTION stops the activity being left from getting its onUserLeaveHint callback
		// for this launch.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtra("callbackId","11111111");
		intent.putExtra("toPhone", "12345678901");
		intent.putExtra("callbackPhone","01234567890");
		// Requests the single-line layout with a line count of 5, so the screen shows the same
		// sample data on every click.
		intent.putExtra("type", CallbackWaitingActivity.TYPE_SINGLE_LINE);
		intent.putExtra("lineCount", 5);
		fragment.getActivity().startActivity(intent);
	}
    
}

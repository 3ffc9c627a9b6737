/*
 * Hosts a member selector screen that can appear over the lock screen. onCreate sets window flags
 * to show while locked, wake the screen and keep it on. It then colors and enables the title bar,
 * inflates the layout and adds a MemberSelectorFragment with an empty arguments Bundle.
 */
package com.tencent.lightalk;

import android.os.Bundle;
import android.view.WindowManager;

public class SelectorTestActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.getWindow().addFlags(
	            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		super.getWindow().addFlags(
	            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		super.getWindow().addFlags(
	            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setTitleBarColor(getResources().getColor(R.color.member_selector_title_bar_bg));
		setTitleBarEnabled(true);
		setContentView(R.layout.activity_selector_test);
		MemberSelectorFragment fragment = new MemberSelectorFragment();
		fragment.setArguments(new Bundle());
		
		// The frg_ac container comes from activity_selector_test, so this add has to follow
		// setContentView.
		getSupportFragmentManager().beginTransaction().add(R.id.frg_ac, fragment).commit();
	}
	
}

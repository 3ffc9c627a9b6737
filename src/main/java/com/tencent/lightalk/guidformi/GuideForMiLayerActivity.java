package com.tencent.lightalk.guidformi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.tencent.lightalk.BaseActivity;
import com.tencent.lightalk.R;

/**
 * 悬浮窗权限开启界面
 *
 */
public class GuideForMiLayerActivity extends BaseActivity{
	/**
	 * Guide page shown over the system settings; tapping its body or pressing back closes it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_layer_above_setting_for_miui);
		
		View guide = findViewById(R.id.guide_layer_body);
		guide.setOnClickListener(new LayerCloseListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this guide.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) { 
			finish(); 
		}
		return false;
	}

}

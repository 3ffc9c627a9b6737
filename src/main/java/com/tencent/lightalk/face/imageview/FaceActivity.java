/*
 * Full-screen activity that shows a face image by handing its lifecycle to an ActivityDelegate. It
 * reads the image type from the intent, attaches the delegate in onCreate and detaches it in
 * onDestroy. Key, back and window-focus events go to the delegate first, and the default handling
 * runs only when the delegate does not consume them.
 */
package com.tencent.lightalk.face.imageview;

import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.lightalk.BaseActivity;
import unnamed.ActivityDelegate;

/*
 * 异步图片Activity
 */
public class FaceActivity extends BaseActivity
{
	public final static int IMAGE_TYPE_NORMAL = 0;
	public final static int IMAGE_TYPE_LARGE = 1;
	public final static String KEY_IMAGE_TYPE = "key_image_type";
	/**
	 * Intent extra keys; only KEY_IMAGE_TYPE is read here.
	 */
	public final static String KEY_INDEX = "key_index";
	
	/**
	 * Created with the activity, so it exists before onCreate calls onAttach.
	 */
	ActivityDelegate controller = new FaceActivityDelegate(this);
	
	int imageType = IMAGE_TYPE_NORMAL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//获取传进来的
		imageType = getIntent().getIntExtra(KEY_IMAGE_TYPE, IMAGE_TYPE_NORMAL);
		
		//虚拟控制器初始化
		controller.onAttach(this);
		
	}
	
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		controller.onDetach(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// The delegate gets the first chance at the key; false falls back to the normal handling.
		return controller.onKeyEvent(keyCode, event) ? true
				: super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			controller.onWindowFocus(this);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		if (controller.onBackPressed() == false)
			super.onBackPressed();
	}
	@Override
	public void finish() {
		super.finish();
		// Zero resources turn off the close animation.
		overridePendingTransition(0, 0);
	}
}

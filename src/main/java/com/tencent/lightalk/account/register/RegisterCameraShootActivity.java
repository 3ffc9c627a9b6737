/*
 * Camera screen that takes a photo and returns it to the caller as the activity result. onCreate
 * finishes with a toast when the device has no camera. Otherwise it reads three boolean extras,
 * shows the album button only for photo uploads, and wires each button to a listener object given
 * this activity; CameraViewHolder reports taken photos through PictureTakenListener. onResume and
 * onPause start and release the camera, and a failure on resume finishes with an exception_catched
 * flag. The album path forwards the result to ImagePickerActivity and finishes, while
 * onActivityResult passes an OK result for request 1000 up and finishes on any result.
 */
package com.tencent.lightalk.account.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.R;
import com.tencent.lightalk.gallery.picker.CameraViewHolder;
import com.tencent.lightalk.gallery.picker.ImagePickerActivity;
import com.tencent.lightalk.language.LocaleUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.AvatarUploader;

/**
 * note: 直接使用相机用，已经不使用了。
 */
@Deprecated
public class RegisterCameraShootActivity extends Activity {
	
	/**
	 * Intent extra keys read in onCreate; each defaults to false when absent, and
	 * EXTRA_PHOTO_UPLOAD is also passed on to the album picker.
	 */
	public static String EXTRA_PHOTO_UPLOAD = "photo_upload";
	public static String EXTRA_FROM_RANDOM_CHAT_CARD="is_from_random_chat_card";
	public static String EXTRA_FROM_RANDOM_CHAT_USERGUIDE = "is_from_random_chat_userguide";
	
	View changeCameraButton;//摄像头切换
	View shootButton;
	
	View albumButton;
	
	View circleView;
	
	View cancelButton;
	
	View circleButton;
	
	CameraViewHolder cameraPicker;
	
	boolean isPhotoUpload;//是否需要上传相片，如果需要，那么相册入口按钮可见，否则不可见，默认为false

    /**
     * Set from EXTRA_FROM_RANDOM_CHAT_CARD in onCreate and stays false when the intent is null.
     */
    boolean isFromRandomChatCard;
    
    boolean isFromRandomChatUserguide;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_camera_shoot);
		// Created before the camera check, so onPause can always release the camera even when this
		// screen finishes at once.
		cameraPicker = new CameraViewHolder(this);
		// Without a camera the screen ends at once, so no views are looked up and no listeners are
		// set.
		if(!getPackageManager().hasSystemFeature("android.hardware.camera"))
        {
			CustomToast.makeToastRes(this, R.string.camera_error_tips, 0).show();
			RegisterCameraShootActivity.this.finish();
        } else {
    		circleView = findViewById(R.id.circle);
    		albumButton = findViewById(R.id.album);
    		Intent intent = getIntent();
    		// With no intent all three flags keep their false default and the album button keeps
    		// the visibility the layout gives it.
    		if(intent != null){
    			isPhotoUpload = intent.getBooleanExtra(EXTRA_PHOTO_UPLOAD, false);
    			isFromRandomChatCard = intent.getBooleanExtra(EXTRA_FROM_RANDOM_CHAT_CARD, false);
    			isFromRandomChatUserguide = intent.getBooleanExtra(EXTRA_FROM_RANDOM_CHAT_USERGUIDE,false);
    			// For uploads the circle's background becomes transparent; otherwise the album
    			// entry is hidden, so shooting is the only way to get a photo.
    			if(isPhotoUpload){
    				circleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    			}else{
    				albumButton.setVisibility(View.GONE);
    			}
    		}
    		shootButton = findViewById(R.id.shoot);
    		changeCameraButton = findViewById(R.id.change_camera);
    		cancelButton = findViewById(R.id.cancel);
    		
    		shootButton.setOnClickListener(new ShootClickListener(this));
    		
    		changeCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
    		
    		cancelButton.setOnClickListener(new CancelClickListener(this));
    		//点击从相册选择
    		albumButton.setOnClickListener(new AlbumClickListener(this));
    		
    		cameraPicker.setTakePhotoCallback(new PictureTakenListener(this));
    		// This looks up the same id as circleView, so both fields refer to one view.
    		circleButton=findViewById(R.id.circle);
    		circleButton.setOnClickListener(new CircleClickListener(this));
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		cameraPicker.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Any exception from resuming the camera ends the screen instead of crashing it.
		try {
			cameraPicker.onResume();
		} catch (Exception e) {
			if(QLog.isColorLevel()){
                QLog.d("Camera", 2, "RegisterCameraShootActivity onResume throw a new exception");
            }
			Intent irs = new Intent();
			irs.putExtra("exception_catched", true);
			// The caller gets RESULT_OK even on this failure and has to check the
			// exception_catched extra to tell it from a real photo.
			RegisterCameraShootActivity.this.setResult(RESULT_OK, irs);
			this.finish();
		}
	}
	
	/**
	 * 点击从相册选择照片，相册列表
	 */
	final void openAlbumList() {
        // The clip area is a square whose side AvatarUploader computes; the output size is fixed
        // at 640 by 640 whatever the clip size.
        int size = AvatarUploader.getClipSize(this);
        Intent i = new Intent(RegisterCameraShootActivity.this, ImagePickerActivity.class);
        // Tells the picker which activity and package to return to and where to write the clipped
        // image.
        i.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", MainActivity.class.getName());
        i.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", RegisterCameraShootActivity.this.getPackageName());
        i.putExtra("PhotoConst.TARGET_PATH", AvatarUploader.getTargetPath());
        i.putExtra("PhotoConst.CLIP_WIDTH", size);
        i.putExtra("PhotoConst.CLIP_HEIGHT", size);
        i.putExtra("PhotoConst.TARGET_WIDTH", 640);
        i.putExtra("PhotoConst.TARGET_HEIGHT", 640);
        i.putExtra(EXTRA_PHOTO_UPLOAD, isPhotoUpload);
        // Finishing here means the album list takes this screen's place instead of returning to
        // it; its picked photo goes back to whoever started this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(i);
        RegisterCameraShootActivity.this.finish();
        ActivityAnimUtil.applyTransition(this, true, true);
    }
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		LocaleUtils.syncLanguage(getBaseContext());
        // Only request code 1000 with RESULT_OK copies the returned data, which carries
        // PhotoConst.SINGLE_PHOTO_PATH, into this screen's result; any other result leaves the
        // result unset.
        if (requestCode == 1000)
            if (resultCode == RESULT_OK) 
            {
            	String photoPath = data.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
    			setResult(RESULT_OK, data);
            }
        super.onActivityResult(requestCode, resultCode, data);
        // The screen finishes after every result, whatever the request code or result code.
        finish();
    }	
}

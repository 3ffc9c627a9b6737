/*
 * Camera capture screen of the picker. It builds a CameraViewHolder over the activity's views,
 * wires the shutter, focus, switch, album and cancel buttons, and forwards results to the host
 * activity, which must implement PickerActivityProxy. The needPreview, canJumpToAlbum, crop_shape
 * and from_type options are restored from saved state in onCreate, and fragment arguments override
 * them when present. The camera opens 500 ms after each resume through ResumeRetryRunnable, and
 * onPause cancels that pending post before releasing the camera. A shutter press crops the photo
 * to the circle button's on-screen bounds.
 */
package com.tencent.lightalk.gallery.picker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.statistics.StatisticsReporter;
import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.AvatarUploader;

public class ImageCaptureFragment extends BaseFragment implements
		android.view.View.OnClickListener, CameraViewHolder.TakePhotoCallback {
	private static final String TAG = "Q.picker.ImageCaptureFragment";
	private View rootView;
	private View shootButton;
	private View circleButton;
	private View albumButton;
	CameraViewHolder cameraHolder;
	PickerActivityProxy listener;
	private boolean needPreview = false;
	private boolean canJumpToAlbum = false;
	private int cropShape = 0;
	private int fromType = 0;
    private Handler handler = new Handler();

	@Override
	public void onStart() {
		super.onStart();
		setStatusBarColor(getResources()
				.getColor(R.color.black), false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once and reused each time the view is recreated.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_image_capture, null);
		}
		if (rootView.getParent() != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);// 防止多次加载onCreateView异常
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The holder is created before the feature check, so onPause still has one to call even
		// when the fragment finishes right away.
		cameraHolder = new CameraViewHolder(this.getActivity());
		cameraHolder.setTakePhotoCallback(this);
		PackageManager pm = getActivity().getPackageManager();
		// Without a camera feature, the buttons are never wired and circleButton stays null, which
		// onActivityCreated checks.
		if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			CustomToast.makeToastRes(QCallApplication.getContext(),
					R.string.camera_error_tips, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			circleButton = view.findViewById(R.id.circle);
			albumButton = view.findViewById(R.id.album);
			shootButton = view.findViewById(R.id.shoot);
			View btnChange = view.findViewById(R.id.change_camera);
			View btnCancel = view.findViewById(R.id.cancel);

			circleButton.setOnClickListener(this);
			albumButton.setOnClickListener(this);
			shootButton.setOnClickListener(this);
			btnChange.setOnClickListener(this);
			btnCancel.setOnClickListener(this);
			applyArguments();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Applies the arguments again only when onViewCreated took the camera branch.
		if (circleButton != null) {
			applyArguments();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These restored values are replaced in applyArguments whenever arguments exist.
		if (savedInstanceState != null) {
			needPreview = savedInstanceState.getBoolean(
					"key_need_preview", false);
			canJumpToAlbum = savedInstanceState.getBoolean(
					"key_can_jump_to_album", false);
			cropShape = savedInstanceState.getInt("crop_shape",
					0);
			fromType = savedInstanceState.getInt("from_type", 0);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("key_need_preview",
				needPreview);
		outState.putBoolean("key_can_jump_to_album",
				canJumpToAlbum);
		outState.putInt("crop_shape", cropShape);
		outState.putInt("from_type", fromType);
	}

	private void applyArguments() {
		Bundle args = getArguments();
		if (args != null) {
			needPreview = args.getBoolean(
					"key_need_preview", false);
			canJumpToAlbum = args.getBoolean(
					"key_can_jump_to_album", false);
			cropShape = args.getInt("crop_shape",
					0);
			fromType = args.getInt("from_type", 0);
		}
		// Crop shape 1 clears the circle frame's background; any other value keeps the layout's
		// background.
		if (cropShape == 1) {
			circleButton.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
		}
		albumButton.setVisibility(canJumpToAlbum ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.shoot:
			// from_type 1 adds statistics reports for shutter and switch-camera taps.
			if (fromType == 1) {
				StatisticsReporter.report(QCallApplication.getInstance(),
						"Q_CliOper", "", "", "0X8004999", "0X8004999", 0, 0, "", "", AppUtil2.getAppVersion(), "");
			}
			String path = AvatarUploader.createCapturePath();
			Rect frameRect = new Rect();
			// The crop target is the circle button's visible bounds in screen coordinates, the
			// same space takePhoto uses for the preview.
			circleButton.getGlobalVisibleRect(frameRect);
			cameraHolder.takePhoto(path, frameRect);
			// Disabling the shutter keeps further taps from requesting another capture.
			shootButton.setEnabled(false);
			break;
		case R.id.cancel:
			StatisticsReporter.report(QCallApplication.getInstance(),
					"Q_CliOper", "", "", "0X8004998", "0X8004998", 0, 0, "", "", AppUtil2.getAppVersion(), "");
			finish();
			break;
		case R.id.album:
			if (listener != null) {
				listener.onCameraResult(0);
			}
			break;
		case R.id.circle:
			// Tapping the circle frame starts a focus.
			cameraHolder.autoFocus();
			break;
		case R.id.change_camera:
			if (fromType == 1) {
				StatisticsReporter.report(QCallApplication.getInstance(),
						"Q_CliOper", "", "", "0X800499A", "0X800499A", 0, 0, "", "", AppUtil2.getAppVersion(), "");
			}
			cameraHolder.switchCamera();
			break;
		}
	}

	@Override
	public void onTakePhotoFinished(boolean success, String path) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "onTakePhotoFinished|isSuccess:" + success + ",path:" + path);
		}
		if (listener != null) {
			if (success && !TextUtils.isEmpty(path)) {
				if (needPreview) {
					listener.getOptions().photoPath = path;
					listener.onCropResult(0);
				} else {
					listener.onPhotoPicked(Activity.RESULT_OK, path);
				}
			} else {
				listener.onPhotoPicked(2, (String)null);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
        if (handler != null) {
            // Drops a ResumeRetryRunnable that has not run yet, so the camera is not reopened
            // after pausing.
            handler.removeCallbacksAndMessages(null);
        }
		cameraHolder.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
        // Reopen the camera after a short delay
		handler.postDelayed(new ResumeRetryRunnable(this), 500);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host does not implement PickerActivityProxy, the cast failure is rethrown with a
		// clearer message.
		try {
			listener = (PickerActivityProxy) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement PickerActivityProxy");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so results that arrive after detaching are ignored.
		listener = null;
	}
}

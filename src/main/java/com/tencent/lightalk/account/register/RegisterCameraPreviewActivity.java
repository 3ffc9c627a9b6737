/*
 * An avatar step of registration. It offers a take-photo button and a select-picture button, each
 * with its own listener, and builds an ImagePickerHelper that reports through pickerListener.
 * onActivityResult forwards activity results to that picker, which is how taken or picked images
 * return. Back opens an exit dialog, and dismissDialog closes that dialog and clears its
 * reference.
 */
package com.tencent.lightalk.account.register;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.tencent.lightalk.R;
import com.tencent.lightalk.SystemBarActivity;
import com.tencent.lightalk.gallery.picker.ImagePickerHelper;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

public class RegisterCameraPreviewActivity extends SystemBarActivity {


    private static final String TAG = "RegisterCameraPreviewActivity";

    ImagePickerHelper picker;
    /**
     * This is created at field initialisation, so it already exists when onCreate gives it to the
     * picker builder.
     */
    private ImagePickerHelper.ResultCallback pickerListener = new RegisterCameraPreviewPickImageCallback(this);
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // pick the layout by screen density
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Densities above 240 dpi use the default layout, and 240 dpi or below get the hdpi
        // variant.
        if (dm.densityDpi > 240) {
            this.setContentView(R.layout.register_camera_layout);
        } else {
            this.setContentView(R.layout.register_camera_layout_hdpi);
        }


        IphoneTitleBarView titleBar = (IphoneTitleBarView) findViewById(R.id.title_bar);


        titleBar.setCenterTitle(R.string.setting_avatar);
        titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        titleBar.setLeftButton(R.string.button_back, new RegisterCameraPreviewBackListener(this));

        this.findViewById(R.id.take_photo).setOnClickListener(new RegisterCameraPreviewPrimaryClickListener(this));
        findViewById(R.id.select_pic).setOnClickListener(new RegisterCameraPreviewSecondaryClickListener(this));
        picker = new ImagePickerHelper.Builder(this).setCallback(pickerListener).setFromType(1).setCropShape(0).build();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent. Without it, getIntent
        // keeps returning the intent that first started the activity.
        setIntent(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, and the helper is left to handle only the requests
        // it made.
        if (picker != null) {
            picker.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    public void showExitDialog(DialogInterface.OnClickListener listener) {
        // No dialog is shown once the activity is finishing, because showing one on a closing
        // window can fail.
        if (!isFinishing()) {
            // The caller's listener is attached together with
            // RegisterCameraPreviewDialogCancelListener, under the ignore and continue button
            // labels.
            dialog = DialogUtil.createDialog(this, R.style.qZoneInputDialog, null,
                    getString(R.string.qr_exit_register), R.string.register_ignore, R.string.register_continue, new RegisterCameraPreviewDialogCancelListener(this), listener);
            dialog.show();
        }
    }

    public void dismissDialog() {
        // Setting the field to null after dismissing makes repeat calls do nothing and releases
        // the closed dialog.
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always asks for confirmation first.
        onExitRequested();
    }

    private void onExitRequested() {
        // The confirm listener decides what leaving means once the user agrees.
        showExitDialog(new RegisterCameraPreviewDialogConfirmListener(this));
    }


}

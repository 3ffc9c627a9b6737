/*
 * Robolectric tests of the camera shoot screen. setUp makes AsyncTask work run inline on the
 * calling thread, so any background step the screen starts has finished by the time idle()
 * returns. tearDown undoes that and clears the camera entries registered in the shadow. The first
 * test enables the camera feature, registers a back camera, takes a shot, feeds a JPEG to the
 * captured callback and checks the saved file. The second test disables the feature and checks
 * that the screen closes with a toast.
 */
package com.tencent.lightalk.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.lightalk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera screen: a shot through the circle is saved as a square picture and handed back to
 * the screen that asked; without a camera the screen closes with a tip.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraShootTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The executor runs each command at once in the caller, so there is no thread pool to wait
        // on.
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void tearDown() {
        // The executor override and the camera info are static shadow state, so they are cleared
        // to keep them out of later tests.
        ShadowPausedAsyncTask.reset();
        ShadowCamera.clearCameraInfo();
    }

    static void idle() {
        // Runs only the tasks due now and does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShotIsSavedSquareAndHandedBack() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Camera id 0, facing back, gives the screen a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        Intent intent = new Intent(app, RegisterCameraShootActivity.class);
        // With this extra set, the album button is expected to be visible.
        intent.putExtra(RegisterCameraShootActivity.EXTRA_PHOTO_UPLOAD, true);
        RegisterCameraShootActivity activity =
                Robolectric.buildActivity(RegisterCameraShootActivity.class, intent).setup().get();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.album).getVisibility());
        // The camera is read from cameraPicker's private field, and it is previewing after setup
        // and idle.
        Camera camera = ReflectionHelpers.getField(activity.cameraPicker, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        View shoot = activity.findViewById(R.id.shoot);
        shoot.performClick();
        // The button is disabled as soon as it is clicked, so a second tap cannot start another
        // shot before the picture arrives.
        assertFalse(shoot.isEnabled());

        // The camera delivers its JPEG, upright as the preview shows it (3:4), to the screen's callback.
        Camera.PictureCallback jpegCallback = ReflectionHelpers.getField(camera, "mJpegCallback");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // 480 by 640 is the 3:4 shape, compressed at JPEG quality 90.
        Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // ShadowCamera only records the callback, so the test calls it by hand with these bytes.
        jpegCallback.onPictureTaken(jpeg.toByteArray(), camera);
        idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
        assertNotNull(path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        // The circle's square, cut out of the shot (to a pixel, as the screen's scale rounds).
        assertTrue(saved.getWidth() < 480);
        // The delta of 1 allows the rounding from the screen's scale.
        assertEquals(saved.getWidth(), saved.getHeight(), 1);
        // delete returns true only if the file existed at that path.
        assertTrue(new File(path).delete());
    }

    @Test
    public void withoutACameraTheScreenClosesWithATip() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        RegisterCameraShootActivity activity =
                Robolectric.buildActivity(RegisterCameraShootActivity.class).create().get();
        assertTrue(activity.isFinishing());
        // The toast uses a custom view, so its text is read from the toast_msg view.
        TextView msg = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
        assertEquals(app.getString(R.string.camera_error_tips), msg.getText().toString());
    }
}

/*
 * Receives the camera's auto-focus result for a CameraPreview; the callback ignores the outcome
 * and does nothing.
 */
package com.tencent.lightalk.gallery.picker;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
    final CameraPreview preview;

    AutoFocusListener(CameraPreview p) {
        this.preview = p;
    }

    @Override
    public void onAutoFocus(boolean flag, Camera camera) {
    }
}
